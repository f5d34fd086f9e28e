/*
 * Request body of an email address, an otp and an otpRefNo, each stored unchanged by the
 * constructor and sent under a key of the same name. There are no getters, so the values can only
 * be read from the serialized body.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The context argument is held in a transient field, so Gson leaves it out of the body.
 */
public class ValidateEmailRequest {

    private transient Context context;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("otp")
    @Expose
    private String otp;

    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;

    public ValidateEmailRequest(Context context, String email, String otp, String otpRefNo) {
        this.context = context;
        this.email = email;
        this.otp = otp;
        this.otpRefNo = otpRefNo;
    }
}
