/*
 * Confirm action of the retry dialog raised by ResendEmailOtpCallback when a resend succeeds
 * without a reference: it flags an email resend as pending, then opens the OTP screen in the
 * callback's resend mode.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.tools.DialogUtils;

public class EmailOtpResendRetryListener implements DialogUtils.DialogCallback {

    public final ResendEmailOtpCallback callback;

    public EmailOtpResendRetryListener(ResendEmailOtpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        ChangeContactDetailsVerificationActivity.setEmailResendPending(callback.activity, true);
        ChangeContactDetailsVerificationActivity.showOtpScreen(callback.activity, callback.resend);
    }

    /**
     * Dismissing the dialog leaves the pending flag and the screen as they were.
     */
    @Override
    public void onCancel() {

    }
}
