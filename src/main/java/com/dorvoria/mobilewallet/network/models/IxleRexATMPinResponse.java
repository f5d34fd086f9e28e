/*
 * Holds the JSON reply of an ATM PIN call (a result code, a message and an allowed-retries count),
 * which callers read and write through plain accessors and log through print.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IxleRexATMPinResponse
{
    @Expose
    @SerializedName("code")
    protected Integer code = -99;

    @Expose
    @SerializedName("pinAllowedRetries")
    protected Integer pinAllowedRetries;

    @Expose
    @SerializedName("message")
    protected String message;

    public Integer getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public Integer getPinAllowedRetries()
    {
        return pinAllowedRetries;
    }

    public void print()
    {
        // Concatenating with "" turns a null Integer into the text "null" instead of throwing.
        DebugLog.logIndentedKeyValue("code", "" + code, 1);
        DebugLog.logIndentedKeyValue("message", message, 1);
        DebugLog.logIndentedKeyValue("pinAllowedRetries", "" + pinAllowedRetries, 1);
    }

    public void setCode(Integer code)
    {
        this.code = code;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setPinAllowedRetries(Integer pinAllowedRetries)
    {
        this.pinAllowedRetries = pinAllowedRetries;
    }
}
