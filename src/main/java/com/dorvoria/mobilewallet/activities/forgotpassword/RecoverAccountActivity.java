/*
 * Collects a user's first, middle and last name as one step of account recovery, and carries the
 * email, birth date and device id from the launching intent on to the video recording step. start
 * packs those three values into an Intent, and onCreate reads them back into fields after it sets
 * up the layout, the toolbar and the progress dialog. On submit, the three name fields are trimmed
 * and validated; only when all are non-empty is an AccountName built and
 * RecoverAccountRecordVideoActivity started. Back and toolbar-up both go through a confirmation
 * dialog instead of closing the screen.
 */
package com.dorvoria.mobilewallet.activities.forgotpassword;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.network.models.AccountName;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.Printer;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import app.binding.RecoverAccountBinding;

import res.Anim;
import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;
import res.Style;

import startup.AppInitializer;

public class RecoverAccountActivity extends BaseActivity {

    /**
     * These keys are shared by start and onCreate, so a key renamed on one side only would leave
     * the matching field null.
     */
    public static final String EMAIL_KEY = "email_key";
    public static final String BIRTH_DATE_KEY = "birth_date_key";
    public static final String DEVICE_ID_KEY = "device_id_key";
    public Activity activity;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText middleNameInput;
    public ProgressDialog progressDialog;
    public String email, birthDate, deviceId;

    public Toolbar toolbar;

    public RecoverAccountBinding binding;

    /**
     * Any of the three values may be null; they are stored as given and later passed on unchanged.
     */
    public static void start(Context context, String email, String birthDate, String deviceId) {

        Intent intent = new Intent(context, RecoverAccountActivity.class);
        intent.putExtra(EMAIL_KEY, email);
        intent.putExtra(BIRTH_DATE_KEY, birthDate);
        intent.putExtra(DEVICE_ID_KEY, deviceId);

        context.startActivity(intent);
    }

