/*
 * Drives one step of sign-up contact verification, for either a mobile number or an email, chosen
 * by the header string in the launching intent. On creation it reads the pending unverified value
 * and its must-verify flag from preferences. With both present it shows the code-entry view, sends
 * or resends a code and runs a five-minute expiry countdown; otherwise it switches to the proceed
 * state. The send, resend and validate requests share one OTP reference number kept in
 * preferences: send and resend store it, and validate reads it. A successful mobile check opens
 * this activity again for email, and a successful email check moves on to the next sign-up step.
 */
package com.dorvoria.mobilewallet.activities.signup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPResponse;
import com.dorvoria.mobilewallet.network.models.ResendSMSOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendSMSOTPResponse;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeResponse;
import com.dorvoria.mobilewallet.network.models.SendMobileNoVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendMobileNoVerificationCodeResponse;
import com.dorvoria.mobilewallet.network.models.ValidateEmailRequest;
import com.dorvoria.mobilewallet.network.models.ValidateEmailResponse;
import com.dorvoria.mobilewallet.network.models.ValidateMobileNoRequest;
import com.dorvoria.mobilewallet.network.models.ValidateMobileNoResponse;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.ToastUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import app.ui.AppConfig;

import app.binding.VerifyContactBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.api.ClientOtpApi;
import network.api.VerificationApi;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * VerifyContactDetails activity class. This is used when verifying
 * the mobile number and email.
 */

public class VerifyContactDetailsActivity extends BaseActivity {

    // UI References
    public Toolbar toolbar;
    /**
     * Tinted with the email color only in email mode; mobile mode leaves its tint untouched here.
     */
    public ImageView statusIcon;
    public TextView headerText;
    /**
     * Only showEditState changes this and the resend layout, making this one visible and hiding
     * the other, so their starting visibility comes from the inflated layout.
     */
    public LinearLayout editLayout;
    public LinearLayout resendLayout;
    public TextView instructionText;
    /**
     * Made INVISIBLE while a pending contact is shown, which keeps its space in the layout, and
     * made visible again by startCountdown on both of its branches.
     */
    public TextView countdownText;
    /**
     * Read as plain text when the action button is tapped; empty input and input shorter than six
     * characters are rejected before any request is built from it.
     */
    public EditText codeInput;
    /**
     * Also serves as the mode flag. A label equal to the proceed string means tapping navigates
     * onward; any other label means the entered code is submitted for validation.
     */
    public Button actionButton;

    /**
     * Created non-cancelable in onCreate so the user cannot dismiss it mid-request. Every request
     * method shows it just before enqueueing, and each success and failure callback dismisses it
     * first.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds at most one live timer. startCountdown cancels the previous timer before replacing it,
     * and finishWithTransition cancels it on exit.
     */
    public CountDownTimer countDownTimer;
    /**
     * Kept so that a repeated tap on the privacy button hides the earlier dialog before a new one
     * is created and shown.
     */
    public AlertDialog privacyDialog;
    /**
     * The header string from the intent. Every branch in the class compares it with the
     * mobile-number and email header strings, so a value matching neither leaves the screen with
     * only its header text set and every button tap a no-op.
     */
    public String headerKey;

    // To return resources etc.
    public Activity activityContext;

    /**
     * The unverified number or email read from preferences in onCreate, kept without the plus sign
     * added for display. It is set only when a pending contact is shown and stays null otherwise.
     * Every send, resend and validate request carries it, and on success it is stored as the
     * verified value.
     */
    public String contactValue;

    // View binding
    public VerifyContactBinding viewBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it sets up is in place before the base class's
        // own creation work.
        AppInitializer.initialize(this);
        
        
        super.onCreate(savedInstanceState);
        // Assigned before anything else uses it, including the dialogs, preference reads and the
        // click listeners registered in initiateBinding.
        activityContext = this;

        // Must run before the toolbar setup below, because it assigns the toolbar and the other
        // view fields, which are null until then.
        initiateBinding();

        // Plays the opening animation; finishWithTransition plays the matching closing one when
        // the screen is left.
        overridePendingTransition(Attr.openEnter, Attr.stay);

        // Back button icon
        Drawable backArrow = DrawableUtils.getTintedDrawable(
                this,
                Drawable2.backArrow,
                Color2.navigationIconTint);
        toolbar.setNavigationIcon(backArrow);
        setSupportActionBar(toolbar);
        // The title is cleared so that the header text view alone names the step. The up arrow
        // enabled here is handled by onSupportNavigateUp.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Built once and reused by every request method; the message is the shared please-wait
        // string.
        progressDialog = new ProgressDialog(activityContext, ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activityContext.getString(StringResourceIds.pleaseWait));

        // A missing extra yields null, which matches neither header below, so neither the mobile
        // nor the email branch runs and no code is sent.
        headerKey = getIntent().getStringExtra("header_key");
        headerText.setText(headerKey);

