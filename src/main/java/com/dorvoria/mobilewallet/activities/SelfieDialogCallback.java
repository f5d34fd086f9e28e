/*
 * Handler for the photo save-failure dialog. Its OK continues post-login navigation with the
 * stored password, so a failed save does not block login; cancel does nothing.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.tools.DialogUtils;

//PROFILE PICTURE DIALOG ACTION
public class SelfieDialogCallback implements DialogUtils.DialogCallback {

    public final SelfieResponseCallback selfieCallback;

    public SelfieDialogCallback(SelfieResponseCallback selfieCallback) {
        this.selfieCallback = selfieCallback;
    }

    @Override
    public void onConfirm() {

        //CALL ACTION
        selfieCallback.loginActivity.navigateAfterLoginFlow(selfieCallback.password);

    }

    @Override
    public void onCancel() {

    }
}