    /**
     * Must run before onCreate touches the toolbar or the inputs, because those fields are only
     * assigned here.
     */
    private void initiateBinding() {
        binding = RecoverAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        firstNameInput = binding.firstNameInput;
        lastNameInput = binding.lastNameInput;
        middleNameInput = binding.middleNameInput;
        toolbar = binding.toolbar;

        WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarView);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.submitButton);

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateInputs also rewrites each field with its trimmed text, so the values
                // read afterwards are already trimmed.
                if (validateInputs()) {
                    proceedToRecordVideo();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);

        activity = RecoverAccountActivity.this;
        initiateBinding();
        overridePendingTransition(Anim.enterAnim, Anim.exitAnim);

        // The tinted back icon replaces the toolbar's default navigation icon before the toolbar
        // becomes the action bar.
        Drawable d = DrawableUtils.getTintedDrawable(this, Drawable2.backIcon, Color2.iconTint);
        toolbar.setNavigationIcon(d);

        setSupportActionBar(toolbar);

        // Up is enabled so that the navigation icon triggers onSupportNavigateUp, which opens the
        // cancel dialog.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Non-cancelable, so the back key cannot dismiss it while it is showing.
        progressDialog = new ProgressDialog(activity, Style.progressDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loading));

        Intent dataIntent = getIntent();

        // If the extras are absent, email, birthDate and deviceId stay null.
        if (dataIntent != null) {
            email = dataIntent.getStringExtra(EMAIL_KEY);
            birthDate = dataIntent.getStringExtra(BIRTH_DATE_KEY);
            deviceId = dataIntent.getStringExtra(DEVICE_ID_KEY);
        }

        addErrorClearingWatcher(middleNameInput);
        addErrorClearingWatcher(lastNameInput);
        addErrorClearingWatcher(firstNameInput);
    }

    /**
     * Clears the field's error marker as soon as it holds any text; a change that leaves it empty
     * keeps the error.
     */
    private void addErrorClearingWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        showCancelDialog();
        return true;
    }

    /**
     * super is not called, so back never closes the screen by itself; leaving happens only when
     * the dialog is confirmed and LoginActivity is started.
     */
    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    private void showCancelDialog() {
        KeyboardUtils.hideKeyboard(activity);
        DialogUtils.showDialog(activity, activity.getString(StringResourceIds.cancel_recovery_title), activity.getString(StringResourceIds.cancel_recovery_message), true, activity.getString(StringResourceIds.cancel_recovery_confirm), activity.getString(StringResourceIds.cancel_recovery_dismiss), new DialogUtils.DialogCallback() {

            @Override
            public void onConfirm() {
                LoginActivity.start(activity);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Checks middle, then last, then first. Every empty field gets an error marker, but the ok
     * flag lets only the first failing field take focus and show an alert, so at most one dialog
     * appears. For example, with the middle name filled and last and first empty, the last-name
     * field gets focus and its dialog, while the first-name field only gets its error text.
     */
    private boolean validateInputs() {

        /*
            trim whitespaces
         */

        middleNameInput.setText(middleNameInput.getText().toString().trim());
        // setText moves the cursor to the start, so it is put back at the end. That setText also
        // fires the error-clearing watcher, which drops an old error once the trimmed text is
        // non-empty.
        middleNameInput.setSelection(middleNameInput.getText().length());

        boolean ok = true;

        if (!Validators.isNotEmpty(middleNameInput.getText().toString())) {

            middleNameInput.setError(activity.getString(StringResourceIds.add_middle_name));
            middleNameInput.requestFocus();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            AlertDialog dialog = builder
                    .setMessage(StringResourceIds.tell_us_your_middle_name)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();

            dialog.show();

            ok = false;

        }

        lastNameInput.setText(lastNameInput.getText().toString().trim());
        lastNameInput.setSelection(lastNameInput.getText().length());

        if (!Validators.isNotEmpty(lastNameInput.getText().toString())) {

            lastNameInput.setError(activity.getString(StringResourceIds.add_middle_name));

            if (ok) {

                lastNameInput.requestFocus();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                AlertDialog dialog = builder
                        .setMessage(StringResourceIds.tell_us_your_last_name)
                        .setPositiveButton(android.R.string.ok, null)
                        .create();

                dialog.show();

                ok = false;

            }

        }

        firstNameInput.setText(firstNameInput.getText().toString().trim());
        firstNameInput.setSelection(firstNameInput.getText().length());

        if (!Validators.isNotEmpty(firstNameInput.getText().toString())) {

            firstNameInput.setError(activity.getString(StringResourceIds.add_middle_name));

            if (ok) {

                firstNameInput.requestFocus();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                AlertDialog dialog = builder
                        .setMessage(StringResourceIds.tell_us_your_first_name)
                        .setPositiveButton(android.R.string.ok, null)
                        .create();

                dialog.show();

                ok = false;

            }

        }

        // True only when all three fields are non-empty after trimming.
        return ok;
    }

    /**
     * Reads the fields as they are, so it is trimmed only after validateInputs has run. The
     * constructor order is last, first, middle.
     */
    public final AccountName buildAccountName() {
        return new AccountName(
                lastNameInput.getText().toString(),
                firstNameInput.getText().toString(),
                middleNameInput.getText().toString()
        );
    }

    /**
     * Call this only after validateInputs has returned true, since buildAccountName takes the
     * fields exactly as they are.
     */
    public final void proceedToRecordVideo() {

        AccountName accountName = buildAccountName();

        Printer.getPrinter(activity).print();

        // Arguments go first, middle, last, which differs from the AccountName constructor's last,
        // first, middle order, followed by the three values received from the intent.
        RecoverAccountRecordVideoActivity.start(
                activity,
                accountName.getFname(),
                accountName.getMname(),
                accountName.getLname(),
                email,
                birthDate,
                deviceId
        );
    }
}
