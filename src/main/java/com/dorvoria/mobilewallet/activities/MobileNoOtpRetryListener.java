/*
 * Confirm action of the retry dialog shown by SendMobileNoOtpCallback when the reply lacks an OTP
 * reference: it flags a mobile retry as pending on the activity, then opens the OTP screen with
 * the callback's resend flag.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.tools.DialogUtils;

public class MobileNoOtpRetryListener implements DialogUtils.DialogCallback {

    public final SendMobileNoOtpCallback callback;

    public MobileNoOtpRetryListener(SendMobileNoOtpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        ChangeContactDetailsVerificationActivity.setMobileRetryPending(callback.activity, true);
        ChangeContactDetailsVerificationActivity.showOtpScreen(callback.activity, callback.resend);
    }

    /**
     * Cancelling leaves the activity untouched.
     */
    @Override
    public void onCancel() {

    }
}
