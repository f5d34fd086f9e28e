/*
 * Holds the code, message and reference number returned when linking an ATM card; it stands alone
 * rather than extending Response.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkATMCardResponse {

    @SerializedName("message")
    @Expose
    protected String message;
    /**
     * Starts at -99 instead of null, so getCode returns -99 when nothing has set the field.
     */
    @SerializedName("code")
    @Expose
    protected Integer code = -99;
    @SerializedName("refNo")
    @Expose
    protected String refNo;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRefNo() {
        return refNo;
    }

    /**
     * Logs code and message at indent level 1 with no header; refNo is left out.
     */
    public void print() {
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
