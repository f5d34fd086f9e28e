/*
 * Sends an e-mail address and an otpRefNo, the only two fields that reach the JSON body.
 * ResendEmailOTPResponse reads an otpRefNo back under the same key.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The context argument is held in a transient field, so Gson leaves it out of the body.
 */
public class ResendEmailOTPRequest {

    private transient Context context;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;

    public ResendEmailOTPRequest(Context context, String email, String otpRefNo) {
        this.context = context;
        this.email = email;
        this.otpRefNo = otpRefNo;
    }
}
