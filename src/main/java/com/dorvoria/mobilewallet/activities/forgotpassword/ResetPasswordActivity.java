/*
 * Runs the password-reset screen, where the user enters the emailed verification code and a new
 * password twice, then submits. start() puts email, mobile number, birthdate and username into the
 * intent, and onCreate reads them back, builds the views through initiateBinding and makes part of
 * a text line a link to account recovery. Submit runs validateFields and then resetPassword. That
 * request sends the OTP reference number stored in preferences, and a successful resendOtp
 * overwrites that number, so a later reset uses the newest one. Both network calls show the same
 * progressDialog and dismiss it in every callback, and back and up navigation both go to login.
 */
package com.dorvoria.mobilewallet.activities.forgotpassword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPResponse;
import com.dorvoria.mobilewallet.network.models.ResetPasswordRequest;
import com.dorvoria.mobilewallet.network.models.ResetPasswordResponse;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.ToastUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import startup.AppInitializer;

import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Id;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import java.util.ArrayList;

import app.binding.ResetPasswordBinding;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import network.api.ClientOtpApi;
import network.api.AuthApi;

public class ResetPasswordActivity extends BaseActivity {

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if an instance is already in the task, the activities
     * above it are cleared. The four extra keys must match the ones onCreate reads, or the fields
     * there stay null.
     */
    public static void start(Activity activity, String email, String mobileNumber, String birthdate, String username) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("email", email);
        intent.putExtra("mobile_number", mobileNumber);
        intent.putExtra("birthdate", birthdate);
        intent.putExtra("username", username);
        activity.startActivity(intent);
    }

    /**
     * Hides the keyboard first so it does not stay open over the login screen. This method does
     * not call finish() itself.
     */
    private void navigateToLogin() {
        KeyboardUtils.hideKeyboard(activity);
        LoginActivity.start(ResetPasswordActivity.this);
    }

    /**
     * validateFields checks emptiness itself through Validators and shows messages from string
     * resources, so these annotation messages are not the ones it displays.
     */
    @NotEmpty(message = "Please enter your new password.")
    private TextInputEditText mNewPasswordEditText;

    @NotEmpty(message = "Please confirm your password.")
    private TextInputEditText mConfirmPasswordEditText;

    @NotEmpty(message = "Please enter the verification code.")
    private EditText mOTPEditText;

    /**
     * These four are filled from the intent extras in onCreate and stay null when an extra is
     * absent. email and mobileNumber are later compared against the stored device username after a
     * successful reset.
     */
    public String username;
    public String birthdate;
    public String email;
    public String mobileNumber;
    /**
     * This one non-cancelable dialog is shared by resetPassword (through showProgress) and
     * resendOtp, so the user cannot dismiss it while a call is in flight.
     */
    public ProgressDialog progressDialog;

    public TextView messageText;
    public TextView recoverAccountText;
    public AppCompatButton submitButton;
    public Toolbar toolbar;
    public ProgressBar progressBar;

    public ResetPasswordBinding binding;
    /**
     * Set to this in onCreate and used as the Context inside the anonymous listeners and Retrofit
     * callbacks.
     */
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        activity = this;

        // Must run before the toolbar code below, because it assigns toolbar, messageText,
        // recoverAccountText and submitButton. Using them earlier would hit null.
        initiateBinding();

        overridePendingTransition(Attr.activityEnter, Attr.activityExit);
        Drawable upArrow = DrawableUtils.getTintedDrawable(this, Drawable2.backArrow, Color2.navigationIconColor);
        toolbar.setNavigationIcon(upArrow);

        // The title is cleared so only the tinted back arrow shows. Pressing it is routed to
        // onSupportNavigateUp.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        WindowInsetsHelper.configureStatusBar(this, binding.container);
        WindowInsetsHelper.configureStatusBar(this, null, submitButton);

        // Built once here, before any click can start a network call that shows it.
        progressDialog = new ProgressDialog(activity, ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));

        Intent intent = getIntent();
        if (intent != null) {
            email = intent.getStringExtra("email");
            mobileNumber = intent.getStringExtra("mobile_number");
            birthdate = intent.getStringExtra("birthdate");
            username = intent.getStringExtra("username");
            // codeSentMessage is a format string that takes the email, so the user sees where the
            // code was sent.
            messageText.setText(activity.getString(StringResourceIds.codeSentMessage, email));
        }

        recoverAccountText.setVisibility(View.VISIBLE);

        SpannableString ss = new SpannableString(activity.getString(StringResourceIds.recoverAccountText));
        // Opens RecoverAccountActivity with the username, the birthdate and the device id read at
        // click time, not at creation.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RecoverAccountActivity.start(activity, username, birthdate, DeviceUtils.getDeviceId(activity));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link text in blue with no underline, replacing the default link
                // styling from super.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.BLUE);
            }
        };
        // Characters 33 to 43 of the text link to account recovery
        ss.setSpan(clickableSpan, 33, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recoverAccountText.setText(ss);
        // Without LinkMovementMethod, taps would not reach the span's onClick. The transparent
        // highlight stops a colored box from flashing on tap.
        recoverAccountText.setMovementMethod(LinkMovementMethod.getInstance());
        recoverAccountText.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the recovery screen records the screen again.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Reset Password");
    }

    @Override
    public boolean onSupportNavigateUp() {
        navigateToLogin();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour of finishing this activity does not
        // happen.
        navigateToLogin();
    }

    private void initiateBinding() {
        binding = ResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        messageText = binding.messageText;
        recoverAccountText = binding.recoverAccountText;
        mOTPEditText = binding.otpEditText;
        mNewPasswordEditText = binding.newPasswordEditText;
        mConfirmPasswordEditText = binding.confirmPasswordEditText;
        progressBar = binding.progressBar;
        submitButton = binding.submitButton;

        // Asks for confirmation with the email in the message. Only the positive button calls
        // resendOtp, and the negative button does nothing.
        binding.resendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(activity);
                DialogUtils.showConfirmation(activity, activity.getString(StringResourceIds.resendCodeTitle), activity.getString(StringResourceIds.resendCodeMessage, email), activity.getString(StringResourceIds.resendButton), new DialogUtils.DialogCallback() {
                    @Override
                    public void onNegative() {}

                    @Override
                    public void onPositive() {
                        resendOtp();
                    }
                });
            }
        });

        // resetPassword runs only when validateFields returns true, so a rejected form never
        // reaches the network.
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(activity);
                if (validateFields()) resetPassword();
            }
        });
    }

    // Only the first problem found is reported to the user
    private boolean validateFields() {
        // Checks run in this order: OTP, new password, confirmation. isValid also means no message
        // has been shown yet, so each later check opens a dialog only while it is still true.
        // Example: with an empty OTP and mismatched passwords, the OTP branch clears isValid and
        // shows enterOtpMessage, and the mismatch branch then skips its dialog but keeps false.
        // Only the OTP field gets an inline error.
        boolean isValid = true;

        if (!Validators.isNotEmpty(mOTPEditText.getText().toString())) {
            isValid = false;
            mOTPEditText.setError(activity.getString(StringResourceIds.otpRequiredError));

            KeyboardUtils.showKeyboard(activity, mOTPEditText);
            DialogUtils.showMessage(activity, activity.getString(StringResourceIds.enterOtpMessage));
        }
        else {
            // The code must have exactly the length in the integer resource Id.otpLength. If that
            // resource were 6, "12345" and "1234567" would both be rejected.
            if (Validators.isNotEmpty(mOTPEditText.getText().toString()) && !Validators.hasExactLength(mOTPEditText.getText().toString(), getResources().getInteger(Id.otpLength))) {
                isValid = false;
                mOTPEditText.setError(activity.getString(StringResourceIds.otpInvalidError));

                KeyboardUtils.showKeyboard(activity, mOTPEditText);
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.invalidOtpMessage));
            }
        }

        if (!Validators.isNotEmpty(mNewPasswordEditText.getText().toString())) {
            if (isValid) {
                isValid = false;

                KeyboardUtils.showKeyboard(activity, mNewPasswordEditText);
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.enterNewPasswordMessage));
            }
        }
        else {
            // validatePassword returns one message per unmet rule. A non-empty list fails the
            // check, and the dialog shows the requirements heading followed by each rule on its
            // own line.
            ArrayList<String> messages = Validators.validatePassword(activity, mNewPasswordEditText.getText().toString());
            if (messages.size() > 0) {
                if (isValid) {
                    isValid = false;

                    KeyboardUtils.showKeyboard(activity, mNewPasswordEditText);

                    StringBuilder builder = new StringBuilder(activity.getString(StringResourceIds.passwordRequirementsMessage) + "\n\n");
                    for (String message : messages) {
                        builder.append(message).append("\n");
                    }

                    DialogUtils.showMessage(activity, builder.toString());
                }
            }

            // The check is case-insensitive on the trimmed text. For example, "MyPassword1!"
            // becomes "mypassword1!" and is rejected. When this dialog appears, messages is empty,
            // because a non-empty list would already have cleared isValid. So the dialog shows
            // only the heading.
            if (mNewPasswordEditText.getText().toString().trim().toLowerCase().contains("password")) {
                if (isValid) {
                    isValid = false;

                    KeyboardUtils.showKeyboard(activity, mNewPasswordEditText);

                    StringBuilder builder = new StringBuilder(activity.getString(StringResourceIds.passwordContainsWordMessage) + "\n\n");
                    for (String message : messages) {
                        builder.append(message).append("\n");
                    }

                    new AlertDialog.Builder(activity)
                            .setMessage(builder.toString())
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
            }
        }

        // Unlike the checks above, isValid is cleared after the dialog test here, which gives the
        // same single-message result.
        if (!Validators.isNotEmpty(mConfirmPasswordEditText.getText().toString())) {
            if (isValid) {
                KeyboardUtils.showKeyboard(activity, mConfirmPasswordEditText);
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.confirmPasswordMessage));
            }
            isValid = false;
        }
        else {
            // Compares exactly, with no trimming and with case kept. "Abc1!" against "abc1!"
            // counts as a mismatch.
            if (!mNewPasswordEditText.getText().toString().equals(mConfirmPasswordEditText.getText().toString())) {
                if (isValid) {
                    KeyboardUtils.showKeyboard(activity, mConfirmPasswordEditText);
                    DialogUtils.showMessage(activity, activity.getString(StringResourceIds.passwordMismatchMessage));
                }
                isValid = false;
            }
        }

        return isValid;
    }

    /**
     * Sends nothing and shows no message when the device id is empty or ApiClient returns no
     * Retrofit client.
     */
    public final void resetPassword() {

        String deviceId = DeviceUtils.getDeviceId(activity);
        if (Validators.isNotEmpty(deviceId)) {
            // When isDevOptEnabledManually returns true, only a message is shown and no request is
            // made.
            if (isDevOptEnabledManually()) {
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.developerOptionsEnabledMessage));
            }
            else {
                Retrofit retrofit = ApiClient.createAuthClient(activity);
                if (retrofit != null) {
                    showProgress(true);

                    AuthApi service = retrofit.create(AuthApi.class);

                    // Carries the email from the intent, the new password, the OTP, the device id,
                    // and the reference number stored under "otp_reference_number" (empty string
                    // if never stored). resendOtp replaces that stored number.
                    final ResetPasswordRequest request = new ResetPasswordRequest(email, mNewPasswordEditText.getText().toString(),
                            mOTPEditText.getText().toString(), deviceId,
                            PreferenceUtils.getString(activity, "otp_reference_number", ""));

                    Call<ResetPasswordResponse> call = service.resetPassword(request);
                    DebugLog.logDebug(call.request().toString());
                    DebugLog.logDebug(request.getDeviceId());

                    // enqueue is asynchronous. On Android, Retrofit delivers these callbacks on
                    // the main thread, so the dialogs and views can be touched directly.
                    call.enqueue(new Callback<ResetPasswordResponse>() {
                        @Override
                        public void onResponse(Call<ResetPasswordResponse> apiCall, Response<ResetPasswordResponse> apiResponse) {
                            // Dismissed first so that every outcome below releases the
                            // non-cancelable dialog.
                            showProgress(false);

                            if (apiResponse.isSuccessful()) {
                                DebugLog.logDebug(request.toString());

                                ResetPasswordResponse response = apiResponse.body();
                                if (response != null) {
                                    response.print();

                                    // A body code of 0 means success. Any other code shows the
                                    // server's message and leaves the user on this screen.
                                    if (response.getCode() == 0) {
                                        DebugLog.logDebug(request.getOtpRefNo());

                                        AnalyticsTracker.logSignUpCompleted(mFirebaseAnalytics);
                                        String message = activity.getString(StringResourceIds.passwordResetSuccessMessage);
                                        String deviceUsername = PreferenceUtils.getString(activity, "preferences_username_key", null);
                                        if (StringUtils.isNotEmpty(canAuthenticate(activity))
                                                && (email.equalsIgnoreCase(deviceUsername) || mobileNumber.equalsIgnoreCase(deviceUsername))) {

                                            message += "\n\nNote: Biometrics authentication has been disabled.";
                                            PreferenceUtils.setBiometricsDisabled(getApplicationContext(), true);
                                        }
                                        // The login screen starts only from the positive button of
                                        // this alert.
                                        DialogUtils.showAlert(activity, response.getMessage(), message, false, activity.getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onNegative() {
                                            }

                                            @Override
                                            public void onPositive() {
                                                LoginActivity.start(activity);
                                            }
                                        });
                                    }
                                    else {
                                        AnalyticsTracker.logRegisterDeviceError(mFirebaseAnalytics, response.getMessage(), response.getCode() + " " + response.getMessage(), "web_service");
                                        DialogUtils.showMessage(activity, response.getMessage());
                                    }
                                }
                                else {
                                    // A successful HTTP status with no body is reported with the
                                    // generic no-response message.
                                    AnalyticsTracker.logRegisterDeviceError(mFirebaseAnalytics, activity.getString(StringResourceIds.noResponseMessage), "<no message returned in web service>", "web_service");
                                    DialogUtils.showMessage(activity, activity.getString(StringResourceIds.noResponseMessage));
                                }
                            }
                            else {
                                // Non-2xx status: checkIfServerError decides whether analytics
                                // records this as "server" or "network". The message shown to the
                                // user comes from showUnsuccessfulResponse either way.
                                DebugLog.logNothing(activity, "Error " + apiResponse.code() + " - " + apiResponse.message());

                                if (ResetPasswordActivity.this.checkIfServerError(apiResponse.code())) {
                                    AnalyticsTracker.logRegisterDeviceError(mFirebaseAnalytics, activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorMessage), apiResponse.code() + " " + apiResponse.message(), "server");
                                } else {
                                    AnalyticsTracker.logRegisterDeviceError(mFirebaseAnalytics, activity.getString(StringResourceIds.connectionErrorMessage), apiResponse.code() + " " + apiResponse.message(), "network");
                                }

                                showUnsuccessfulResponse(apiResponse.code(), activity);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResetPasswordResponse> apiCall, Throwable throwable) {
                            showProgress(false);

                            AnalyticsTracker.logRegisterDeviceError(mFirebaseAnalytics, throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");
                            DialogUtils.showMessage(activity, activity.getString(StringResourceIds.requestFailedMessage));
                        }
                    });
                }
            }
        }
    }

    /**
     * When isDevOptEnabledManually returns true, this returns with no message at all, unlike
     * resetPassword. It also skips the device id check that resetPassword does.
     */
    public final void resendOtp() {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createAuthClient(activity);
            if (retrofit != null) {
                // Shown directly rather than through showProgress. Both callbacks dismiss it.
                progressDialog.show();

                ClientOtpApi service = retrofit.create(ClientOtpApi.class);
                // Sends the email together with the current stored reference number, which is
                // empty if none was ever saved.
                final ResendEmailOTPRequest request = new ResendEmailOTPRequest(activity, email,
                        PreferenceUtils.getString(activity, "otp_reference_number", ""));

                Call<ResendEmailOTPResponse> call = service.resendEmailOtp(request);
                call.enqueue(new Callback<ResendEmailOTPResponse>() {
                    @Override
                    public void onResponse(Call<ResendEmailOTPResponse> apiCall, Response<ResendEmailOTPResponse> apiResponse) {
                        progressDialog.dismiss();

                        DebugLog.logDebug(request.toString());

                        if (apiResponse.isSuccessful()) {
                            ResendEmailOTPResponse response = apiResponse.body();
                            if (response != null) {

                                // Only code 0 counts as a successful resend. Other codes show the
                                // server's message and keep the old reference number.
                                if (response.getCode() == 0) {
                                    final String infoMessage = activity.getString(StringResourceIds.codeResentMessage);
                                    ToastUtils.make(activity, infoMessage, Toast.LENGTH_SHORT).show();

                                    // Replaces the stored reference so that the next resetPassword
                                    // sends the one tied to the newly sent code.
                                    PreferenceUtils.putString(activity, "otp_reference_number", response.getOtpRefNo());
                                }
                                else {
                                    DialogUtils.showMessage(activity, response.getMessage());
                                }
                            }
                            else {
                                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.noResponseMessage));
                            }
                        }
                        else {
                            // Unlike resetPassword, an unsuccessful status here is not sent to
                            // analytics.
                            showUnsuccessfulResponse(apiResponse.code(), activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResendEmailOTPResponse> apiCall, Throwable throwable) {
                        progressDialog.dismiss();

                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.requestFailedMessage));
                    }
                });
            }
        }
    }

    /**
     * The flag only chooses between show and dismiss. It does not change the dialog's
     * indeterminate setting.
     */
    public void showProgress(boolean indeterminate) {
        if (indeterminate) {
            progressDialog.show();
        }
        else {
            progressDialog.dismiss();
        }
    }

}