        // If mobile, if mobile number is set and user has not been verified yet then
        // show Resend screen. This is applicable to both email and mobile number.
        if (activityContext.getString(StringResourceIds.mobileNumberHeader).equals(headerKey)) {
            // Mobile
            String mobile = PreferenceUtils.getString(
                    activityContext,
                    "unverified_mobile_number_ws_value",
                    "");

            // Missing flag reads as false, so without an explicit true the screen goes straight to
            // the proceed state.
            boolean mustVerifyMobileNumber = PreferenceUtils.getBoolean(
                    activityContext,
                    "must_verify_mobile_number",
                    false);

            // Needs both a stored number and the must-verify flag; if either is missing the screen
            // falls back to the proceed state, where the action button simply moves on.
            if (Validators.isNotEmpty(mobile) && mustVerifyMobileNumber) {
                this.contactValue = mobile;
                // The plus sign is added for display only; contactValue keeps the stored value
                // without it, and that is what the requests send.
                showPendingContact("+" + mobile);
            } else {
                // No code is sent in this state, and the action button will navigate to the email
                // step.
                showEditState();
            }

        } else if (activityContext.getString(StringResourceIds.emailHeader).equals(headerKey)) {
            // Email
            statusIcon.setColorFilter(ContextCompat.getColor(activityContext, Color2.emailIconTint));

            String email = PreferenceUtils.getString(
                    activityContext,
                    "unverified_email_ws_value",
                    "");

            // Missing flag reads as false, so the email screen also defaults to the proceed state.
            boolean mustVerifyEmail = PreferenceUtils.getBoolean(
                    activityContext,
                    "must_verify_email",
                    false);

            // Same rule as for mobile: a stored email and a true flag together put the screen into
            // the pending state, anything else into the proceed state.
            if (Validators.isNotEmpty(email) && mustVerifyEmail) {
                this.contactValue = email;
                // Unlike the mobile case, the email is displayed exactly as stored, with no
                // prefix.
                showPendingContact(email);
            } else {
                showEditState();
            }
        }
    }

    /**
     * Does not call the superclass; finishWithTransition ends the activity itself and also stops
     * any running countdown.
     */
    @Override
    public void onBackPressed() {
        finishWithTransition();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support action bar that up navigation was handled here, so it
        // goes through the same exit path as the back button.
        finishWithTransition();
        return true;
    }

    /**
     * The header string passed here selects the mode of the new instance. The sender is not
     * finished, so it remains on the back stack beneath the new screen.
     */
    public static void startSelf(Activity sender, String headerName) {
        Intent i = new Intent(sender, VerifyContactDetailsActivity.class);
        i.putExtra("header_key", headerName);
        sender.startActivity(i);
    }

    /**
     * Called when a send-code request gets the unauthorized status. After authentication succeeds
     * it sends a fresh code without consulting the cached flags, via handleResend with
     * qualifyCache false and isResend false. Nothing happens when isDevOptEnabledManually returns
     * true, and only the success path of the callback is handled here.
     */
    public void requestConfirmation(Activity sender) {
        if (!isDevOptEnabledManually()) {
            AuthTokenManager.authenticate(sender, new AuthTokenManager.AuthCallback() {
                @Override
                public void onSuccess() {
                    handleResend(false, false);
                }
            });
        }
    }

    /**
     * Inflates the layout, sets it as the content view, copies the bound views into the public
     * fields and wires the privacy, resend and action buttons; the fields stay null until this
     * runs.
     */
    private void initiateBinding() {
        viewBinding = VerifyContactBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // Map variables
        toolbar = viewBinding.toolbar;
        statusIcon = viewBinding.statusIcon;
        headerText = viewBinding.headerText;
        editLayout = viewBinding.editLayout;
        resendLayout = viewBinding.resendLayout;
        instructionText = viewBinding.instructionText;
        countdownText = viewBinding.countdownText;
        codeInput = viewBinding.codeInput;
        actionButton = viewBinding.actionButton;

        WindowInsetsHelper.configureStatusBarForView(this, viewBinding.contentLayout);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, viewBinding.actionButton);

        // Each tap builds a new privacy dialog, hiding any earlier one first.
        viewBinding.privacyInfoButton.setOnClickListener(view -> showPrivacyDialog());

        // Asks for confirmation first; cancelling does nothing, and only the positive button leads
        // to a network call.
        viewBinding.resendButton.setOnClickListener(view -> {
            AlertDialog alertDialog = new AlertDialog.Builder(activityContext)
                    .setTitle(StringResourceIds.resendCodeTitle)
                    .setMessage(StringResourceIds.resendCodeMessage)
                    .setPositiveButton(StringResourceIds.resend, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Skips the cached flags with qualifyCache false and asks for a
                            // resend, so the mobile mode calls resendSmsOtp and the email mode
                            // resendEmailOtp, both reusing the stored reference number.
                            handleResend(false, true);
                        }
                    })
                    .setNegativeButton(StringResourceIds.cancel, null)
                    .create();

            alertDialog.show();
        });

        viewBinding.actionButton.setOnClickListener(view -> {
            // The mode is decided from the visible label, not a separate field. showEditState sets
            // this same resource string, which is what links the two.
            if (activityContext.getString(StringResourceIds.proceed).equals(actionButton.getText().toString())) {
                // Already verified: continue to the next step
                if (activityContext.getString(StringResourceIds.mobileNumberHeader).equals(headerKey)) {
                    // Mobile already verified: opens a new instance for the email step on top of
                    // this one.
                    startSelf(
                            activityContext,
                            activityContext.getString(StringResourceIds.emailHeader));
                } else if (activityContext.getString(StringResourceIds.emailHeader).equals(headerKey)) {
                    // Email already verified: continues to the third sign-up step.
                    SignUpStep3Activity.launch(activityContext);
                }
            } else {
                // Checked in order: empty input first, then fewer than six characters. For
                // example, a five-character code gets the incomplete-code alert while six or more
                // go to submitByType; no upper length is checked here. The field takes focus in
                // both error cases.
                if (codeInput.getText().toString().isEmpty()) {
                    codeInput.requestFocus();
                    new AlertDialog.Builder(activityContext)
                            .setMessage(StringResourceIds.enterVerificationCode)
                            .setPositiveButton(android.R.string.ok, null)
                            .create().show();
                } else if (codeInput.getText().length() < 6) {
                    codeInput.requestFocus();
                    new AlertDialog.Builder(activityContext)
                            .setMessage(StringResourceIds.incompleteVerificationCode)
                            .setPositiveButton(android.R.string.ok, null)
                            .create().show();
                } else {
                    submitByType();
                }
            }
        });
    }

    /**
     * Routes to the validate request matching the header; with an unmatched header nothing is sent
     * and no dialog appears.
     */
    private void submitByType() {
        if (activityContext.getString(StringResourceIds.mobileNumberHeader).equals(headerKey)) {
            verifyMobileNo();
        } else if (activityContext.getString(StringResourceIds.emailHeader).equals(headerKey)) {
            verifyEmail();
        }
    }


    /**
     * Validates the entered code for the pending email. It reads the shared reference number,
     * copies it under an email-specific key, and sends the contact value, code and reference
     * together. A server code of 0 marks the email verified and moves on; any other code shows the
     * server's message and logs it as a web-service error.
     */
    private void verifyEmail() {
        // When isDevOptEnabledManually returns true the whole request is skipped without any
        // message to the user.
        if (!isDevOptEnabledManually()) {
            var apiClient = ApiClient.createAuthClient(activityContext);
            // A null client ends the method silently, before the progress dialog is shown, so the
            // dialog is not left open on this path.
            if (apiClient != null) {
                progressDialog.show();
                var clientOtpApi = apiClient.create(
                        VerificationApi.class);


                // Falls back to an empty string when no code has been sent yet, and the request is
                // still sent with that value.
                var otpRefNo = PreferenceUtils.getString(
                        activityContext,
                        "otp_reference_number",
                        "");

                // Keeps a copy of the reference used for this email check under its own key, apart
                // from the shared key that later send and resend calls overwrite.
                PreferenceUtils.putString(
                        activityContext,
                        "otp_email_reference_number",
                        otpRefNo);

                // Built from the current input at tap time, so a code edited after the tap does
                // not affect this request.
                var request = new ValidateEmailRequest(activityContext, this.contactValue,
                        codeInput.getText().toString(), otpRefNo);
                 clientOtpApi.validateEmailOtp(request).enqueue(

                        new Callback<ValidateEmailResponse>() {
                            @Override
                            public void onResponse(Call<ValidateEmailResponse> call, Response<ValidateEmailResponse> apiResponse) {
                                // Dismissed before any branch below, so error dialogs and
                                // navigation both start with the progress dialog closed.
                                progressDialog.dismiss();
                                if (apiResponse.isSuccessful()) {
                                    var sendValidateEmailOtpResponse = apiResponse.body();
                                    if (sendValidateEmailOtpResponse != null) {
                                        sendValidateEmailOtpResponse.print();
                                        // Code 0 means accepted. The steps run in order: switch
                                        // the button to proceed, clear the must-verify flag,
                                        // record the verified email, then navigate. Clearing the
                                        // flag means a later visit to this screen opens in the
                                        // proceed state.
                                        if (sendValidateEmailOtpResponse.getCode().intValue() == 0) {
                                            // Update View
                                            showEditState();

                                            PreferenceUtils.putBoolean(
                                                    activityContext,
                                                    "must_verify_email",
                                                    false);

                                            // Set verified email in the preferences
                                            PreferenceUtils.putString(
                                                    activityContext,
                                                    "verified_email",
                                                    contactValue);

                                            SignUpStep3Activity.launch(activityContext);

                                        } else {
                                            // Not success

                                            AnalyticsTracker.trackValidateEmailError(mFirebaseAnalytics, sendValidateEmailOtpResponse.getMessage(),
                                                    sendValidateEmailOtpResponse.getCode() + " " +
                                                            sendValidateEmailOtpResponse.getMessage(), "web_service");

                                            // Shows whatever message the server returned alongside
                                            // its non-zero code.
                                            DialogUtils.showMessage(
                                                    activityContext,
                                                    sendValidateEmailOtpResponse.getMessage());
                                        }
                                    } else {
                                        // No response from web service
                                        AnalyticsTracker.trackValidateEmailError(mFirebaseAnalytics, activityContext.getString(StringResourceIds.noResponseMessage), "<no message returned in web service>", "web_service");

                                        // A successful HTTP status with no body is reported here,
                                        // separately from HTTP error statuses.
                                        DialogUtils.showMessage(
                                                activityContext,
                                                activityContext.getString(StringResourceIds.noResponseMessage));
                                    }
                                } else {
                                    // Send Firebase Tracker. either "network" or "server"
                                    if (checkIfServerError(apiResponse.code())) {
                                        // checkIfServerError decides from the status code alone
                                        // whether the failure is logged as server or network; the
                                        // same showUnsuccessfulResponse handling follows either
                                        // way.
                                        AnalyticsTracker.trackValidateEmailError(mFirebaseAnalytics, activityContext.getString(StringResourceIds.serverErrorTitle) + " " + activityContext.getString(StringResourceIds.serverErrorMessage), apiResponse.code() + " " + apiResponse.message(), "server");
                                    } else {
                                        AnalyticsTracker.trackValidateEmailError(mFirebaseAnalytics, activityContext.getString(StringResourceIds.networkErrorMessage), apiResponse.code() + " " + apiResponse.message(), "network");
                                    }

                                    // Not successful from web service
                                    showUnsuccessfulResponse(
                                            apiResponse.code(),
                                            activityContext);
                                }
                            }

                            @Override
                            public void onFailure(Call<ValidateEmailResponse> call, Throwable t) {
                                // Reached when no HTTP reply arrived at all, for example on a
                                // connection error.
                                progressDialog.dismiss();

                                // The throwable's localized message is logged twice, as
                                // description and as detail, and the user sees only the generic
                                // request-failed message.
                                AnalyticsTracker.trackValidateEmailError(mFirebaseAnalytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");

                                DialogUtils.showMessage(
                                        activityContext,
                                        activityContext.getString(StringResourceIds.requestFailedMessage));
                            }
                        });
            }
        }
    }

    /**
     * Validates the entered code for the pending mobile number, mirroring verifyEmail. It copies
     * the shared reference under a mobile-specific key, sends contact value, code and reference,
     * and on code 0 marks the number verified and opens this activity again for email; other codes
     * show the server's message.
     */
    private void verifyMobileNo() {
        if (!isDevOptEnabledManually()) {
            var apiClient = ApiClient.createAuthClient(activityContext);
            if (apiClient != null) {
                progressDialog.show();
                var clientOtpApi = apiClient.create(VerificationApi.class);
                 // Empty when no code has been sent yet; the request still goes out with it.
                 var otpRefNo = PreferenceUtils.getString(
                        activityContext,
                        "otp_reference_number",
                        "");

                // Keeps the reference used for this mobile check under its own key, apart from the
                // shared key that later requests overwrite.
                PreferenceUtils.putString(
                        activityContext,
                        "otp_mobile_no_reference_number",
                        otpRefNo);
                var validateMobileNoRequest =
                        new ValidateMobileNoRequest(activityContext, this.contactValue,
                                codeInput.getText().toString(), otpRefNo);
                clientOtpApi.validateSmsOtp(validateMobileNoRequest).enqueue(

                        new Callback<ValidateMobileNoResponse>() {
                            @Override
                            public void onResponse(Call<ValidateMobileNoResponse> call, Response<ValidateMobileNoResponse> apiResponse) {
                                progressDialog.dismiss();
                                // Logs the request's string form at debug level after every reply,
                                // successful or not, but not on onFailure.
                                DebugLog.logDebug(validateMobileNoRequest.toString());

                                if (apiResponse.isSuccessful()) {
                                    var validateMobileNoResponse = apiResponse.body();

                                    if (validateMobileNoResponse != null) {
                                        validateMobileNoResponse.print();

                                        // Code 0 means accepted: switch to proceed, clear the
                                        // must-verify flag, store the verified number, then open
                                        // the email step.
                                        if (validateMobileNoResponse.getCode().intValue() == 0) {
                                            // Update Ui
                                            showEditState();
                                            // Clearing must_verify_mobile_number before the
                                            // relaunch means the next visit to the mobile screen
                                            // opens in the proceed state.
                                            PreferenceUtils.putBoolean(
                                                    activityContext,
                                                    "must_verify_mobile_number",
                                                    false);

                                            // Set verified mobile number in the preferences
                                            PreferenceUtils.putString(
                                                    activityContext,
                                                    "verified_mobile_number",
                                                    VerifyContactDetailsActivity.this.contactValue);

                                            // The email instance is started on top; this mobile
                                            // instance is not finished and stays beneath it.
                                            startSelf(
                                                    activityContext,
                                                    activityContext.getString(StringResourceIds.emailHeader));
                                        } else {
                                            // Not success

                                            AnalyticsTracker.trackValidateMobileError(mFirebaseAnalytics, validateMobileNoResponse.getMessage(),
                                                    validateMobileNoResponse.getCode() + " " + validateMobileNoResponse.getMessage(),
                                                    "web_service");

                                            DialogUtils.showMessage(
                                                    activityContext,
                                                    validateMobileNoResponse.getMessage());
                                        }
                                    } else {
                                        // No response from web service
                                        AnalyticsTracker.trackValidateMobileError(mFirebaseAnalytics, activityContext.getString(StringResourceIds.noResponseMessage), "<no message returned in web service>", "web_service");

                                        DialogUtils.showMessage(
                                                activityContext,
                                                activityContext.getString(StringResourceIds.noResponseMessage));
                                    }
                                } else {
                                    // Send Firebase Tracker. either "network" or "server"
                                    if (checkIfServerError(apiResponse.code())) {
                                        // Classified as server or network by checkIfServerError;
                                        // unlike the send-code methods, no unauthorized check
                                        // follows, so every error status goes to
                                        // showUnsuccessfulResponse.
                                        AnalyticsTracker.trackValidateMobileError(mFirebaseAnalytics, activityContext.getString(StringResourceIds.serverErrorTitle) + " " + activityContext.getString(StringResourceIds.serverErrorMessage), apiResponse.code() + " " + apiResponse.message(), "server");
                                    } else {
                                        AnalyticsTracker.trackValidateMobileError(mFirebaseAnalytics, activityContext.getString(StringResourceIds.networkErrorMessage), apiResponse.code() + " " + apiResponse.message(), "network");
                                    }

                                    // Not successful from web service
                                    showUnsuccessfulResponse(
                                            apiResponse.code(),
                                            activityContext);
                                }
                            }

                            @Override
                            public void onFailure(Call<ValidateMobileNoResponse> call, Throwable t) {
                                progressDialog.dismiss();

                                // Logs the throwable's message as both description and detail,
                                // then shows the generic request-failed message.
                                AnalyticsTracker.trackValidateMobileError(mFirebaseAnalytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");

                                DialogUtils.showMessage(
                                        activityContext,
                                        activityContext.getString(StringResourceIds.requestFailedMessage));
                            }
                        });
            }
        }
    }

    /**
     * Asks the server to resend the email code under the current reference number. On code 0 with
     * a non-empty returned reference it replaces the stored reference, clears the must-send flag,
     * records which email the code went to and restarts the five-minute countdown from now. Unlike
     * the validate and send methods, its error branches log nothing to analytics.
     */
    private void resendEmailOtp(final boolean qualifyCache) {
        if (!isDevOptEnabledManually()) {
            var apiClient = ApiClient.createAuthClient(activityContext);
            if (apiClient != null) {
                progressDialog.show();
                var clientOtpApi = apiClient.create(
                        ClientOtpApi.class);

                // The stored reference identifies which earlier code is being resent; it is empty
                // if none was ever stored.
                var otpRefNo = PreferenceUtils.getString(
                        activityContext,
                        "otp_reference_number",
                        "");
                clientOtpApi.resendEmailOtp(new ResendEmailOTPRequest(activityContext, this.contactValue,
                        otpRefNo)).enqueue(
                        new Callback<ResendEmailOTPResponse>() {
                            @Override
                            public void onResponse(Call<ResendEmailOTPResponse> call, Response<ResendEmailOTPResponse> apiResponse) {
                                progressDialog.dismiss();
                                if (apiResponse.isSuccessful()) {
                                    var resendEmailOTPResponse = apiResponse.body();

                                    if (resendEmailOTPResponse != null) {
                                        if (resendEmailOTPResponse.getCode().intValue() == 0) {
                                            // The returned reference must be non-empty. With an
                                            // empty one nothing is stored, and the user is offered
                                            // a retry that sends a fresh code instead.
                                            if (Validators.isNotEmpty(resendEmailOTPResponse.getOtpRefNo())) {
                                                // Replacing the shared reference is what makes the
                                                // next validate call use the resent code's
                                                // reference.
                                                PreferenceUtils.putString(
                                                        activityContext,
                                                        "otp_reference_number",
                                                        resendEmailOTPResponse.getOtpRefNo());

                                                // With this flag cleared, reopening the screen makes
                                                // handleResend restore the saved countdown instead
                                                // of sending again.
                                                PreferenceUtils.putBoolean(
                                                        activityContext,
                                                        "must_send_email_verification_code",
                                                        false);

                                                // Set verification code sent value
                                                PreferenceUtils.putString(
                                                        activityContext,
                                                        "verification_code_sent_email",
                                                        contactValue);

                                                // Set timestamp countdown
                                                PreferenceUtils.putLong(
                                                        activityContext,
                                                        "email_expiry_countdown_date_started",
                                                        System.currentTimeMillis());

                                                // Start Countdown
                                                startEmailCountdownFromPrefs();
                                            } else {
                                                // No OTP returned
                                                DialogUtils.showConfirmation(
                                                        activityContext,
                                                        "",
                                                        activityContext.getString(StringResourceIds.noOtpReferenceReturned),
                                                        false,
                                                        activityContext.getString(StringResourceIds.retry),
                                                        new DialogUtils.DialogCallback() {
                                                            // Dismissing the retry dialog does nothing further;
                                                            // the stored reference and flags stay as they were.
                                                            @Override
                                                            public void onCancel() {

                                                            }

                                                            // Retries by requesting a fresh code rather than
                                                            // another resend, and stores a new start time and
                                                            // starts a countdown at once, without waiting for
                                                            // that request's reply.
                                                            @Override
                                                            public void onConfirm() {
                                                                // Send Email Code
                                                                sendEmailCode(true);

                                                                // Set mobile number countdown
                                                                PreferenceUtils.putLong(
                                                                        activityContext,
                                                                        "mobile_number_expiry_countdown_date_started",
                                                                        System.currentTimeMillis());

                                                                // Start Countdown
                                                                startEmailCountdownFromPrefs();
                                                            }
                                                        });
                                            }
                                        } else {
                                            // Not success
                                            DialogUtils.showMessage(
                                                    activityContext,
                                                    resendEmailOTPResponse.getMessage());
                                        }
                                    } else {
                                        // No response from web service
                                        DialogUtils.showMessage(
                                                activityContext,
                                                activityContext.getString(StringResourceIds.noResponseMessage));
                                    }
                                } else {
                                    // Not successful from web service
                                    showUnsuccessfulResponse(
                                            apiResponse.code(),
                                            activityContext);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResendEmailOTPResponse> call, Throwable t) {
                                // Dismisses the dialog and shows the generic request-failed
                                // message; nothing is stored and the countdown is left as it was.
                                progressDialog.dismiss();
                                DialogUtils.showMessage(
                                        activityContext,
                                        activityContext.getString(StringResourceIds.requestFailedMessage));
                            }
                        });
            }
        }
    }

    /**
     * Asks the server to resend the SMS code under the current reference number. On code 0 with a
     * non-empty returned reference it replaces the stored reference, clears the must-send flag,
     * records the number the code went to and restarts the countdown from now, stored as the
     * mobile start time.
     */
    private void resendSmsOtp(final boolean qualifyCache) {
        if (!isDevOptEnabledManually()) {
            var apiClient = ApiClient.createAuthClient(activityContext);
            if (apiClient != null) {
                progressDialog.show();
                var clientOtpApi = apiClient.create(
                        ClientOtpApi.class);

                // The stored reference identifies the earlier code being resent; empty when none
                // was stored.
                var otpRefNo = PreferenceUtils.getString(
                        activityContext,
                        "otp_reference_number",
                        "");
                clientOtpApi.resendSmsOtp(new ResendSMSOTPRequest(activityContext, this.contactValue,
                        otpRefNo)).enqueue(

                        new Callback<ResendSMSOTPResponse>() {
                            @Override
                            public void onResponse(Call<ResendSMSOTPResponse> call, Response<ResendSMSOTPResponse> apiResponse) {
                                progressDialog.dismiss();
                                if (apiResponse.isSuccessful()) {
                                    var resendMobileNoOTPResponse = apiResponse.body();

                                    if (resendMobileNoOTPResponse != null) {
                                        if (resendMobileNoOTPResponse.getCode().intValue() == 0) {

                                            // With an empty returned reference nothing is stored,
                                            // and a retry dialog offers to send a fresh code.
                                            if (Validators.isNotEmpty(resendMobileNoOTPResponse.getOtpRefNo())) {

                                                // The next mobile validate call reads this new value
                                                // as its reference.
                                                PreferenceUtils.putString(
                                                        activityContext,
                                                        "otp_reference_number",
                                                        resendMobileNoOTPResponse.getOtpRefNo());

                                                // Cleared so that reopening the screen restores the
                                                // countdown from the saved start time instead of
                                                // sending again.
                                                PreferenceUtils.putBoolean(
                                                        activityContext,
                                                        "must_send_mobile_number_verification_code",
                                                        false);

                                                // Set verification code sent value
                                                PreferenceUtils.putString(
                                                        activityContext,
                                                        "verification_code_sent_mobile_number",
                                                        VerifyContactDetailsActivity.this.contactValue);

                                                // Set mobile number countdown
                                                PreferenceUtils.putLong(
                                                        activityContext,
                                                        "mobile_number_expiry_countdown_date_started",
                                                        System.currentTimeMillis());
                                                // Start Countdown
                                                startMobileCountdownFromPrefs();
                                            } else {
                                                // No OTP returned
                                                DialogUtils.showConfirmation(
                                                        activityContext,
                                                        "",
                                                        activityContext.getString(StringResourceIds.noOtpReferenceReturned),
                                                        false,
                                                        activityContext.getString(StringResourceIds.retry),
                                                        new DialogUtils.DialogCallback() {
                                                            // Dismissing the retry dialog leaves the stored
                                                            // reference, flags and countdown unchanged.
                                                            @Override
                                                            public void onCancel() {

                                                            }

                                                            // Sends a fresh SMS code and resets the mobile start
                                                            // time and countdown immediately, before that
                                                            // request replies.
                                                            @Override
                                                            public void onConfirm() {
                                                                // Send Mobile Code
                                                                sendMobileCode(true);

                                                                // Set mobile number countdown
                                                                PreferenceUtils.putLong(
                                                                        activityContext,
                                                                        "mobile_number_expiry_countdown_date_started",
                                                                        System.currentTimeMillis());

                                                                // Start Countdown
                                                                startMobileCountdownFromPrefs();
                                                            }
                                                        });
                                            }


                                        } else {
                                            // Not success
                                            DialogUtils.showMessage(
                                                    activityContext,
                                                    resendMobileNoOTPResponse.getMessage());
                                        }
                                    } else {
                                        // No response from web service
                                        DialogUtils.showMessage(
                                                activityContext,
                                                activityContext.getString(StringResourceIds.noResponseMessage));
                                    }
                                } else {
                                    // Not successful from web service
                                    showUnsuccessfulResponse(
                                            apiResponse.code(),
                                            activityContext);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResendSMSOTPResponse> call, Throwable t) {
                                // Only the progress dialog and the generic request-failed message;
                                // no preference is changed.
                                progressDialog.dismiss();
                                DialogUtils.showMessage(
                                        activityContext,
                                        activityContext.getString(StringResourceIds.requestFailedMessage));
                            }
                        });
            }
        }
    }

    /**
     * Requests a new email code for contactValue. Unlike resend, the request carries no reference
     * number; the server returns one, which becomes the shared reference. An unauthorized status
     * leads to requestConfirmation instead of the generic error dialog.
     */
    private void sendEmailCode(final boolean showToastIfSuccess) {
        if (!isDevOptEnabledManually()) {
            var apiClient = ApiClient.createAuthClient(activityContext);
            if (apiClient != null) {
                // Shown only after the client check passes, so a null client ends the method with
                // no visible effect.
                progressDialog.show();
                var clientOtpApi = apiClient.create(
                        VerificationApi.class);

                clientOtpApi.sendEmailOtp(
                        new SendEmailVerificationCodeRequest(
                                activityContext,
                                this.contactValue))
                        .enqueue(
                        new Callback<SendEmailVerificationCodeResponse>() {
                            @Override
                            public void onResponse(Call<SendEmailVerificationCodeResponse> call,
                                            Response<SendEmailVerificationCodeResponse> apiResponse) {
                                progressDialog.dismiss();

                                if (apiResponse.isSuccessful()) {
                                    var sendEmailVerificationCodeResponse = apiResponse.body();
                                    if (sendEmailVerificationCodeResponse != null) {
                                        sendEmailVerificationCodeResponse.print();

                                        if (sendEmailVerificationCodeResponse.getCode().intValue() == 0) {
                                            // The toast appears only when the argument is false; a
                                            // true argument suppresses it.
                                            if (!showToastIfSuccess) {
                                                ToastUtils.makeText(
                                                        activityContext,
                                                        activityContext.getString(StringResourceIds.verificationCodeSent),
                                                        0).show();
                                            }
                                            // A non-empty reference is required before anything is
                                            // stored; otherwise a retry dialog is shown and the
                                            // countdown is left as it was.
                                            if (Validators.isNotEmpty(sendEmailVerificationCodeResponse.getOtpRefNo())) {
                                                // Set OTP
                                                PreferenceUtils.putString(
                                                        activityContext,
                                                        "otp_reference_number",
                                                        sendEmailVerificationCodeResponse.getOtpRefNo());

                                                // Cleared after a successful send, so handleResend
                                                // on a later visit restores the countdown instead of
                                                // sending another code.
                                                PreferenceUtils.putBoolean(
                                                        activityContext,
                                                        "must_send_email_verification_code",
                                                        false);

                                                // Set verification code sent value
                                                PreferenceUtils.putString(
                                                        activityContext,
                                                        "verification_code_sent_email",
                                                        contactValue);

                                                // Set timestamp
                                                PreferenceUtils.putLong(
                                                        activityContext,
                                                        "email_expiry_countdown_date_started",
                                                        System.currentTimeMillis());
                                                // Start Countdown
                                                startEmailCountdownFromPrefs();
                                            } else {
                                                // No OTP returned
                                                DialogUtils.showConfirmation(
                                                        activityContext,
                                                        "",
                                                        activityContext.getString(StringResourceIds.noOtpReferenceReturned),
                                                        false,
                                                        activityContext.getString(StringResourceIds.retry),
                                                        new DialogUtils.DialogCallback() {
                                                            // Dismissing the retry dialog takes no further
                                                            // action.
                                                            @Override
                                                            public void onCancel() {

                                                            }

                                                            // Sends again with true, so this retry never shows
                                                            // the success toast; the start time is written and a
                                                            // countdown started before that request replies.
                                                            @Override
                                                            public void onConfirm() {
                                                                // Send Email Code
                                                                sendEmailCode(true);

                                                                // Mobile number countdown
                                                                PreferenceUtils.putLong(
                                                                        activityContext,
                                                                        "mobile_number_expiry_countdown_date_started",
                                                                        System.currentTimeMillis());

                                                                // Start Countdown
                                                                startEmailCountdownFromPrefs();
                                                            }
                                                        });
                                            }
                                        } else {
                                            // Not success
                                            AnalyticsTracker.trackSendEmailCodeError(mFirebaseAnalytics, sendEmailVerificationCodeResponse.getMessage(),
                                                    sendEmailVerificationCodeResponse.getCode() + " " + sendEmailVerificationCodeResponse.getMessage(),
                                                    "web_service");

                                            // The server's own message is shown for a non-zero
                                            // code, after it is logged as a web-service error.
                                            DialogUtils.showMessage(
                                                    activityContext,
                                                    sendEmailVerificationCodeResponse.getMessage());
                                        }
                                    } else {
                                        // No response from web service
                                        AnalyticsTracker.trackSendEmailCodeError(mFirebaseAnalytics, activityContext.getString(StringResourceIds.noResponseMessage), "<no message returned in web service>", "web_service");

                                        DialogUtils.showMessage(
                                                activityContext,
                                                activityContext.getString(StringResourceIds.noResponseMessage));
                                    }
                                } else {
                                    // Send Firebase Tracker. either "network" or "server"
                                    if (checkIfServerError(apiResponse.code())) {
                                        AnalyticsTracker.trackSendEmailCodeError(mFirebaseAnalytics, activityContext.getString(StringResourceIds.serverErrorTitle) + " " + activityContext.getString(StringResourceIds.serverErrorMessage), apiResponse.code() + " " + apiResponse.message(), "server");
                                    } else {
                                        AnalyticsTracker.trackSendEmailCodeError(mFirebaseAnalytics, activityContext.getString(StringResourceIds.networkErrorMessage), apiResponse.code() + " " + apiResponse.message(), "network");
                                    }

                                    // The unauthorized status skips the generic error dialog:
                                    // requestConfirmation authenticates again and then sends a
                                    // code through handleResend(false, false). The analytics event
                                    // above is still logged for this status.
                                    if (apiResponse.code() == AppConfig.httpUnauthorizedCode.intValue()) {
                                        VerifyContactDetailsActivity.this.requestConfirmation(activityContext);
                                    } else {
                                        showUnsuccessfulResponse(
                                                apiResponse.code(),
                                                activityContext);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<SendEmailVerificationCodeResponse> call, Throwable t) {
                                progressDialog.dismiss();

                                AnalyticsTracker.trackSendEmailCodeError(mFirebaseAnalytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");

                                // Shows the generic request-failed message after logging the
                                // throwable's localized message.
                                DialogUtils.showMessage(
                                        activityContext,
                                        activityContext.getString(StringResourceIds.requestFailedMessage));
                            }
                        });
            }
        }
    }

    /**
     * Requests a new SMS code for contactValue, with no reference number in the request; the
     * server's reference becomes the shared one. The toast confirming the send appears only when
     * showToastIfSuccess is false. On success the countdown starts from the current time under the
     * mobile start-time key.
     */
    private void sendMobileCode(final boolean showToastIfSuccess) {
        if (!isDevOptEnabledManually()) {
            var apiClient = ApiClient.createAuthClient(activityContext);
            if (apiClient != null) {
                // As in every request method, the progress dialog is shown only after the client
                // check passes.
                progressDialog.show();
                var clientOtpApi = apiClient.create(
                        VerificationApi.class);
                clientOtpApi.sendSmsOtp(new SendMobileNoVerificationCodeRequest(
                        activityContext, this.contactValue))
                        .enqueue(
                        new Callback<SendMobileNoVerificationCodeResponse>() {
                            @Override
                            public void onResponse(Call<SendMobileNoVerificationCodeResponse> call,
                                            Response<SendMobileNoVerificationCodeResponse> apiResponse) {
                                progressDialog.dismiss();

                                if (apiResponse.isSuccessful()) {
                                    var sendMobileNoVerificationCodeResponse = apiResponse.body();
                                    if (sendMobileNoVerificationCodeResponse != null) {
                                        sendMobileNoVerificationCodeResponse.print();

                                        if (sendMobileNoVerificationCodeResponse.getCode().intValue() == 0) {
                                            // The toast appears only for a false argument, which
                                            // is what handleResend passes on its uncached mobile
                                            // path.
                                            if (!showToastIfSuccess) {
                                                ToastUtils.makeText(
                                                        activityContext,
                                                        activityContext.getString(StringResourceIds.verificationCodeSent),
                                                        0).show();
                                            }

                                            // A non-empty reference is required before the
                                            // reference, flag, sent-to value and start time are
                                            // stored.
                                            if (Validators.isNotEmpty(sendMobileNoVerificationCodeResponse.getOtpRefNo())) {
                                                // Set OTP
                                                PreferenceUtils.putString(
                                                        activityContext,
                                                        "otp_reference_number",
                                                        sendMobileNoVerificationCodeResponse.getOtpRefNo());

                                                // Cleared so reopening the screen restores the
                                                // countdown rather than sending another code.
                                                PreferenceUtils.putBoolean(
                                                        activityContext,
                                                        "must_send_mobile_number_verification_code",
                                                        false);

                                                // Set verification code sent value
                                                PreferenceUtils.putString(
                                                        activityContext,
                                                        "verification_code_sent_mobile_number",
                                                        VerifyContactDetailsActivity.this.contactValue);

                                                // Set mobile number countdown
                                                PreferenceUtils.putLong(
                                                        activityContext,
                                                        "mobile_number_expiry_countdown_date_started",
                                                        System.currentTimeMillis());
                                                // Start Countdown
                                                startMobileCountdownFromPrefs();
                                            } else {
                                                // No OTP returned
                                                DialogUtils.showConfirmation(
                                                        activityContext,
                                                        "",
                                                        activityContext.getString(StringResourceIds.noOtpReferenceReturned),
                                                        false,
                                                        activityContext.getString(StringResourceIds.retry),
                                                        new DialogUtils.DialogCallback() {
                                                            @Override
                                                            public void onCancel() {

                                                            }

                                                            // Retries with true, so no toast; the start time and
                                                            // countdown are reset at once rather than after the
                                                            // retry's reply.
                                                            @Override
                                                            public void onConfirm() {
                                                                // Send Mobile Number
                                                                sendMobileCode(true);

                                                                // Set mobile number countdown
                                                                PreferenceUtils.putLong(
                                                                        activityContext,
                                                                        "mobile_number_expiry_countdown_date_started",
                                                                        System.currentTimeMillis());

                                                                // Start Countdown
                                                                startMobileCountdownFromPrefs();
                                                            }
                                                        });
                                            }
                                        } else {
                                            // Not success
                                            AnalyticsTracker.trackSendMobileCodeError(mFirebaseAnalytics, sendMobileNoVerificationCodeResponse.getMessage(),
                                                    sendMobileNoVerificationCodeResponse.getCode() + " " + sendMobileNoVerificationCodeResponse.getMessage(),
                                                    "web_service");

                                            DialogUtils.showMessage(
                                                    activityContext,
                                                    sendMobileNoVerificationCodeResponse.getMessage());
                                        }
                                    } else {
                                        // No response from web service
                                        AnalyticsTracker.trackSendMobileCodeError(mFirebaseAnalytics, activityContext.getString(StringResourceIds.noResponseMessage), "<no message returned in web service>", "web_service");

                                        DialogUtils.showMessage(
                                                activityContext,
                                                activityContext.getString(StringResourceIds.noResponseMessage));
                                    }
                                } else {
                                    // Send Firebase Tracker. either "network" or "server"
                                    if (checkIfServerError(apiResponse.code())) {
                                        // checkIfServerError decides the server or network label;
                                        // the unauthorized check below runs whichever label was
                                        // logged.
                                        AnalyticsTracker.trackSendMobileCodeError(mFirebaseAnalytics, activityContext.getString(StringResourceIds.serverErrorTitle) + " " + activityContext.getString(StringResourceIds.serverErrorMessage), apiResponse.code() + " " + apiResponse.message(), "server");
                                    } else {
                                        AnalyticsTracker.trackSendMobileCodeError(mFirebaseAnalytics, activityContext.getString(StringResourceIds.networkErrorMessage), apiResponse.code() + " " + apiResponse.message(), "network");
                                    }

                                    if (apiResponse.code() == AppConfig.httpUnauthorizedCode.intValue()) {
                                        // Re-authenticate, then send the code again
                                        VerifyContactDetailsActivity.this.requestConfirmation(activityContext);
                                    } else {
                                        // Not successful from web service
                                        showUnsuccessfulResponse(
                                                apiResponse.code(),
                                                activityContext);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<SendMobileNoVerificationCodeResponse> call, Throwable t) {
                                // The dialog is dismissed and the generic request-failed message
                                // shown; no preference changes.
                                progressDialog.dismiss();

                                AnalyticsTracker.trackSendMobileCodeError(mFirebaseAnalytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");

                                DialogUtils.showMessage(
                                        activityContext,
                                        activityContext.getString(StringResourceIds.requestFailedMessage));
                            }
                        });
            }
        }
    }

    /**
     * Builds a new dialog on each call; the previous one is hidden rather than dismissed before
     * the field is replaced.
     */
    private void showPrivacyDialog() {
        if (privacyDialog != null) {
            privacyDialog.hide();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        // Html.fromHtml renders the markup contained in the notice string before it is shown.
        builder.setMessage(Html.fromHtml(activityContext.getString(StringResourceIds.contactPrivacyNotice)));
        builder.setPositiveButton(android.R.string.ok, null);
        // The negative button opens the privacy policy dialog, while the positive OK just closes
        // this one.
        builder.setNegativeButton(activityContext.getString(StringResourceIds.privacyPolicy),
                (dialog, which) -> showPrivacyPolicyDialog(activityContext));
        privacyDialog = builder.create();
        privacyDialog.show();
    }

    /**
     * Shows the pending contact in the instruction text, then runs handleResend with the cached
     * flags. The number parameter also receives the email in email mode.
     */
    private void showPendingContact(String number) {
        // Builds the text as prefix, space, contact and colon. With a 7-character prefix and the
        // contact "+1234", the bold span runs from index 8 to 13, covering just the contact and
        // leaving the space and the trailing colon plain.
        var str = new SpannableStringBuilder(String.format("%s %s:", activityContext.getString(StringResourceIds.verificationCodeSentTo), number));
        str.setSpan(new StyleSpan(Typeface.BOLD),
                activityContext.getString(StringResourceIds.verificationCodeSentTo).length() + 1,
                activityContext.getString(StringResourceIds.verificationCodeSentTo).length() + number.length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instructionText.setText(str);
        // Stays hidden until startCountdown sets its text and shows it.
        countdownText.setVisibility(View.INVISIBLE);
        // qualifyCache true means a request goes out only when the must-send flag is set;
        // otherwise the saved start time decides whether a countdown resumes or the expired text
        // shows.
        handleResend(true, false);
    }

    /**
     * Switches to the proceed state. The proceed label set here is what the action button's
     * listener checks, so this call turns submitting into navigation.
     */
    private void showEditState() {
        editLayout.setVisibility(View.VISIBLE);
        resendLayout.setVisibility(View.GONE);
        actionButton.setText(activityContext.getString(StringResourceIds.proceed));
    }

    /**
     * Picks between sending and resending by mode and flags. With qualifyCache true, a set
     * must-send flag triggers a request and a cleared one only restores the countdown from the
     * saved start time. With qualifyCache false a request always goes out. isResend chooses the
     * resend endpoint with the old reference over a brand-new code. Example: reopening the mobile
     * screen within five minutes of a successful send, with the flag cleared, resumes the
     * countdown without a new SMS.
     */
    private void handleResend(boolean qualifyCache, final boolean isResend) {
        if (activityContext.getString(StringResourceIds.mobileNumberHeader).equals(headerKey)) {
            if (qualifyCache) {
                boolean mustSendMobileNumberVerificationCode = PreferenceUtils.getBoolean(
                        activityContext,
                        "must_send_mobile_number_verification_code",
                        false);

                // A set flag means no code has been confirmed as sent yet, so one is requested
                // now; the showToastIfSuccess argument true suppresses the toast.
                if (mustSendMobileNumberVerificationCode) {
                    // Check first if it should just resend instead of gen another request
                    if (isResend) {
                        resendSmsOtp(true);
                    } else {
                        sendMobileCode(true);
                    }
                } else {
                    // Check if previous countdown is still running
                    startMobileCountdownFromPrefs();
                }
            } else {
                // Uncached mobile path: sendMobileCode gets false here, so its success toast is
                // shown.
                if (isResend) {
                    resendSmsOtp(false);
                } else {
                    sendMobileCode(false);
                }
            }
        } else if (activityContext.getString(StringResourceIds.emailHeader).equals(headerKey)) {
            if (qualifyCache) {
                boolean mustSendEmailCodeCode = PreferenceUtils.getBoolean(
                        activityContext,
                        "must_send_email_verification_code",
                        false);

                // Same rule as for mobile, reading the email must-send flag.
                if (mustSendEmailCodeCode) {
                    // Check first if it should just resend instead of gen another request
                    if (isResend) {
                        resendEmailOtp(true);
                    } else {
                        sendEmailCode(true);
                    }
                } else {
                    // Check if previous countdown is still running
                    startEmailCountdownFromPrefs();
                }
            } else {
                // The email path passes true in both calls here, unlike the mobile branch, so no
                // success toast is shown.
                if (isResend) {
                    resendEmailOtp(true);
                } else {
                    sendEmailCode(true);
                }
            }
        }
    }

    /**
     * Does nothing when no timer was ever created. The field is not cleared, so a timer that was
     * already cancelled may be cancelled again.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * A missing start time reads as 0, which startCountdown treats as long past, so the expired
     * text appears.
     */
    private void startMobileCountdownFromPrefs() {
        var timeStampStarted = PreferenceUtils.getLong(
                activityContext,
                "mobile_number_expiry_countdown_date_started",
                0L);

        startCountdown(timeStampStarted);
    }

    /**
     * Reads the email start time the same way; a missing value of 0 likewise shows the expired
     * text.
     */
    private void startEmailCountdownFromPrefs() {
        var timeStampStarted = PreferenceUtils.getLong(
                activityContext,
                "email_expiry_countdown_date_started",
                0L);

        startCountdown(timeStampStarted);
    }

    /**
     * Counts down only what remains of a five-minute window, 300000 ms, from the saved start time.
     * Example: started at T with now at T + 120000, the end is T + 300000, so the timer runs
     * 180000 ms and its first tick reads 03:00. At or past the end, for example with a start time
     * of 0, the expired text is shown and no timer is created.
     */
    private void startCountdown(long timeStampStarted) {
        // Async countdown here
        long countdownLength = 300000L;

        var timeNow = System.currentTimeMillis();

        var countdownEndTime = timeStampStarted + countdownLength;

        // A strict comparison, so a current time exactly at the end counts as expired.
        if (timeNow < countdownEndTime) {
            // Cancel previous countdown
            cancelCountdown();

            // Only the time left of the five-minute window
            countdownLength = countdownEndTime - timeNow;

            // Ticks every 1000 ms. It is created from UI callbacks, so its callbacks run on the
            // main thread and can set the text view directly.
            countDownTimer = new CountDownTimer(countdownLength, 1000) {
                public void onTick(long l) {

                    // Minutes and leftover seconds, zero-padded with a US locale so the digits
                    // stay ASCII. Example: 61500 ms gives 1 minute and 61 - 60 = 1 second, shown
                    // as 01:01. Since the remaining time never exceeds five minutes, minutes stay
                    // at one digit plus padding.
                    var asd = String.format(Locale.US, "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(l),
                            TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(l))
                    );

                    var str = new SpannableStringBuilder(String.format("%s %s", activityContext.getString(StringResourceIds.codeExpiresIn), asd));
                    // The bold span starts one past the prefix to skip the space and covers
                    // exactly the length of asd. With a 10-character prefix and "04:59" it spans
                    // indices 11 to 16.
                    str.setSpan(new StyleSpan(Typeface.BOLD),
                            activityContext.getString(StringResourceIds.codeExpiresIn).length() + 1,
                            activityContext.getString(StringResourceIds.codeExpiresIn).length() + asd.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countdownText.setText(str);
                }

                public void onFinish() {
                    // Replaces the last tick text with the expired message; the code field stays
                    // usable and resend remains available.
                    countdownText.setText(activityContext.getString(StringResourceIds.codeExpired));
                }
            };
            // Starts the timer; its first tick fires right away, so the time text appears
            // immediately rather than after one second.
            countDownTimer.start();
        } else {
            // No timer is created in this branch, and any earlier timer is left as it is.
            countdownText.setText(activityContext.getString(StringResourceIds.codeExpired));
        }
        // Shown on both branches, undoing the INVISIBLE set in showPendingContact.
        countdownText.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels the timer before finishing, so its callbacks stop updating views of the closing
     * activity. The close animation is set right after finish so that it applies to this exit.
     */
    private void finishWithTransition() {
        cancelCountdown();
        finish();
        overridePendingTransition(Attr.stay, Attr.closeExit);
    }
}
