/*
 * Handles the reply to the first email verification code request for the change-contact activity.
 * It reaches the activity through static helpers and always dismisses the progress dialog first.
 * Code 0 with a reference saves the reference and opens the OTP screen. Code 0 without one shows a
 * retry dialog wired to EmailOtpRetryListener. The same preference key is written by the resend
 * and mobile callbacks, so the last reply handled sets the reference.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeResponse;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;

import app.res.R;

import app.ui.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendEmailOtpCallback implements Callback<SendEmailVerificationCodeResponse> {

    public final ChangeContactDetailsVerificationActivity activity;

    /**
     * Forwarded to showOtpScreen here and by EmailOtpRetryListener, keeping a retry in the same
     * mode as the original send.
     */
    public final boolean resend;

    public SendEmailOtpCallback(ChangeContactDetailsVerificationActivity activity, boolean resend) {
        this.activity = activity;
        this.resend = resend;
    }

    @Override
    public void onResponse(Call<SendEmailVerificationCodeResponse> apiCall, Response<SendEmailVerificationCodeResponse> apiResponse) {
        // Dismissed up front so that every branch below, success or error, starts with the spinner
        // closed.
        ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
        if (apiResponse.isSuccessful()) {
            SendEmailVerificationCodeResponse response = apiResponse.body();
            if (response != null) {
                // Success is a code of exactly 0; other codes display response.getMessage() as the
                // error.
                if (response.getCode() == 0) {
                    // An empty reference routes to a retry dialog rather than the OTP screen; its
                    // confirm sets the email retry flag before opening it.
                    if (Validators.isNotEmpty(response.getOtpRefNo())) {
                        // Stored ahead of the screen; an older reference under this shared key is
                        // replaced.
                        PreferenceUtils.setPreference(ChangeContactDetailsVerificationActivity.getActivityContext(activity), "otp_reference_number", response.getOtpRefNo());
                        ChangeContactDetailsVerificationActivity.showOtpScreen(activity, resend);
                    } else
                        DialogUtils.showConfirmDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), "", ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.message_sendotp_error), false, ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.btn_retry), new EmailOtpRetryListener(SendEmailOtpCallback.this));
                } else {
                    DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), response.getMessage());
                }
            } else
                DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.error_server));
        } else {
            // Unlike both resend callbacks, a 401 here calls retryOtpRequest with false; any other
            // HTTP error is reported by code.
            if (apiResponse.code() == AppConfig.httpUnauthorizedCode) {
                ChangeContactDetailsVerificationActivity.retryOtpRequest(activity, ChangeContactDetailsVerificationActivity.getActivityContext(activity), false);
            } else
                activity.showUnsuccessfulResponse(apiResponse.code(), ChangeContactDetailsVerificationActivity.getActivityContext(activity));
        }
    }

    @Override
    public void onFailure(Call<SendEmailVerificationCodeResponse> apiCall, Throwable t) {
        // Network-level failures close the spinner and show the connection error string.
        ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
        DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.error_connection_failed));
    }
}
