/*
 * Handles the reply to the first mobile-number verification code request and acts on the activity
 * through its static helpers. The progress dialog is closed before anything else. A code of 0 with
 * a reference stores the reference and shows the OTP screen. A code of 0 without one offers a
 * retry through MobileNoOtpRetryListener. Other results raise an error dialog. The reference key
 * is shared with the email and resend callbacks, so each stored reference replaces the last.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.network.models.SendMobileNoVerificationCodeResponse;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;

import app.res.R;

import app.ui.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendMobileNoOtpCallback implements Callback<SendMobileNoVerificationCodeResponse> {

    public final ChangeContactDetailsVerificationActivity activity;

    /**
     * Read again by MobileNoOtpRetryListener so that a retried request opens the OTP screen in the
     * same mode.
     */
    public final boolean resend;

    public SendMobileNoOtpCallback(ChangeContactDetailsVerificationActivity activity, boolean resend) {
        this.activity = activity;
        this.resend = resend;
    }

    @Override
    public void onResponse(Call<SendMobileNoVerificationCodeResponse> apiCall, Response<SendMobileNoVerificationCodeResponse> apiResponse) {
        // Placed first so no branch, including the error dialogs, can leave the spinner showing.
        ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
        if (apiResponse.isSuccessful()) {
            SendMobileNoVerificationCodeResponse response = apiResponse.body();
            if (response != null) {
                // Code 0 is the only success value; any other code shows the server-supplied
                // message.
                if (response.getCode() == 0) {
                    // If the reference is empty, the user sees a retry dialog; confirming it flags
                    // a mobile retry and then opens the screen.
                    if (Validators.isNotEmpty(response.getOtpRefNo())) {
                        // Written before showOtpScreen, and it overwrites a reference saved by any
                        // earlier OTP request.
                        PreferenceUtils.setPreference(ChangeContactDetailsVerificationActivity.getActivityContext(activity), "otp_reference_number", response.getOtpRefNo());
                        ChangeContactDetailsVerificationActivity.showOtpScreen(activity, resend);
                    } else
                        DialogUtils.showConfirmDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), "", ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.message_sendotp_error), false, ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.btn_retry), new MobileNoOtpRetryListener(SendMobileNoOtpCallback.this));
                } else {
                    DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), response.getMessage());
                }
            } else
                DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.error_server));
        } else {
            // A 401 calls retryOtpRequest with false, as the email send path does; remaining HTTP
            // errors go to showUnsuccessfulResponse.
            if (apiResponse.code() == AppConfig.httpUnauthorizedCode)
                ChangeContactDetailsVerificationActivity.retryOtpRequest(activity, ChangeContactDetailsVerificationActivity.getActivityContext(activity), false);
            else
                activity.showUnsuccessfulResponse(apiResponse.code(), ChangeContactDetailsVerificationActivity.getActivityContext(activity));
        }
    }

    @Override
    public void onFailure(Call<SendMobileNoVerificationCodeResponse> apiCall, Throwable t) {
        // When no HTTP response arrives at all, the spinner closes and a connection error is
        // shown.
        ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
        DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.error_connection_failed));
    }
}
