/*
 * Gson fills this from a reply body, reading code, message and refNo by their JSON names. print
 * logs only code and message.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoveATMCardResponse
{
    
    @SerializedName("code")
    @Expose
    protected Integer code = -99;
    @SerializedName("message")
    @Expose
    protected String  message;
    @SerializedName("refNo")
    @Expose
    protected String refNo;
    
    public Integer getCode()
    {
        return code;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    public String getRefNo()
    {
        return refNo;
    }
    
    public void print()
    {
        // String concatenation turns a null code into the text null instead of throwing.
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
    
    public void setRefNo(String refNo)
    {
        this.refNo = refNo;
    }
}
