/*
 * Holds the result of linking a Mastercard: code, message, reference number and transaction date,
 * each mapped to its JSON key. It does not extend Response.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkMasterCardResponse {

    @SerializedName("message")
    @Expose
    protected String message;
    /**
     * Defaults to -99 rather than null, so the "" + code concatenation in print shows that value
     * when nothing sets the field.
     */
    @SerializedName("code")
    @Expose
    protected Integer code = -99;
    @SerializedName("refNo")
    @Expose
    protected String refNo;
    @SerializedName("transactionDate")
    @Expose
    protected String transactionDate;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }


    /**
     * Only code and message are logged, with no header line.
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

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }
}
