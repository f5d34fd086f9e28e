/*
 * Runs a renewal screen that takes a password and an accepted terms checkbox, asks the user to
 * confirm, then sends a renewal request through a view model. onCreate sets activity, builds the
 * views in bindViews and fetches the view model; the click handlers and the observer read those
 * fields later. On confirmation, sendRenewRequest builds the request from the typed password and
 * the account number stored in preferences. When the view model's renew response emits, a success
 * dialog that cannot be cancelled sets the result and closes the screen, returning to whoever
 * called start.
 */
package com.dorvoria.mobilewallet.activities.renewalmastercard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import viewmodels.RenewMastercardViewModel;

import bindings.RenewalMastercardBinding;

import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;

import app.ui.DrawerHelper;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.network.models.RenewMastercardRequest;
import com.dorvoria.mobilewallet.network.models.RenewMastercardResponse;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.textfield.TextInputEditText;

import startup.AppInitializer;

public class RenewalMastercardActivity extends IdleLogoutActivity {

    public Activity activity;
    /**
     * Serves both as the request code in start and as the result code given to setResult, so a
     * caller sees 1 in both places.
     */
    public static int requestCode = 1;

    public RenewalMastercardBinding binding;

    public TextInputEditText passwordInput;
    public CheckBox termsCheckBox;
    public TextView termsText;
    public Button submitButton;
    public Toolbar toolbar;

    public RenewMastercardViewModel viewModel;

    /**
     * Inflates the layout, caches its views and wires the submit button. setContentView runs last,
     * after the insets helper and the listener are attached to the inflated views.
     */
    private void bindViews() {
        binding = RenewalMastercardBinding.inflate(getLayoutInflater());

        toolbar = binding.toolbar;
        passwordInput = binding.passwordInput;
        termsCheckBox = binding.termsCheckBox;
        termsText = binding.termsText;
        submitButton = binding.submitButton;


        WindowInsetsHelper.applyButtonInsets(this, binding.contentLayout, submitButton);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent from here. The request only goes out if the user presses confirm
                // in this dialog; cancel just closes it.
                if (isInputValid()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    builder.setMessage(activity.getString(StringResourceIds.renewConfirmMessage));
                    builder.setPositiveButton(StringResourceIds.confirmButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendRenewRequest();
                        }
                    });
                    builder.setNegativeButton(StringResourceIds.cancelButton, null);
                    builder.show();
                }
            }
        });

        setContentView(binding.getRoot());
    }

    /**
     * Runs every check instead of stopping at the first failure. With an empty password and
     * unchecked terms, two message dialogs are requested and false is returned. The account number
     * is read under the same preference key that sendRenewRequest uses.
     */
    private boolean isInputValid() {
        boolean isValid = true;

        if (StringUtils.isEmpty(passwordInput.getText().toString())) {
            DialogUtils.showMessage(activity, "Password is required.");
            isValid = false;
        }

        if (StringUtils.isEmpty(PreferenceUtils.getString(activity, "pref_account_no", ""))) {
            DialogUtils.showMessage(activity, "Invalid Account No. Please re-log in.");
            isValid = false;
        }

        if (!termsCheckBox.isChecked()) {
            DialogUtils.showMessage(activity, "Please accept and agree with the Terms & Conditions.");
            isValid = false;
        }

        return isValid;
    }

    private void observeRenewResponse() {
        // Bound to this activity's lifecycle, so updates arrive only while it is started. The
        // emitted response object is not read, and every emission shows the same success message.
        viewModel.getRenewResponse().observe(this, new Observer<RenewMastercardResponse>() {
            @Override
            public void onChanged(RenewMastercardResponse response) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setMessage(activity.getString(StringResourceIds.renewSuccessMessage));
                // With cancel turned off, OK is the only way out, so setResult and finish always
                // run before the screen closes.
                builder.setCancelable(false);
                builder.setPositiveButton(StringResourceIds.okButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set the result before finish()
                        Intent resultIntent = new Intent();
                        setResult(requestCode, resultIntent);
                        finish();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Reads the password and account number again at send time instead of reusing the values from
     * validation, so the request carries whatever the field holds when the user confirms.
     */
    public final void sendRenewRequest() {
        String password = passwordInput.getText().toString();
        String accountNo = PreferenceUtils.getString(activity, "pref_account_no", "");

        RenewMastercardRequest request = new RenewMastercardRequest(password, accountNo);

        boolean isOptEnabled = isDevOptEnabledManually();

        // The request is sent only when isDevOptEnabledManually returns false. Otherwise the
        // method returns without sending anything and without showing a message.
        if (!isOptEnabled) {
            viewModel.renewMastercard(activity, request);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Called before super.onCreate, so app initialization happens ahead of the base activity's
        // own setup.
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);

        activity = this;
        bindViews();
        // Fetched after bindViews, but the submit listener only reaches the view model on a later
        // click, by which time it is set.
        viewModel = new ViewModelProvider(this).get(RenewMastercardViewModel.class);

        setSupportActionBar(toolbar);

        // Set the toolbar
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            Drawable drawable = DrawableUtils.getTintedDrawable(
                    activity,
                    Drawable2.backArrow,
                    Color2.navigationIconTint
            );
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }

        // Set clickable span on the terms label
        SpannableStringBuilder builder = new SpannableStringBuilder(termsText.getText());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                showTermsAndConditionsDialog(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(activity, Color2.linkColor));
            }
        };

        // The link covers only the last 20 characters of the label. For a 60-character label that
        // is indices 40 to 60, so the layout text must end with the words meant to open the terms.
        builder.setSpan(
                clickableSpan,
                termsText.getText().length() - 20,
                termsText.getText().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        termsText.setText(builder);
        // LinkMovementMethod lets the ClickableSpan receive taps. The transparent highlight stops
        // a pressed link from flashing a background colour.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setHighlightColor(Color.TRANSPARENT);

        // Registered last, so the observer starts once the views and the view model are ready.
        observeRenewResponse();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle the navigation icon click event here
        finish();
        // Any menu item, including the home arrow, finishes the screen before the call is passed
        // to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the screen for a result using requestCode. The balance string is attached as an extra
     * under DrawerHelper.balanceKey.
     */
    public static void start(Activity activity, String balance) {
        Intent intent = new Intent(activity, RenewalMastercardActivity.class);
        intent.putExtra(DrawerHelper.balanceKey, balance);
        activity.startActivityForResult(intent, requestCode); // Pass requestCode
    }
}
