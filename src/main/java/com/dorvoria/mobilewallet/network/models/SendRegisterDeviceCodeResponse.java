/*
 * Extends the shared response with otp and otpRefNo read from the reply. Both are exposed through
 * getters only, so deserialization is what sets them.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendRegisterDeviceCodeResponse extends Response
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
     * Only the header, code and message are logged.
     */
    @Override
    public void print()
    {
        DebugLog.logDebug("SendRegisterDeviceCodeResponse:");
        super.print();
    }
}
