/*
 * Extends Response with a refund's transaction number and date. Both getters map a missing value
 * to "", while print logs the raw fields after the parent's output.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefundTransactionResponse extends Response
{
    @Expose
    @SerializedName("transactionNo")
    private String transactionNo;

    @Expose
    @SerializedName("transactionDate")
    private String transactionDate;

    public String getTransactionDate()
    {
        if(transactionDate != null) return transactionDate;
        return "";
    }

    public String getTransactionNo()
    {
        if(transactionNo != null) return transactionNo;
        return "";
    }

    @Override
    public void print()
    {
        DebugLog.logDebug("RefundTransactionResponse:");
        super.print();
        // Passes the raw fields, which may be null, rather than the "" the getters would return.
        DebugLog.logIndentedKeyValue("transactionNo", transactionNo, 1);
        DebugLog.logIndentedKeyValue("transactionDate", transactionDate, 1);
    }
}
