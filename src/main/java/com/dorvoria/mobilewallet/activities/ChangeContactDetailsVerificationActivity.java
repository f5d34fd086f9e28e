/*
 * onCreate reads the detail type and the new value from the Intent, builds the screen and calls
 * requestOtp(false) to send the first code. requestOtp picks one of four calls from isEmail and
 * resend. The reply callbacks reach back through the static methods to show the code entry, set a
 * pending-retry flag, fetch a new token and repeat the request, or finish with the result. submit
 * validates the two fields and posts the update with the reference number stored under
 * "otp_reference_number", the same preference the resend calls read. The four pending flags and
 * the single progress dialog are the state those classes share with this screen.
 */
package com.dorvoria.mobilewallet.activities;

import androidx.activity.EdgeToEdge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import binding.ChangeContactDetailsVerificationBinding;

import res.R;

import com.dorvoria.mobilewallet.network.models.NewContactDetails;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendSMSOTPRequest;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendMobileNoVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.UpdateContactDetailsRequest;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import network.api.ClientOtpApi;
import network.api.MaintenanceApi;
import network.api.VerificationApi;

import retrofit2.Retrofit;

/**
 * Second step of changing the account e-mail or mobile number: a code is sent to the new value,
 * and the user enters it with the account password. On success the caller gets result 5015.
 * The replies are handled by SendEmailOtpCallback, SendMobileNoOtpCallback, ResendEmailOtpCallback,
 * ResendSmsOtpCallback and UpdateContactDetailsCallback, which reach this screen through the static
 * accessors below.
 */
public class ChangeContactDetailsVerificationActivity extends IdleLogoutActivity {
    /**
     * This screen itself, set first in onCreate; the reply callbacks use it as their Context
     * through getActivityContext.
     */
    public Activity activity;
    public ChangeContactDetailsVerificationBinding binding;

    public Toolbar toolbar;
    public EditText otpEdit;
    public EditText passwordEdit;
    /**
     * Created in onCreate before the first requestOtp, which shows it; the reply callbacks get it
     * through getProgressDialog.
     */
    public ProgressDialog progressDialog;

    // The label of the detail being changed (R.string.label_email or R.string.label_mobilenumber)
    public String contactType;
    public String newContactValue;
    /**
     * True only when contactType equals the e-mail label; any other value, null included, means a
     * mobile number.
     */
    public boolean isEmail;

    // Set when a send or resend came back without a reference number and the user chose Retry:
    // the screen then asks for a new code instead of accepting one.
    public boolean emailRetryPending;
    /**
     * emailRetryPending and mobileRetryPending mark a failed first send, and emailResendPending
     * and smsRetryPending a failed resend; the resend button tells only the first pair apart.
     */
    public boolean emailResendPending;
    public boolean mobileRetryPending;
    public boolean smsRetryPending;

    /**
     * Starts this screen for result with request code 1014.
     */
    public static void start(Activity activity, String contactType, String newContactValue) {
        // The extra keys must match the ones onCreate reads.
        Intent intent = new Intent(activity, ChangeContactDetailsVerificationActivity.class);
        intent.putExtra("contact_type_key", contactType);
        intent.putExtra("new_contact_value_key", newContactValue);
        activity.startActivityForResult(intent, 1014);
    }

    // Accessors used by the reply callbacks
    public static ProgressDialog getProgressDialog(ChangeContactDetailsVerificationActivity activity) {
        return activity.progressDialog;
    }

    public static Activity getActivityContext(ChangeContactDetailsVerificationActivity activity) {
        return activity.activity;
    }

    public static String getContactType(ChangeContactDetailsVerificationActivity activity) {
        return activity.contactType;
    }

    public static String getNewContactValue(ChangeContactDetailsVerificationActivity activity) {
        return activity.newContactValue;
    }

    /**
     * These four setters are for the reply callbacks; requestOtp clears all four flags before each
     * new request.
     */
    public static void setEmailRetryPending(ChangeContactDetailsVerificationActivity activity, boolean pending) {
        activity.emailRetryPending = pending;
    }

    public static void setEmailResendPending(ChangeContactDetailsVerificationActivity activity, boolean pending) {
        activity.emailResendPending = pending;
    }

    public static void setMobileRetryPending(ChangeContactDetailsVerificationActivity activity, boolean pending) {
        activity.mobileRetryPending = pending;
    }

