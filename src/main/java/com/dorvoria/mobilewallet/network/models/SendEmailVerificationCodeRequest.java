/*
 * Wraps one email address, which Gson sends as the email field to request a verification code;
 * print logs it under a header.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendEmailVerificationCodeRequest
{
    
    @SerializedName("email")
    @Expose
    private String email;
    
    /**
     * The Context argument is not stored; only the email is kept.
     */
    public SendEmailVerificationCodeRequest(Context ctx, String email)
    {
        this.email = email;
    }
    
    public String getEmail()
    {
        return email;
    }
    
    public void print()
    {
        DebugLog.logDebug("SendEmailVerificationCodeRequest:");
        DebugLog.logKeyValue("email", email);
    }
    
    public void setEmail(String email)
    {
        this.email = email;
    }
}
