/*
 * Runs the email verification step of a registration flow: it loads the entered registration
 * details from preferences, requests an emailed one-time code, validates the code the user types
 * and then routes to the next screen. onCreate compares the entered details with the last verified
 * snapshot and either shows the verified view or sends a code and starts the resend countdown.
 * sendVerificationCode stores the OTP reference number and countdown start time that
 * validateEmailCode and restoreCountdown later read back. After a successful validation the
 * verified snapshot is saved, and routeAfterVerification picks the signature screen, the ATM PIN
 * screen or persistValidatedDataAndProceed.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.binding.ActivityEmailVerificationBinding;
import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Id;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeResponse;
import com.dorvoria.mobilewallet.network.models.ValidateEmailRequest;
import com.dorvoria.mobilewallet.network.models.ValidateEmailResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.ToastUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import network.api.VerificationApi;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EmailVerificationActivity extends BaseActivity {

    /**
     * Current registration inputs read from preferences in onCreate; mobileNo and atmCardNo carry
     * a string-resource prefix, and the same prefixed values are later saved as the verified
     * snapshot, so the two sets compare directly.
     */
    public String lastName, mobileNo, email, birthday, midNo, atmCardNo;
    /**
     * Both default to true when no preference is stored; they are copied to the verified keys on
     * success and decide in routeAfterVerification whether the ATM PIN step is needed.
     */
    public boolean isNewMobileNoFlag, isNewEmailFlag;

    /**
     * Filled only by routeAfterVerification from the verified keys; persistValidatedDataAndProceed
     * writes these fields, so it depends on routeAfterVerification having run first in this
     * instance.
     */
    public String lastNameVerified, mobileNoVerified, emailVerified, birthdayVerified, midNoVerified, atmCardNoVerified;

    public androidx.appcompat.widget.Toolbar toolbar;
    public android.widget.LinearLayout verifiedContainer, unverifiedContainer;
    public android.widget.TextView instructionText, countdownText;
    public EditText codeInput;
    public android.widget.Button actionButton;

    public ActivityEmailVerificationBinding binding;
    /**
     * Null until the first countdown starts; startCountdown cancels any running timer before
     * replacing it so that two timers never write to countdownText.
     */
    public CountDownTimer countDownTimer;
    public Activity hostActivity;
    public ProgressDialog progressDialog;
    /**
     * Keeps the last privacy dialog so that a repeated tap on the privacy button hides the earlier
     * one before showing a new one.
     */
    public AlertDialog confirmDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EmailVerificationActivity.class));
    }

    /**
     * Stops the countdown before finishing so that its ticks no longer update views of a finished
     * activity.
     */
    private void exitActivity(){
        cancelCountdown();

        finish();
        overridePendingTransition(Attr.holdAnimation, Attr.closeExitAnimation);
    }

    private void showVerifiedView() {
        this.verifiedContainer.setVisibility(View.VISIBLE);
        this.unverifiedContainer.setVisibility(View.GONE);
        // The button text doubles as mode state: the action click handler compares it with this
        // same label to decide between routing onward and validating a code.
        this.actionButton.setText(hostActivity.getString(StringResourceIds.verifiedActionLabel));
    }
    /**
     * Builds "prefix email:" and bolds only the email; with a 10-character prefix and a
     * 15-character email the span runs from 11 (after the space) to 26, leaving the trailing colon
     * plain.
     */
    private void showPendingEmailMessage(final String email){
        String message = String.format("%s %s:",
                hostActivity.getString(StringResourceIds.emailInstructionPrefix), email);
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                hostActivity.getString(StringResourceIds.emailInstructionPrefix).length() + 1,
                hostActivity.getString(StringResourceIds.emailInstructionPrefix).length() + email.length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.instructionText.setText(builder);
        this.countdownText.setVisibility(View.INVISIBLE);
        // Shows the countdown from whatever start time is already stored; a code request still in
        // flight resets it when its response arrives.
        this.restoreCountdown();
    }

    private void initiateBinding() {
        binding = ActivityEmailVerificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbarLayout.toolbar;
        verifiedContainer = binding.verifiedContainer;
        unverifiedContainer = binding.unverifiedContainer;
        instructionText = binding.instructionText;
        countdownText = binding.countdownText;
        codeInput = binding.codeInput;
        actionButton = binding.actionButton;

        // Applies status-bar and window-inset handling to the toolbar and the action button right
        // after the content view is set.
        WindowInsetsHelper.configureStatusBarForView(this, toolbar);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, actionButton);

        binding.resendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation before requesting a new code; confirming sends a fresh
                // code, which also overwrites the stored reference number and restarts the
                // countdown.
                new AlertDialog.Builder(hostActivity)
                        .setTitle(StringResourceIds.resourceId_changeEmailTitle)
                        .setMessage(StringResourceIds.resourceId_changeEmailMessage)
                        .setPositiveButton(StringResourceIds.confirmLabel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                sendVerificationCode();
                            }
                        })
                        .setNegativeButton(StringResourceIds.cancelLabel, null)
                        .create()
                        .show();
            }
        });

        binding.privacyInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(confirmDialog != null){ confirmDialog.hide(); }

                AlertDialog.Builder dialogBuilder;
                dialogBuilder = new AlertDialog.Builder(hostActivity);
                // Html.fromHtml renders markup held in the privacy string resource as styled text.
                dialogBuilder.setMessage(Html.fromHtml(hostActivity.getString(StringResourceIds.dataPrivacyMessage)));
                dialogBuilder.setPositiveButton(hostActivity.getString(StringResourceIds.dialogCloseLabel), null);
                dialogBuilder.setNegativeButton(hostActivity.getString(StringResourceIds.privacyPolicyLabel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showPrivacyPolicyDialog(hostActivity);
                    }
                });

                confirmDialog = dialogBuilder.create();
                confirmDialog.show();
            }
        });

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In verified mode the button only routes onward and no code is checked.
                if (hostActivity.getString(StringResourceIds.verifiedActionLabel).equals(actionButton.getText().toString())) {
                    routeAfterVerification();
                    return;
                }

                // An empty code and a code shorter than the length defined in resources get
                // separate messages; only a code of full length reaches the server.
                if (codeInput.getText().toString().isEmpty()) {
                    codeInput.requestFocus();

                    new AlertDialog.Builder(hostActivity)
                            .setMessage(StringResourceIds.errorCodeEmpty)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();

                    return;
                }

                if (codeInput.getText().length() < getResources().getInteger(Id.codeLength)) {
                    codeInput.requestFocus();

                    new AlertDialog.Builder(hostActivity)
                            .setMessage(StringResourceIds.errorCodeTooShort)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();

                    return;
                }

                validateEmailCode();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AppInitializer runs before super.onCreate, so its setup is in place before the base
        // activity initialises.
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        hostActivity = this;

        initiateBinding();

        // Pairs with the closing transition in exitActivity.
        overridePendingTransition(Attr.openEnterAnimation, Attr.holdAnimation);

        Drawable navigationIcon = DrawableUtils.getTintedDrawable(this, Drawable2.backIcon,
                Color2.navigationIconColor);

        toolbar.setNavigationIcon(navigationIcon);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Not cancelable, so the user cannot dismiss it while a request is running; both network
        // callbacks dismiss it.
        progressDialog = new ProgressDialog(hostActivity, ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(hostActivity.getString(StringResourceIds.loadingMessage));

        lastName = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_last_name", "");
        mobileNo = hostActivity.getString(StringResourceIds.mobileNumberPrefix) + PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_mobile_no", "");
        email = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_email", "");
        birthday = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_birthday", "");
        midNo = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_mid_no", "");
        atmCardNo = hostActivity.getString(StringResourceIds.atmCardNumberPrefix) + PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_atm_card_no", "");
        isNewMobileNoFlag = PreferenceUtils.getBoolean(hostActivity, "pag_ibig_registration_key_is_new_mobile_no", true);
        isNewEmailFlag = PreferenceUtils.getBoolean(hostActivity, "pag_ibig_registration_key_is_new_email", true);

        // These locals read the verified snapshot written by validateEmailCode; they are separate
        // from the same-named fields, which stay unset here.
        String lastNameVerified = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_last_name", "");
        String mobileNoVerified = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_mobile_no", "");
        String emailVerified = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_email", "");
        String birthdayVerified = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_birthday", "");
        String midNoVerified = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_mid_no", "");
        String atmCardNoVerified = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_atm_card_no", "");

        // All six values must equal the verified snapshot to skip sending a code; a change to any
        // single field, such as the email, triggers a new code request.
        if (lastName.equals(lastNameVerified) && mobileNo.equals(mobileNoVerified) && email.equals(emailVerified)
                && birthday.equals(birthdayVerified) && midNo.equals(midNoVerified) && atmCardNo.equals(atmCardNoVerified)) {
            showVerifiedView();
        } else {

            // The request is asynchronous, so showPendingEmailMessage runs right away and first
            // shows the countdown from the previously stored start time.
            sendVerificationCode();

            showPendingEmailMessage(email);
        }

    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Copies the verified snapshot into the validated_atm_pin keys, so that a later
     * routeAfterVerification finds them equal and goes straight to the signature screen.
     */
    public final void persistValidatedDataAndProceed() {
        PreferenceUtils.putString(hostActivity,
                "pag_ibig_registration_key_validated_atm_pin_last_name", lastNameVerified);
        PreferenceUtils.putString(hostActivity,
                "pag_ibig_registration_key_validated_atm_pin_mobile_no", mobileNoVerified);
        PreferenceUtils.putString(hostActivity,
                "pag_ibig_registration_key_validated_atm_pin_email", emailVerified);
        PreferenceUtils.putString(hostActivity,
                "pag_ibig_registration_key_validated_atm_pin_birthday", birthdayVerified);
        PreferenceUtils.putString(hostActivity,
                "pag_ibig_registration_key_validated_atm_pin_mid_no", midNoVerified);
        PreferenceUtils.putString(hostActivity,
                "pag_ibig_registration_key_validated_atm_pin_atm_card_no", atmCardNoVerified);

        SignatureTakingActivity.launch(hostActivity);
    }

    public final void sendVerificationCode() {
        // Returns early without any request when isDevOptEnabledManually reports true; the same
        // check guards validateEmailCode.
        if (isDevOptEnabledManually()) {
            return;
        }

        Retrofit retrofit = ApiClient.createAuthClient(hostActivity);
        // When no client is returned, the method exits before the progress dialog is shown, so
        // nothing is left to dismiss.
        if (retrofit == null) {
            return;
        }

        progressDialog.show();
        VerificationApi call = retrofit.create(VerificationApi.class);

        // The code is requested for the email loaded in onCreate, which is the address that
        // validateEmailCode later submits with the code.
        SendEmailVerificationCodeRequest request = new SendEmailVerificationCodeRequest(hostActivity, email);

        call.sendEmailOtp(request).enqueue(new Callback<SendEmailVerificationCodeResponse>() {
            @Override
            public void onResponse(Call<SendEmailVerificationCodeResponse> call, Response<SendEmailVerificationCodeResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    SendEmailVerificationCodeResponse sendResponseResponse = response.body();
                    if (sendResponseResponse != null) {
                        // Response codes 0, -172, -173 and -174 are all handled as a sent code;
                        // any other code shows the server message and leaves the stored reference
                        // number and countdown unchanged.
                        if (sendResponseResponse.getCode() == 0
                                || sendResponseResponse.getCode() == -172
                                || sendResponseResponse.getCode() == -173
                                || sendResponseResponse.getCode() == -174) {

                            // The reference number is saved so that validateEmailCode can send it
                            // back with the typed code.
                            PreferenceUtils.putString(hostActivity,
                                    "otp_reference_number", sendResponseResponse.getOtpRefNo());

                            ToastUtils.makeText(hostActivity,
                                    hostActivity.getString(StringResourceIds.verificationCodeSentMessage), Toast.LENGTH_SHORT).show();

                            // The start time is persisted rather than kept in memory so that the
                            // countdown can be rebuilt from it when the screen is opened again.
                            PreferenceUtils.putLong(hostActivity,
                                    "pag_ibig_registration_key_verification_code_countdown_date_started",
                                    System.currentTimeMillis());
                            restoreCountdown();
                        } else {
                            DialogUtils.showMessage(hostActivity,
                                    sendResponseResponse.getMessage());
                        }
                    } else {
                        DialogUtils.showMessage(hostActivity,
                                hostActivity.getString(StringResourceIds.errorEmptyResponse));
                    }
                } else {
                    // A non-2xx HTTP response is passed to the shared handler with its status
                    // code.
                    showUnsuccessfulResponse(response.code(), hostActivity);
                }
            }

            @Override
            public void onFailure(Call<SendEmailVerificationCodeResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Network or conversion failures end here; the progress dialog is dismissed first
                // in every outcome.
                DialogUtils.showMessage(hostActivity,
                        hostActivity.getString(StringResourceIds.errorRequestFailed));
            }
        });

    }

    /**
     * Measures elapsed time from a stored start in milliseconds against a five-minute window; for
     * example, a start 90,000 ms ago leaves 300,000 − 90,000 = 210,000 ms and the timer counts
     * down from 03:30.
     */
    public final void startCountdown(long countdownStartDate){
        long millisFromStart, millisRemaining;
        millisFromStart = System.currentTimeMillis() - countdownStartDate;
        millisRemaining = 5 * 60 * 1000; //5 mins
        millisRemaining = millisRemaining - millisFromStart;

        // A start time of 0 (nothing stored) or one older than five minutes skips the timer and
        // shows the resend-available text straight away.
        if(millisFromStart < 5 * 60 * 1000){
            cancelCountdown();

            // Ticks once per second; onTick receives the remaining milliseconds and redraws the
            // label.
            countDownTimer = new CountDownTimer(millisRemaining, 1000) {
                public void onTick(long millisUntilFinished) {

                    // The minutes come from whole minutes and the seconds are the remainder;
                    // 210,000 ms gives 3 minutes and 210 − 180 = 30 seconds, shown as "03:30".
                    // Locale.US keeps the digits ASCII.
                    String hms = String.format(Locale.US, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                    String message = String.format("%s %s",
                            hostActivity.getString(StringResourceIds.resendCountdownPrefix), hms);
                    SpannableStringBuilder builder = new SpannableStringBuilder(message);
                    // Bolds only the time after the prefix and its separating space, using the
                    // same offset method as the email message.
                    builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                            hostActivity.getString(StringResourceIds.resendCountdownPrefix).length() + 1,
                            hostActivity.getString(StringResourceIds.resendCountdownPrefix).length() + hms.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    countdownText.setText(builder);
                }

                public void onFinish() {
                    countdownText.setText(hostActivity.getString(StringResourceIds.resendAvailableMessage));
                }
            };

            countDownTimer.start();

        }else {
            this.countdownText.setText(hostActivity.getString(StringResourceIds.resendAvailableMessage));
        }

        // Made visible in both branches, so the label shows either the running time or the
        // resend-available text.
        this.countdownText.setVisibility(View.VISIBLE);

        return;
    }


    public final void restoreCountdown(){
        // Defaults to 0 when no code was ever sent, which startCountdown treats as an expired
        // window.
        long countdownStartDate = PreferenceUtils.getLong(hostActivity, "pag_ibig_registration_key_verification_code_countdown_date_started", 0L);
        this.startCountdown(countdownStartDate);

        return;
    }

    public final void validateEmailCode(){
        if (isDevOptEnabledManually()) {
            return;
        }

        Retrofit retrofit = ApiClient.createAuthClient(hostActivity);
        if (retrofit == null) {
            return;
        }

        progressDialog.show();

        VerificationApi call = retrofit.create(VerificationApi.class);

        // The reference number saved by the last accepted send request; it defaults to empty when
        // none was stored.
        String referenceNumber = PreferenceUtils.getString(hostActivity, "otp_reference_number", "");
        ValidateEmailRequest request = new ValidateEmailRequest(hostActivity, email, codeInput.getText().toString(), referenceNumber);
        call.validateEmailOtp(request).enqueue(new Callback<ValidateEmailResponse>() {
            @Override
            public void onResponse(Call<ValidateEmailResponse> call, Response<ValidateEmailResponse> response) {

                progressDialog.dismiss();

                if (response.isSuccessful()) {

                    ValidateEmailResponse validateEmailResponse = response.body();

                    if (validateEmailResponse != null) {

                        validateEmailResponse.print();

                        // Only code 0 counts as success here; any other code shows the server
                        // message and keeps the screen in code-entry mode.
                        if (validateEmailResponse.getCode() == 0) {

                            // Switching to the verified view also changes the button label, so a
                            // later tap routes onward instead of validating again.
                            showVerifiedView();

                            // Saves the current inputs as the verified snapshot that onCreate
                            // compares against on the next visit and that routeAfterVerification
                            // reads back right below.
                            PreferenceUtils.putString(hostActivity,
                                    "pag_ibig_registration_key_verified_last_name", lastName);
                            PreferenceUtils.putString(hostActivity,
                                    "pag_ibig_registration_key_verified_mobile_no", mobileNo);
                            PreferenceUtils.putString(hostActivity,
                                    "pag_ibig_registration_key_verified_email", email);
                            PreferenceUtils.putString(hostActivity,
                                    "pag_ibig_registration_key_verified_birthday", birthday);
                            PreferenceUtils.putString(hostActivity,
                                    "pag_ibig_registration_key_verified_mid_no", midNo);
                            PreferenceUtils.putString(hostActivity,
                                    "pag_ibig_registration_key_verified_atm_card_no", atmCardNo);

                            // The flags are saved under verified keys so that routing uses the
                            // values in force when this code was validated.
                            PreferenceUtils.putBoolean(hostActivity,
                                    "pag_ibig_registration_key_verified_is_new_mobile_no", isNewMobileNoFlag);
                            PreferenceUtils.putBoolean(hostActivity,
                                    "pag_ibig_registration_key_verified_is_new_email", isNewEmailFlag);

                            routeAfterVerification();

                        } else {

                            DialogUtils.showMessage(hostActivity,
                                    validateEmailResponse.getMessage());

                        }
                    } else {
                        DialogUtils.showMessage(hostActivity,
                                hostActivity.getString(StringResourceIds.errorEmptyResponse));
                    }
                } else {
                    showUnsuccessfulResponse(response.code(), hostActivity);
                }

            }

            @Override
            public void onFailure(Call<ValidateEmailResponse> call, Throwable t) {

                progressDialog.dismiss();
                DialogUtils.showMessage(hostActivity,
                        hostActivity.getString(StringResourceIds.errorRequestFailed));

            }
        });

    }
    /**
     * Reloads the verified snapshot into the fields and compares it with the values last recorded
     * as validated with the ATM PIN. An exact match on all six goes straight to the signature
     * screen. Otherwise the stored flags decide: if either is true (the default when absent) the
     * ATM PIN screen opens, and if both are false the snapshot is copied into the validated keys
     * and the signature screen opens.
     */
    public final void routeAfterVerification(){

        this.lastNameVerified = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_last_name", "");
        this.mobileNoVerified = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_mobile_no", "");
        this.emailVerified = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_email", "");
        this.birthdayVerified = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_birthday", "");
        this.midNoVerified = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_mid_no", "");
        this.atmCardNoVerified = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_atm_card_no", "");

        String lastNameValidatedAtPin = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_validated_atm_pin_last_name", "");
        String mobileNoValidatedAtPin = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_validated_atm_pin_mobile_no", "");
        String emailValidatedAtPin = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_validated_atm_pin_email", "");
        String birthdayValidatedAtPin = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_validated_atm_pin_birthday", "");
        String midNoValidatedAtPin = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_validated_atm_pin_mid_no", "");
        String atmCardNoValidatedAtPin = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_validated_atm_pin_atm_card_no", "");

        if(this.lastNameVerified.equals(lastNameValidatedAtPin)   &&   mobileNoVerified.equals(mobileNoValidatedAtPin)
                && emailVerified.equals(emailValidatedAtPin)
                && birthdayVerified.equals(birthdayValidatedAtPin)
                && midNoVerified.equals(midNoValidatedAtPin)
                && atmCardNoVerified.equals(atmCardNoValidatedAtPin)){

            // Verified details already match the ones validated with the ATM PIN
            SignatureTakingActivity.launch(hostActivity);
            return;

        }else{

            boolean isNewEmail = PreferenceUtils.getBoolean(hostActivity, "pag_ibig_registration_key_verified_is_new_email", true);
            boolean isNewMobileNo = PreferenceUtils.getBoolean(hostActivity, "pag_ibig_registration_key_verified_is_new_mobile_no", true);

            // A changed email or mobile number needs the ATM PIN step; when neither changed, the
            // verified details are accepted as they are.
            if(isNewEmail || isNewMobileNo){

                EnterATMPINActivity.start(hostActivity);
                return;

            }else{

                persistValidatedDataAndProceed();
                return;

            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up navigation and the back button both leave through exitActivity, so the timer
        // is cancelled and the closing transition is played on either path.
        exitActivity();
        return true;
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result with request code 1019 and RESULT_OK continues to
        // persistValidatedDataAndProceed; any other result leaves the screen as it is.
        if (requestCode == 1019 && resultCode == Activity.RESULT_OK) {
            persistValidatedDataAndProceed();
        }
    }
}