    public static void setSmsRetryPending(ChangeContactDetailsVerificationActivity activity, boolean pending) {
        activity.smsRetryPending = pending;
    }

    /**
     * Shows the code entry. After a resend a short note says a new code is on its way; when a send
     * failed and is pending a retry, the message asks the user to request a new code instead.
     */
    public static void showOtpScreen(ChangeContactDetailsVerificationActivity activity, boolean resend) {
        activity.binding.otpLayout.setVisibility(View.VISIBLE);

        // Any one of the four flags is enough to replace the sent message with the not-sent one,
        // and then no resend toast shows.
        if (activity.isRetryPending()) {
            activity.binding.messageText.setText(activity.getString(R.string.change_contact_code_not_sent_msg));
        } else {
            activity.binding.messageText.setText(activity.getString(R.string.change_contact_code_sent_msg, activity.newContactValue));
            if (resend) {
                Toast.makeText(activity, activity.getString(R.string.change_contact_code_resent_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called when the server refused the client token: a new one is requested, then the same
     * send (or resend) is made again.
     */
    public static void retryOtpRequest(ChangeContactDetailsVerificationActivity activity, Context context, boolean resend) {
        AuthTokenManager.authenticate(activity, new AuthTokenManager.AuthCallback() {
            @Override
            public void onSuccess() {
                // requestOtp clears the flags and shows the progress dialog again; only success is
                // handled here, so a failed token request repeats nothing.
                activity.requestOtp(resend);
            }
        });
    }

    /**
     * The new value is stored by UpdateContactDetailsCallback; this tells the user and returns
     * 5015 to ChangeContactDetailsActivity.
     */
    public static void onContactUpdated(ChangeContactDetailsVerificationActivity activity) {
        // isEmail picks the e-mail message or the mobile one.
        String message = activity.getString(activity.isEmail ? R.string.change_contact_email_updated_msg : R.string.change_contact_mobile_updated_msg);
        DialogUtils.showDialogWithButton(activity, "", message, false, activity.getString(android.R.string.ok), new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm() {
                // Only this confirmation sets 5015; back and up go through closeScreen without
                // setting a result, so the caller gets the default cancelled one.
                activity.setResult(5015, new Intent());
                activity.closeScreen();
            }
        });
    }

    public boolean isRetryPending() {
        return emailRetryPending || emailResendPending || mobileRetryPending || smsRetryPending;
    }

    private void closeScreen() {
        // Hides the keyboard first, then finishes; every way out of the screen goes through here.
        KeyboardUtils.hideKeyboard(activity);
        finish();
    }

    private void initiateBinding() {
        binding = ChangeContactDetailsVerificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        otpEdit = binding.otpEdit;
        passwordEdit = binding.passwordEdit;

        WindowInsetsHelper.configureStatusBarForView(this, binding.rootLayout);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.submitButton);

        binding.submitButton.setOnClickListener(v -> submit());
        // A send that failed without a reference number is made again from the start; otherwise
        // the code is resent under the stored reference number.
        binding.resendButton.setOnClickListener(v -> requestOtp(!(emailRetryPending || mobileRetryPending)));
    }

    /**
     * Sends the code to the new value (resend = false) or asks for it again under the stored
     * reference number (resend = true). The pending-retry flags are cleared first; a reply
     * without a reference number sets them again through the retry dialog.
     */
    public final void requestOtp(boolean resend) {
        // When isDevOptEnabledManually() reports true, the method returns before any flag or the
        // dialog changes.
        if (isDevOptEnabledManually()) {
            return;
        }

        Retrofit retrofit = ApiClient.createAuthClient(activity);
        // A null client likewise ends the request quietly, leaving the flags and the screen as
        // they were.
        if (retrofit == null) {
            return;
        }

        // Cleared before the call, so a reply that sets one again describes only this request.
        emailRetryPending = false;
        emailResendPending = false;
        mobileRetryPending = false;
        smsRetryPending = false;

        progressDialog.show();
        // Read from preferences on every request; only the two resend calls send it.
        String otpRefNo = PreferenceUtils.getString(activity, "otp_reference_number", "");

        // Four routes: e-mail or SMS, each as a first send on VerificationApi or a resend on
        // ClientOtpApi; each callback gets the same resend value that chose its route.
        if (isEmail) {
            if (resend) {
                retrofit.create(ClientOtpApi.class)
                        .resendEmailOtp(new ResendEmailOTPRequest(activity, newContactValue, otpRefNo))
                        .enqueue(new ResendEmailOtpCallback(this, true));
            } else {
                retrofit.create(VerificationApi.class)
                        .sendEmailOtp(new SendEmailVerificationCodeRequest(activity, newContactValue))
                        .enqueue(new SendEmailOtpCallback(this, false));
            }
        } else {
            if (resend) {
                retrofit.create(ClientOtpApi.class)
                        .resendSmsOtp(new ResendSMSOTPRequest(activity, newContactValue, otpRefNo))
                        .enqueue(new ResendSmsOtpCallback(this, true));
            } else {
                retrofit.create(VerificationApi.class)
                        .sendSmsOtp(new SendMobileNoVerificationCodeRequest(activity, newContactValue))
                        .enqueue(new SendMobileNoOtpCallback(this, false));
            }
        }
    }

    public final boolean validateInputs() {
        // The code is trimmed but the password is taken as typed, so spaces count as part of it.
        String otp = otpEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();

        // The code is checked first; the first empty field gets an error mark and a message, and
        // the method stops there.
        if (!Validators.isNotEmpty(otp)) {
            otpEdit.setError(activity.getString(R.string.change_contact_empty_code_msg));
            DialogUtils.showMessage(activity, activity.getString(R.string.change_contact_empty_code_msg));
            return false;
        }

        if (!Validators.isNotEmpty(password)) {
            passwordEdit.setError(activity.getString(R.string.empty_password_msg));
            DialogUtils.showMessage(activity, activity.getString(R.string.empty_password_msg));
            return false;
        }

        return true;
    }

    /**
     * Sends the new value with the code, its reference number and the account password. The
     * reply goes to UpdateContactDetailsCallback.
     */
    public final void submit() {
        // Validation runs first, so empty fields are reported even when the
        // isDevOptEnabledManually check would stop the send.
        if (!validateInputs() || isDevOptEnabledManually()) {
            return;
        }

        // Unlike the createAuthClient used by requestOtp, the update goes through the bearer
        // client; a null one ends the submit silently, with no dialog shown.
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        if (retrofit == null) {
            return;
        }

        // The currently stored e-mail or number, read before the call and handed to
        // UpdateContactDetailsCallback along with the request.
        String previousValue = PreferenceUtils.getString(activity, isEmail ? "account_email" : "account_mobile_number", "");
        // Trimmed the same way as in validateInputs, so the code that was checked is the code that
        // is sent.
        NewContactDetails newContactDetails = new NewContactDetails(newContactValue, otpEdit.getText().toString().trim());
        UpdateContactDetailsRequest request = new UpdateContactDetailsRequest(passwordEdit.getText().toString(),
                isEmail ? UpdateContactDetailsRequest.TYPE_CHANGE_EMAIL : UpdateContactDetailsRequest.TYPE_CHANGE_MOBILE_NO,
                newContactDetails);
        // The same preference the resend calls read, so the update carries the reference number of
        // the latest send.
        request.setOtpRefNo(PreferenceUtils.getString(activity, "otp_reference_number", ""));

        KeyboardUtils.hideKeyboard(activity);
        progressDialog.show();
        retrofit.create(MaintenanceApi.class)
                .updateContactDetails(request)
                .enqueue(new UpdateContactDetailsCallback(this, request, previousValue));
    }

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
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        // Set before anything else reads it: the progress dialog, the strings and requestOtp all
        // use it.
        activity = this;

        Intent intent = getIntent();
        contactType = intent.getStringExtra("contact_type_key");
        newContactValue = intent.getStringExtra("new_contact_value_key");
        isEmail = getString(R.string.label_email).equals(contactType);

        initiateBinding();

        Drawable drawable = DrawableUtils.loadTintedDrawable(this, R.drawable.ic_cancel_vector, R.color.white);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressDialog = new ProgressDialog(activity, R.style.themeProgressDialog);
        // Not cancelable, so the user cannot close it; it stays up until it is dismissed in code.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.processing_txt));

        binding.titleText.setText(getString(isEmail ? R.string.change_contact_verify_email_title : R.string.change_contact_verify_mobile_title));
        // Shows the code-sent message before any reply arrives; showOtpScreen may swap it for the
        // not-sent message.
        binding.messageText.setText(getString(R.string.change_contact_code_sent_msg, newContactValue));

        // Runs on every onCreate, so a recreated screen also requests a first send.
        requestOtp(false);
    }
}
