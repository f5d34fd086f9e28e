/*
 * Wraps one mobile number, which Gson sends as the celNo field to request a verification code;
 * print logs it under a header.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendMobileNoVerificationCodeRequest
{
    
    @SerializedName("celNo")
    @Expose
    private String celNo;
    
    /**
     * The Context argument is not stored; only the number is kept.
     */
    public SendMobileNoVerificationCodeRequest(Context ctx, String celNo)
    {
        this.celNo = celNo;
    }
    
    public String getCelNo()
    {
        return celNo;
    }
    
    public void print()
    {
        DebugLog.logDebug("SendMobileNoVerificationCodeRequest:");
        DebugLog.logKeyValue("celNo", celNo);
    }
    
    public void setCelNo(String celNo)
    {
        this.celNo = celNo;
    }
}
