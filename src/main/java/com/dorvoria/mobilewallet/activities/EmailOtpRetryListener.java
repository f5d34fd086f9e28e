/*
 * Confirm action of the retry dialog shown by SendEmailOtpCallback when the reply has no OTP
 * reference: it marks an email retry as pending, then opens the OTP screen in the same resend
 * mode.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.tools.DialogUtils;

public class EmailOtpRetryListener implements DialogUtils.DialogCallback {

    public final SendEmailOtpCallback callback;

    public EmailOtpRetryListener(SendEmailOtpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        ChangeContactDetailsVerificationActivity.setEmailRetryPending(callback.activity, true);
        ChangeContactDetailsVerificationActivity.showOtpScreen(callback.activity, callback.resend);
    }

    /**
     * Cancelling changes no activity state.
     */
    @Override
    public void onCancel() {

    }
}
