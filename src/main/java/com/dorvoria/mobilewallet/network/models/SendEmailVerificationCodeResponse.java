/*
 * Extends the shared response with an otp and its reference number read from the reply. There are
 * getters but no setters, so these values come only from deserialization.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.SerializedName;

public class SendEmailVerificationCodeResponse extends Response
{
    
    @SerializedName("otp")
    private String otp;
    @SerializedName("otpRefNo")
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
     * Logs only the header and the inherited code and message, not the otp fields.
     */
    @Override
    public void print()
    {
        DebugLog.logDebug("SendEmailVerificationCodeResponse:");
        super.print();
    }
}
