/*
 * Confirm action of the retry dialog from ResendSmsOtpCallback for a reply lacking a reference: it
 * marks an SMS retry as pending, then opens the OTP screen in the callback's resend mode.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.tools.DialogUtils;

public class SmsOtpResendRetryListener implements DialogUtils.DialogCallback {

    public final ResendSmsOtpCallback callback;

    public SmsOtpResendRetryListener(ResendSmsOtpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        ChangeContactDetailsVerificationActivity.setSmsRetryPending(callback.activity, true);
        ChangeContactDetailsVerificationActivity.showOtpScreen(callback.activity, callback.resend);
    }

    /**
     * Cancelling keeps the activity state as is.
     */
    @Override
    public void onCancel() {

    }
}
