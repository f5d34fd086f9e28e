/*
 * Request body holding an email and a password, both set only by the constructor and sent under
 * the JSON keys "email" and "password"; nothing in the class reads them back.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendRegisterDeviceCodeRequest {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("password")
    @Expose
    private String password;

    public SendRegisterDeviceCodeRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
