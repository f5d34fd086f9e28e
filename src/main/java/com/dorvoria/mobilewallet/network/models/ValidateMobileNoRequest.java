/*
 * Carries a mobile number and the one-time code entered for it, plus optionally that code's
 * reference number, as celNo, otp and otpRefNo. The three-argument constructor leaves otpRefNo
 * null until setOtpRefNo is called, and the four-argument one sets it directly.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateMobileNoRequest
{
    
    @SerializedName("celNo")
    @Expose
    private String celNo;
    
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;
    
    /**
     * The Context argument is not stored by either constructor.
     */
    public ValidateMobileNoRequest(Context ctx, String celNo, String otp)
    {
        this.celNo = celNo;
        this.otp = otp;
    }
    
    public ValidateMobileNoRequest(Context ctx, String celNo, String otp, String otpRefNo)
    {
        this.celNo = celNo;
        this.otp = otp;
        this.otpRefNo = otpRefNo;
    }
    
    public String getCelNo()
    {
        return celNo;
    }
    
    public String getOtp()
    {
        return otp;
    }
    
    public String getOtpRefNo()
    {
        return otpRefNo;
    }
    
    /**
     * Logs the number and the code, but not otpRefNo.
     */
    public void print()
    {
        DebugLog.logDebug("ValidateMobileNoRequest:");
        DebugLog.logKeyValue("celNo", celNo);
        DebugLog.logKeyValue("otp", otp);
    }
    
    public void setCelNo(String celNo)
    {
        this.celNo = celNo;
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
