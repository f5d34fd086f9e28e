/*
 * Extends the shared response with the otp and otpRefNo fields of a mobile-number verification
 * reply, with getters and setters for both.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendMobileNoVerificationCodeResponse extends Response
{

    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;

    public String getOtp()
    {
        return otp;
    }

    public String getOtpRefNo()
    {
        return otpRefNo;
    }

    /**
     * Logs the header and the inherited code and message; otp and otpRefNo are not written.
     */
    @Override
    public void print()
    {
        DebugLog.logDebug("SendMobileNoVerificationCodeResponse:");
        super.print();
    }

    public void setOtp(String otp)
    {
        this.otp = otp;
    }

    public void setOtpRefNo(String otpRefNo)
    {
        this.otpRefNo = otpRefNo;
    }
}
