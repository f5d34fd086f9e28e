/*
 * Runs the mobile-number verification step of a registration flow, showing either a verified state
 * or a pending state with a code countdown. onCreate reads the registration values from shared
 * preferences and compares them with a "verified" snapshot of the same values. If all five match,
 * the verified layout is shown and the main button reads "next"; otherwise the pending label is
 * shown and the countdown resumes from a stored start time. The info button's dialog calls
 * verifyLinkAccount, which requests a code, stores its reference number and start time, and
 * restarts the countdown. The main button then either moves on to EmailVerificationActivity or
 * checks the input and calls validateMobileNumber, which writes the verified snapshot when the
 * server returns code 0.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.network.models.PagIBIGIDRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGLinkAccountRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGNameRegisterRequest;
import com.dorvoria.mobilewallet.network.models.ValidateMobileNoRequest;
import com.dorvoria.mobilewallet.network.models.ValidateMobileNoResponse;
import com.dorvoria.mobilewallet.network.models.VerifyLinkAccountResponse;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.ToastUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import network.api.ConversionApi;
import network.api.VerificationApi;

import startup.AppInitializer;

import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Id;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.binding.MobileNumberVerificationBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Most fields are filled once in onCreate from preferences and then reused by the request builders
 * and by the snapshot written after a successful validation.
 */
public class MobileNumberVerificationActivity extends BaseActivity {
    public boolean isNewEmail;
    public Activity hostActivity;
    /**
     * At most one timer is kept here; startCountdown cancels the old one before replacing it, and
     * exitVerification cancels it on leaving.
     */
    public CountDownTimer countDownTimer;
    /**
     * Holds the country code string followed by the stored number, with no "+"; the "+" is added
     * only for the on-screen label.
     */
    public String mobileNumber;
    public ProgressDialog progressDialog;
    /**
     * Holds only the terms dialog from the privacy button so it can be hidden before a new one is
     * built; the info button's dialog is a local and is not kept here.
     */
    public AlertDialog alertDialog;
    public String lastName;
    public String birthday;
    public String midNo;
    /**
     * Built in onCreate as the msHash string resource followed by the stored value, and compared
     * and sent in that form.
     */
    public String atmCardNo;
    public String email;
    /**
     * Defaults to true when the preference is missing; on success it is copied to its own
     * "verified" key, but it plays no part in the onCreate match check.
     */
    public boolean isNewMobileNo;
    public MobileNumberVerificationBinding binding;

    // the UI
    public Toolbar toolbar;
    public LinearLayout layoutVerified;
    public LinearLayout layoutPending;
    public TextView labelText;
    public TextView countdownText;
    public EditText mobileNumberInput;
    public Button verifyButton;

