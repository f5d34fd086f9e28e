/*
 * Positive button of the -151 no-device dialog. It opens device registration with this attempt's
 * credentials and the email from the login reply.
 */
package com.dorvoria.mobilewallet.activities;

import android.content.DialogInterface;

import com.dorvoria.mobilewallet.network.models.LoginResponse;

public class RegisterDeviceClickListener implements DialogInterface.OnClickListener {

    public final LoginResponseCallback responseCallback;
    public final LoginResponse response;

    public RegisterDeviceClickListener(LoginResponseCallback responseCallback, LoginResponse response) {
        this.responseCallback = responseCallback;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The email is lowercased, and biometricLogin is read when the button is clicked, not when
        // the reply arrived.
        RegisterDeviceActivity.launch(
                responseCallback.loginActivity,
                responseCallback.username,
                response.getEmail().toLowerCase(),
                responseCallback.password,
                responseCallback.loginActivity.biometricLogin
        );
    }
}
