/*
 * Gson fills this from a reply holding a status code, message, CVV and expiry. The getters hand
 * these values to callers, and print logs just the code and message.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestCVVResponse
{
    
    @SerializedName("code")
    @Expose
    protected Integer code = -99;
    @SerializedName("cvv")
    @Expose
    protected String  cvv;
    @SerializedName("expiry")
    @Expose
    protected String  expiry;
    @SerializedName("message")
    @Expose
    protected String  message;
    
    public Integer getCode()
    {
        return code;
    }
    
    public String getCvv()
    {
        return cvv;
    }
    
    public String getExpiry()
    {
        return expiry;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    /**
     * cvv and expiry are left out of the log output, and only code and message are written.
     */
    public void print()
    {
        // A null code is written as the text null through the string concatenation.
        DebugLog.logIndentedKeyValue("code", "" + code, 1);
        DebugLog.logIndentedKeyValue("message", message, 1);
    }
    
    public void setCode(Integer code)
    {
        this.code = code;
    }
    
    public void setCvv(String cvv)
    {
        this.cvv = cvv;
    }
    
    public void setExpiry(String expiry)
    {
        this.expiry = expiry;
    }
    
    public void setMessage(String message)
    {
        this.message = message;
    }
}
