/*
 * Lets the user replace either an email address or a mobile number, chosen by an integer type
 * passed in the launch intent (1 for email, 2 for mobile). onCreate reads the extras, and
 * populateFields then hides the unused layout and shows the current value. The submit button runs
 * the matching validator and, when it passes, opens ChangeContactDetailsVerificationActivity with
 * the new value. A later result for request code 1014 with code 5015 is passed back to this
 * screen's caller as 5016 before the screen closes. Back and toolbar-up both leave through
 * closeScreen.
 */
package com.dorvoria.mobilewallet.activities;

import androidx.activity.EdgeToEdge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import binding.ChangeContactDetailsBinding;

import res.R;

import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

public class ChangeContactDetailsActivity extends IdleLogoutActivity {
    public Activity activity;
    public ChangeContactDetailsBinding binding;

    public Toolbar toolbar;
    public TextView titleText;
    public LinearLayout emailLayout;
    public TextView emailText;
    public EditText emailEdit;
    public LinearLayout mobileLayout;
    public TextView mobileText;
    public EditText mobileEdit;

    /**
     * Raw value from the intent. For email it is shown lowercased; for mobile it is shown with a
     * leading '+', so a stored 12345 is displayed as +12345.
     */
    public String currentContactDetail;
    /**
     * 1 selects email and 2 selects mobile. A missing extra reads as 0, in which case both layouts
     * stay visible and submit does nothing.
     */
    public int contactDetailType;

    /**
     * Hides the soft keyboard, then finishes without setting a result, so the caller gets the
     * default canceled result unless onActivityResult has already set 5016.
     */
    private void closeScreen() {
        KeyboardUtils.hideKeyboard(activity);
        finish();
    }

    /**
     * Launches for result with request code 1015. The two extra keys must match the ones read in
     * onCreate.
     */
    public static void start(Activity activity, String currentContactDetail, int contactDetailType) {
        Intent intent = new Intent(activity, ChangeContactDetailsActivity.class);
        intent.putExtra("current_contact_detail_key", currentContactDetail);
        intent.putExtra("contact_detail_type_key", contactDetailType);
        activity.startActivityForResult(intent, 1015);
    }

    // Initialization and Setup Methods
    private void initiateBinding() {
        binding = ChangeContactDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        titleText = binding.titleText;
        emailLayout = binding.emailLayout;
        emailText = binding.emailText;
        emailEdit = binding.emailEdit;
        mobileLayout = binding.mobileLayout;
        mobileText = binding.mobileText;
        mobileEdit = binding.mobileEdit;

        WindowInsetsHelper.configureStatusBarForView(this, binding.rootLayout);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.submitButton);

