/*
 * Response model adding an otpRefNo string, filled by Gson from the reply and read through
 * getOtpRefNo.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyLinkAccountResponse extends Response {

    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;

    public String getOtpRefNo() {
        return otpRefNo;
    }
}
