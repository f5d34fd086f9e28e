/*
 * Reply to a loan booking that carries the updated LoanAcctInfo, a reference number and the
 * transaction date as text; loanAcctInfo is null when the reply omits it.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoanBookingResponse extends Response {

    @SerializedName("loanAcctInfo")
    @Expose
    private LoanAcctInfo loanAcctInfo;

    @SerializedName("refNo")
    @Expose
    private String refNo;

    @SerializedName("txnDate")
    @Expose
    private String txnDate;

    public LoanAcctInfo getLoanAcctInfo() {
        return loanAcctInfo;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getTxnDate() {
        return txnDate;
    }
}
