/*
 * Result of a card block or unblock call with the same shape as the ATM variant: a code, a message
 * and a refNo read by Gson. print leaves out refNo.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockAndUnblockMasterCardResponse {

    @Expose
    @SerializedName("code")
    protected Integer code;

    @Expose
    @SerializedName("message")
    protected String message;

    @Expose
    @SerializedName("refNo")
    protected String refNo;

    public BlockAndUnblockMasterCardResponse() {
        // When the reply omits "code", getCode returns this -99 default instead of null, as long
        // as Gson creates the object through this no-argument constructor.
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
        // The "" prefix lets a null code log as "null".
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