    /**
     * The timer is only created when a code is still within CODE_VALIDITY, so it can be null here.
     */
    private void cancelCountdown() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result for request code 1019 moves on; any other result only reaches
        // the superclass handling.
        if(requestCode == 1019 && resultCode == RESULT_OK)
            EmailVerificationActivity.start(hostActivity);
    }

    @Override
    public void onBackPressed() {
        /*
         * Does not call the superclass; the activity is closed
         * through exitVerification() instead.
         */
        exitVerification();
    }

    /**
     * Shared by the system back action and the toolbar up arrow so both leave the screen the same
     * way.
     */
    private void exitVerification(){
        // Cancelling first stops onTick and onFinish from writing to countdownText after the
        // activity has finished.
        cancelCountdown();
        finish();
        // Called right after finish() so this pair of animations is used for the closing
        // transition.
        overridePendingTransition(Attr.sharedTransitionAnim, Attr.exitTransitionAnim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        AppInitializer.initialize(this);
        /* call superclass method */
        super.onCreate(savedInstanceState);
        /* assign host activity to this */
        hostActivity = this;
        /* inflate the layout */
        initiateBinding();
        /* overriden transition */
        overridePendingTransition(Attr.entryTransitionAnim, Attr.sharedTransitionAnim);
        /* tint the drawables */
        Drawable iconBack = DrawableUtils.getTintedDrawable(this, Drawable2.navigationIconRes, Color2.toolbarIconTintRes);
        toolbar.setNavigationIcon(iconBack);
        /* now deal with the toolbar */
        setSupportActionBar(toolbar);


        // The action bar only exists after setSupportActionBar, and the null check keeps the title
        // and up-arrow setup from failing if it is absent.
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        /* init the ProgressDialog */
        progressDialog = new ProgressDialog(hostActivity, ResourceIds.plainProgressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(hostActivity.getString(StringResourceIds.registering));

        // read the registration values from the shared preferences
        lastName        = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_last_name", "");
        // Concatenates the country code string with the stored number, e.g. a code string "CC" and
        // stored "123" give "CC123".
        mobileNumber    = hostActivity.getString(StringResourceIds.phCountryCode) + PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_mobile_no", "");
        email           = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_email", "");
        birthday        = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_birthday", "");
        midNo           = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_mid_no", "");
        atmCardNo       = hostActivity.getString(StringResourceIds.msHash) + PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_atm_card_no", "");
        isNewMobileNo   = PreferenceUtils.getBoolean(hostActivity, "pag_ibig_registration_key_is_new_mobile_no", true);
        isNewEmail      = PreferenceUtils.getBoolean(hostActivity, "pag_ibig_registration_key_is_new_email", true);

        // shared preference verified
        String verifiedLastName     = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_last_name", "");
        String verifiedMobileNo     = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_mobile_no", "");
        String verifiedBirthday     = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_birthday", "");
        String verifiedMidNo        = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_mid_no", "");
        String verifiedAtmCardNo    = PreferenceUtils.getString(hostActivity, "pag_ibig_registration_key_verified_atm_card_no", "");

        // check
        if(
            lastName.equals(verifiedLastName)       && mobileNumber.equals(verifiedMobileNo) &&
            birthday.equals(verifiedBirthday)       && midNo.equals(verifiedMidNo) &&
            atmCardNo.equals(verifiedAtmCardNo)
        ) showVerifiedState();
        else showUnverifiedState("+" + mobileNumber);
    }

    /**
     * Inflates the layout, sets it as content, copies the bound views into fields and wires the
     * three button listeners; it must run before any view field is used.
     */
    private void initiateBinding(){
        // initiate binding
        binding = MobileNumberVerificationBinding.inflate(getLayoutInflater());
        // set binding to the content view
        setContentView(binding.getRoot());
        // initialize local UI references
        this.toolbar = binding.toolbar;
        this.layoutVerified = binding.layoutVerified;
        this.layoutPending = binding.layoutPending;
        this.labelText = binding.labelText;
        this.countdownText = binding.countdownText;
        this.mobileNumberInput = binding.mobileNumberInput;
        this.verifyButton = binding.verifyButton;

        /* configure the status bar for the root view and the verify button */
        WindowInsetsHelper.configureStatusBarForView(this, binding.rootView);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, verifyButton);

        // The info button asks for confirmation first; only the positive button calls
        // verifyLinkAccount, and cancel just closes the dialog.
        binding.infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(hostActivity);
                alertBuilder.setTitle(StringResourceIds.restore_account);
                alertBuilder.setMessage(StringResourceIds.restore_account_message);
                alertBuilder.setPositiveButton(StringResourceIds.proceed, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        verifyLinkAccount();
                    }
                });
                alertBuilder.setNegativeButton(StringResourceIds.cancel, null);
                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.show();
            }
        });

        binding.privacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Hides the earlier terms dialog, if any, before the field is overwritten with a
                // new one.
                if(alertDialog != null)
                    alertDialog.hide();
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                String terms = hostActivity.getString(StringResourceIds.termsAndConditionWithLink);
                builder.setMessage(Html.fromHtml(terms));
                // "Agree" has no listener, so it only closes the dialog; the negative button opens
                // the privacy policy dialog instead.
                builder.setPositiveButton(hostActivity.getString(StringResourceIds.agree), null);
                builder.setNegativeButton(hostActivity.getString(StringResourceIds.viewTerms), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showPrivacyPolicyDialog(hostActivity);
                    }
                });
                alertDialog = builder.create();
                alertDialog.show();
            }
        });

        binding.verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text doubles as the state flag: showVerifiedState sets it to the
                // "next" string, and any other text means verification is still pending.
                if(hostActivity.getString(StringResourceIds.next).equals(verifyButton.getText().toString())){
                    EmailVerificationActivity.start(hostActivity);
                } else {
                    // Checks run in order: empty input first, then a length below the Id.minLength
                    // integer resource, and only then the network call; with a minimum of 6, five
                    // characters show the invalid dialog.
                    if(mobileNumberInput.getText().toString().isEmpty()){
                        mobileNumberInput.requestFocus();
                        new AlertDialog.Builder(hostActivity)
                                .setMessage(StringResourceIds.mobile_no_empty_message)
                                .setPositiveButton(android.R.string.ok, null)
                                .create()
                                .show();
                    } else if(mobileNumberInput.getText().length() < getResources().getInteger(Id.minLength)) {
                        mobileNumberInput.requestFocus();
                        new AlertDialog.Builder(hostActivity)
                                .setMessage(StringResourceIds.mobile_no_invalid_message)
                                .setPositiveButton(android.R.string.ok, null)
                                .create()
                                .show();
                    } else validateMobileNumber();
                }
            }
        });
    }

    /**
     * Switches the two layouts and relabels the button, which makes the verify button's next press
     * take the "next" branch.
     */
    private void showVerifiedState(){
        layoutVerified.setVisibility(View.VISIBLE);
        layoutPending.setVisibility(View.GONE);
        verifyButton.setText(hostActivity.getString(StringResourceIds.next));
    }

    /**
     * Builds "<sent text> <number>:" and bolds only the number.
     */
    private void showUnverifiedState(String mobileNumber){
        /* label */
        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format("%s %s:", hostActivity.getString(StringResourceIds.verification_code_sent), mobileNumber));
        // bold the mobile no
        ssb.setSpan(new StyleSpan(Typeface.BOLD), hostActivity.getString(StringResourceIds.verification_code_sent).length() + 1, hostActivity.getString(StringResourceIds.verification_code_sent).length() + mobileNumber.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelText.setText(ssb);
        /* countdown */
        countdownText.setVisibility(View.INVISIBLE);
        restoreCountdown();
    }

    /**
     * Computes how much of CODE_VALIDITY remains since startDate; a start time 120000 ms ago gives
     * a 180000 ms timer ticking each second. A startDate of 0 makes the difference exceed the
     * validity, so "resend code" is shown at once.
     */
    private void startCountdown(long startDate){
        long timeDiff = System.currentTimeMillis() - startDate;
        /* if it times out sets textview to resend code */
        if(timeDiff < CODE_VALIDITY){
            // Cancels any running timer so two timers never write to the same view.
            cancelCountdown();
            countDownTimer = new CountDownTimer(CODE_VALIDITY - timeDiff, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into whole minutes and leftover seconds; 125000 ms
                    // gives 2 minutes and 125 - 120 = 5 seconds, shown as "02:05".
                    String clock = String.format(Locale.US, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    SpannableStringBuilder text = new SpannableStringBuilder(String.format("%s %s", hostActivity.getString(StringResourceIds.time_remaining), clock));
                    // bold the remaining time
                    text.setSpan(new StyleSpan(Typeface.BOLD), hostActivity.getString(StringResourceIds.time_remaining).length() + 1, hostActivity.getString(StringResourceIds.time_remaining).length() + clock.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countdownText.setText(text);
                }

                public void onFinish() {
                    // When time runs out the text switches to the resend prompt; nothing here
                    // starts a new request.
                    countdownText.setText(hostActivity.getString(StringResourceIds.resend_code));
                }
            }.start();
        } else countdownText.setText(hostActivity.getString(StringResourceIds.resend_code));
        // Runs in both branches, so the text becomes visible whether a timer was started or not.
        countdownText.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the stored start time, with 0 when no code was ever requested, and hands it to
     * startCountdown; verifyLinkAccount calls it again after saving a fresh start time.
     */
    public final void restoreCountdown(){
        startCountdown(PreferenceUtils.getLong(hostActivity, "pag_ibig_registration_key_verification_code_countdown_date_started", 0L));
    }

    /**
     * Returns early when isDevOptEnabledManually is true; if no Retrofit client is created nothing
     * happens, with no spinner or dialog.
     */
    public final void validateMobileNumber(){
        if(isDevOptEnabledManually()) return;
        Retrofit thisRetrofit = ApiClient.createAuthClient(hostActivity);
        if(thisRetrofit != null){
            progressDialog.show();
            /* create the API service */
            VerificationApi verificationApi = thisRetrofit.create(VerificationApi.class);
            // The reference number is the one saved by verifyLinkAccount; if no code was ever
            // requested the empty default is sent.
            String otpRefNo = PreferenceUtils.getString(hostActivity, "otp_reference_number", "");
            // Sends mobileNumber with its country code, the text typed in mobileNumberInput, and
            // the stored reference number.
            ValidateMobileNoRequest request = new ValidateMobileNoRequest(hostActivity, mobileNumber, mobileNumberInput.getText().toString(), otpRefNo);
            verificationApi.validateSmsOtp(request).enqueue(new Callback<ValidateMobileNoResponse>() {
                public void onResponse(Call<ValidateMobileNoResponse> call, Response<ValidateMobileNoResponse> response) {
                    /* dismiss progress dialog */
                    progressDialog.dismiss();
                    DebugLog.logDebug(request.toString());
                    if(response.isSuccessful()){
                        ValidateMobileNoResponse respObj = response.body();

                        if(respObj != null){
                            // print the response for debugging
                            respObj.print();
                            // Only code 0 counts as success. Writing the snapshot lets a later
                            // visit with the same five values open straight into the verified
                            // state without a new code.
                            if(respObj.getCode() == 0){
                                showVerifiedState();
                                // shared preference verified
                                PreferenceUtils.putString(hostActivity, "pag_ibig_registration_key_verified_last_name", lastName);
                                PreferenceUtils.putString(hostActivity, "pag_ibig_registration_key_verified_mobile_no", mobileNumber);
                                PreferenceUtils.putString(hostActivity, "pag_ibig_registration_key_verified_birthday", birthday);
                                PreferenceUtils.putString(hostActivity, "pag_ibig_registration_key_verified_mid_no", midNo);
                                PreferenceUtils.putString(hostActivity, "pag_ibig_registration_key_verified_atm_card_no", atmCardNo);
                                // shared preference verified
                                PreferenceUtils.putBoolean(hostActivity, "pag_ibig_registration_key_verified_is_new_mobile_no", isNewMobileNo);
                                // Moves on immediately after saving, without waiting for a button
                                // press.
                                EmailVerificationActivity.start(hostActivity);
                            } else DialogUtils.showErrorDialog(hostActivity, respObj.getMessage());
                        } else DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringResourceIds.response_incorrect_format));
                    } else showUnsuccessfulResponse(response.code(), hostActivity);
                }
                public void onFailure(Call<ValidateMobileNoResponse> call, Throwable t) {
                    /* dismiss progress dialog */
                    progressDialog.dismiss();
                    // Any transport failure is reported with the no-internet message, whatever the
                    // cause.
                    DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringResourceIds.noInternetConnection));
                }
            });
        }
    }

    /**
     * Requests a code with the link-account data, under the same dev-option and null-client guards
     * as validateMobileNumber.
     */
    public final void verifyLinkAccount(){
        if(isDevOptEnabledManually()) return;
        Retrofit thisRetrofit = ApiClient.createAuthClient(hostActivity);
        if(thisRetrofit != null){
            progressDialog.show();
            /* create the API service */
            ConversionApi conversionApi = thisRetrofit.create(ConversionApi.class);
            conversionApi.linkAccount(buildLinkAccountRequest()).enqueue(new Callback<VerifyLinkAccountResponse>() {
                public void onResponse(Call<VerifyLinkAccountResponse> call, Response<VerifyLinkAccountResponse> response) {
                    /* dismiss progress dialog */
                    progressDialog.dismiss();
                    if(response.isSuccessful()){
                        VerifyLinkAccountResponse respObj = response.body();
                        if(respObj != null){
                            // These four codes are handled the same way; any other code shows the
                            // server's message.
                            if(respObj.getCode() == 0 || respObj.getCode() == -172 || respObj.getCode() == -173 || respObj.getCode() == -174){
                                // Saved for the next validateMobileNumber call, which sends it
                                // with the code.
                                PreferenceUtils.putString(hostActivity, "otp_reference_number", respObj.getOtpRefNo());

                                /* show toast */
                                ToastUtils.makeText(hostActivity, hostActivity.getString(StringResourceIds.verify_msisdn_email_sent), Toast.LENGTH_SHORT).show();
                                /* register the current time */
                                long now = System.currentTimeMillis();
                                // Saving the current time resets the countdown, so
                                // restoreCountdown sees a difference near zero and runs the full
                                // five minutes.
                                PreferenceUtils.putLong(hostActivity, "pag_ibig_registration_key_verification_code_countdown_date_started", now);
                                // restore the countdown
                                restoreCountdown();
                            } else DialogUtils.showErrorDialog(hostActivity, respObj.getMessage());
                        } else DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringResourceIds.response_incorrect_format));
                    } else showUnsuccessfulResponse(response.code(), hostActivity);
                }
                public void onFailure(Call<VerifyLinkAccountResponse> call, Throwable t) {
                    /* dismiss progress dialog */
                    progressDialog.dismiss();
                    DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringResourceIds.noInternetConnection));
                }
            });
        }
    }

    /**
     * Builds the request from the fields set in onCreate, so mobileNumber carries the country code
     * and atmCardNo carries the msHash prefix.
     */
    public final PagIBIGLinkAccountRegisterRequest buildLinkAccountRequest(){
        return new PagIBIGLinkAccountRegisterRequest(
                new PagIBIGNameRegisterRequest(lastName),
                new PagIBIGIDRegisterRequest(midNo),
                atmCardNo, birthday, mobileNumber, email
        );
    }

    @Override
    public boolean onSupportNavigateUp() {
        /*
         * The toolbar's back button closes the activity the same way
         * as onBackPressed(), through exitVerification().
         */
        exitVerification();
        // Returning true marks the up navigation as handled.
        return true;
    }

    // validity of a verification code in milliseconds
    private static final long CODE_VALIDITY = 300000;

    /**
     * Starts the screen with no extras, since all its input comes from shared preferences.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, MobileNumberVerificationActivity.class);
        context.startActivity(intent);
    }
}
