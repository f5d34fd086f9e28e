package com.dorvoria.mobilewallet.activities.signup

import com.dorvoria.mobilewallet.tools.AuthTokenManager

class SuccessListener(
    val mode: Int,
    val activity: EverifyFieldsActivity
) : AuthTokenManager.AuthCallback {

    // Mode 0 retries the manual entry request, mode 1 the QR code request
    override fun onSuccess() {
        // Any mode other than 0 or 1 does nothing, so requestPermissionThen callers must pass
        // exactly 0 (manual entry) or 1 (QR code).
        if (mode == 0) {
            activity.verifyWithManualEntry()
        } else if (mode == 1) {
            activity.verifyWithQrCode()
        }
    }

}
