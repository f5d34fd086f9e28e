/*
 * Handles the reply to an email OTP resend and reaches the activity only through its static
 * helpers. Each path closes the progress dialog first, then the code either stores the OTP
 * reference and shows the OTP screen, offers a retry dialog, or reports an error. The reference
 * goes under the key the other three OTP callbacks also write, so the reply handled last decides
 * which reference is kept.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.network.models.ResendEmailOTPResponse;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;

import app.res.R;

import app.ui.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResendEmailOtpCallback implements Callback<ResendEmailOTPResponse> {

    public final ChangeContactDetailsVerificationActivity activity;

    /**
     * Also read by EmailOtpResendRetryListener, so a retry opens the OTP screen in the same mode
     * as this request.
     */
    public final boolean resend;

    public ResendEmailOtpCallback(ChangeContactDetailsVerificationActivity activity, boolean resend) {
        this.activity = activity;
        this.resend = resend;
    }

    @Override
    public void onResponse(Call<ResendEmailOTPResponse> apiCall, Response<ResendEmailOTPResponse> apiResponse) {
        // Done before branching so the spinner closes on every outcome, errors included.
        ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
        if (apiResponse.isSuccessful()) {
            ResendEmailOTPResponse response = apiResponse.body();
            if (response != null) {
                // A code of 0 means success; any other value shows the server's own message.
                if (response.getCode() == 0) {
                    // A success code with an empty reference never reaches the OTP screen
                    // directly; the user gets a retry dialog instead.
                    if (Validators.isNotEmpty(response.getOtpRefNo())) {
                        // Saved before the screen opens; the shared key overwrites any reference
                        // from an earlier request.
                        PreferenceUtils.setPreference(ChangeContactDetailsVerificationActivity.getActivityContext(activity), "otp_reference_number", response.getOtpRefNo());
                        ChangeContactDetailsVerificationActivity.showOtpScreen(activity, resend);
                    } else
                        DialogUtils.showConfirmDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), "", ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.message_sendotp_error), false, ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.btn_retry), new EmailOtpResendRetryListener(ResendEmailOtpCallback.this));
                } else {
                    DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), response.getMessage());
                }
            } else
                DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.error_server));
        } else {
            // A 401 goes to retryOtpRequest with true, where the send callbacks pass false; other
            // HTTP errors are shown by status code.
            if (apiResponse.code() == AppConfig.httpUnauthorizedCode)
                ChangeContactDetailsVerificationActivity.retryOtpRequest(activity, ChangeContactDetailsVerificationActivity.getActivityContext(activity), true);
            else
                activity.showUnsuccessfulResponse(apiResponse.code(), ChangeContactDetailsVerificationActivity.getActivityContext(activity));
        }
    }

    @Override
    public void onFailure(Call<ResendEmailOTPResponse> apiCall, Throwable t) {
        // Transport failures, with no HTTP status, also close the spinner first and show a
        // connection error.
        ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
        DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.error_connection_failed));
    }
}
