/*
 * Base reply model: Gson fills code and message, and subclasses add fields and override print,
 * logging a header before calling super.print for these two.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response
{
    
    @SerializedName("code")
    @Expose
    protected Integer code = -99;
    @SerializedName("message")
    @Expose
    protected String  message;
    
    public Integer getCode()
    {
        return code;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    public void print()
    {
        DebugLog.logIndentedKeyValue("code", "" + code, 1);
        DebugLog.logIndentedKeyValue("message", message, 1);
    }
    
    public void setCode(Integer code)
    {
        this.code = code;
    }
    
    public void setMessage(String message)
    {
        this.message = message;
    }
}
