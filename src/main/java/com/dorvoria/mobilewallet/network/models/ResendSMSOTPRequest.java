/*
 * Sends the mobile number under "celNo" together with an otpRefNo. The layout mirrors
 * ResendEmailOTPRequest, with the number in place of the e-mail address and the same
 * three-argument constructor order.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The context argument is held in a transient field, so Gson leaves it out of the body.
 */
public class ResendSMSOTPRequest {

    private transient Context context;

    @SerializedName("celNo")
    @Expose
    private String celNo;

    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;

    public ResendSMSOTPRequest(Context context, String celNo, String otpRefNo) {
        this.context = context;
        this.celNo = celNo;
        this.otpRefNo = otpRefNo;
    }
}
