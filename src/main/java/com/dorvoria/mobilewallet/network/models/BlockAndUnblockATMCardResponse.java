/*
 * Result of an ATM card block or unblock call, mapped by Gson to a numeric code, a message and a
 * reference number; print logs only the code and the message.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockAndUnblockATMCardResponse {

    @Expose
    @SerializedName("code")
    protected Integer code;

    @Expose
    @SerializedName("message")
    protected String message;

    @Expose
    @SerializedName("refNo")
    protected String refNo;

    public BlockAndUnblockATMCardResponse() {
        // Seeds code with -99. When Gson builds the object through this constructor and the JSON
        // has no code key, getCode then returns -99 instead of null.
        this.code = -99;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRefNo() {
        return refNo;
    }


    public void print() {
        // Concatenating with "" turns a null code into the text "null" rather than failing.
        DebugLog.logIndentedKeyValue("code", "" + code, 1);
        DebugLog.logIndentedKeyValue("message", message, 1);
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }
}