        // Set click listeners
        binding.submitButton.setOnClickListener(v -> submit());
    }

    /**
     * The watcher clears the field's error only once the field holds some text. Deleting
     * everything leaves an existing error in place, because the empty check skips the clear.
     */
    private void clearErrorOnTyping(EditText editText) {
        // Clear errors as user types
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // Input Validation Methods
    public final boolean validateEmailInput() {
        boolean isInputCorrect = true;

        // Trims in place before validating, so both the checked value and the value later sent
        // have no outer spaces. The error is set after this setText, so the watcher fired by
        // setText cannot clear it.
        emailEdit.setText(emailEdit.getText().toString().trim());
        // Replacing the text moves the cursor, so it is put back at the end.
        emailEdit.setSelection(emailEdit.getText().length());

        String currentInput = emailText.getText().toString();
        String newEmail = emailEdit.getText().toString();

        // Checks run in the order empty, format, duplicate. Only the first failure sets an error
        // and shows a dialog.
        if (!Validators.isNotEmpty(newEmail)) {
            emailEdit.setError(activity.getString(R.string.password_empty_title));
            DialogUtils.showMessage(activity, activity.getString(R.string.empty_email_msg));
            isInputCorrect = false;
        } else if (!Validators.isValidEmail(newEmail)) {
            emailEdit.setError(activity.getString(R.string.invalid_email_title));
            DialogUtils.showMessage(activity, activity.getString(R.string.invalid_email_msg));
            isInputCorrect = false;
        } else if (currentInput.equalsIgnoreCase(newEmail)) {
            emailEdit.setError(activity.getString(R.string.duplicated_input_title));
            DialogUtils.showMessage(activity, activity.getString(R.string.duplicated_email_msg));
            isInputCorrect = false;
        }

        return isInputCorrect;
    }

    public final boolean validateMobileInput() {
        boolean isInputCorrect = true;

        mobileEdit.setText(mobileEdit.getText().toString().trim());
        mobileEdit.setSelection(mobileEdit.getText().length());

        String currentInput = mobileText.getText().toString();
        String newMobile = mobileEdit.getText().toString();

        if (!Validators.isNotEmpty(newMobile)) {
            mobileEdit.setError(activity.getString(R.string.password_empty_title));
            DialogUtils.showMessage(activity, activity.getString(R.string.empty_mobile_msg));
            isInputCorrect = false;
        } else if (!Validators.hasMinLength(newMobile, getResources().getInteger(R.integer.mobile_number_min))) {
            mobileEdit.setError(activity.getString(R.string.min_length_err_title));
            DialogUtils.showMessage(activity, activity.getString(R.string.invalid_mobile_msg));
            isInputCorrect = false;
        } else if (currentInput.equals(newMobile)) {
            mobileEdit.setError(activity.getString(R.string.duplicated_mobile_input_title));
            DialogUtils.showMessage(activity, activity.getString(R.string.duplicated_mobile_msg));
            isInputCorrect = false;
        }

        return isInputCorrect;
    }

    // Submit changed contact detail for verification
    public final void submit() {
        // Dispatches on the type read from the intent. The verification screen receives a label
        // string and the already trimmed input.
        if (contactDetailType == 1) {
            if (validateEmailInput()) {
                ChangeContactDetailsVerificationActivity.start(activity, activity.getString(R.string.email_address_title),
                        emailEdit.getText().toString());
            }
        } else if (contactDetailType == 2) {
            if (validateMobileInput()) {
                ChangeContactDetailsVerificationActivity.start(activity, activity.getString(R.string.mobile_number_txt),
                        mobileEdit.getText().toString());
            }
        }
    }

    public final void populateFields() {
        // Preferences are applied before the title and current value are filled in.
        PreferenceUtils.applyPreferences(activity);

        if (contactDetailType == 1) {
            titleText.setText(R.string.change_email);
            mobileLayout.setVisibility(View.GONE);
            emailText.setText(currentContactDetail.toLowerCase());
        } else if (contactDetailType == 2) {
            titleText.setText(R.string.change_mobile);
            emailLayout.setVisibility(View.GONE);
            mobileText.setText(String.format("+%s", currentContactDetail));
        }
    }

    // Result Handling Methods
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for request code 1014 with code 5015 is forwarded. Any other result leaves
        // this screen open.
        if (requestCode == 1014 && resultCode == 5015) {
            setResult(5016, new Intent());

            closeScreen();
        }
    }

    // Lifecycle Methods
    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    public boolean onSupportNavigateUp() {
        closeScreen();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        // Edge-to-edge is enabled before super.onCreate; insets are then handled per view in
        // initiateBinding.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstance);

        activity = this;

        // Initialize Data Binding
        initiateBinding();

        // Set up Toolbar
        Drawable drawable = DrawableUtils.loadTintedDrawable(this, R.drawable.ic_cancel_vector, R.color.white);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Get data passed from previous activity
        Intent intent = getIntent();
        // The extras must be read before populateFields, which branches on contactDetailType and
        // reads currentContactDetail.
        if (intent != null) {
            currentContactDetail = intent.getStringExtra("current_contact_detail_key");
            contactDetailType = intent.getIntExtra("contact_detail_type_key", 0);
        }

        // Clear error messages on typing for better user experience
        clearErrorOnTyping(emailEdit);
        // The watchers are attached only after initiateBinding has assigned the edit fields.
        clearErrorOnTyping(mobileEdit);

        // Set fields
        populateFields();
    }
}
