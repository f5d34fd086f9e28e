/*
 * Confirm handler for the rejected-ID dialog; it opens the verification status screen. Cancel only
 * closes the dialog and leaves the user on the login screen.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.tools.DialogUtils;

public class ReuploadDialogCallback implements DialogUtils.DialogCallback {

    public final LoginResponseCallback responseCallback;

    public ReuploadDialogCallback(LoginResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void onConfirm() {

        //LAUNCH PAG-IBIG ACTIVITY
        PagIBIGVerificationStatusActivity.launch(responseCallback.loginActivity);

    }

    @Override
    public void onCancel() {

    }

}
