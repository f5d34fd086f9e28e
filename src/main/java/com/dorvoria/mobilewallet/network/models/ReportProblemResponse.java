/*
 * Extends Response with the dispute message, dispute reference and transaction date of a filed
 * report. Gson sets all three as plain strings, and the getters return null for any key the reply
 * omits.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportProblemResponse extends Response {

    @SerializedName("disputeMessage")
    @Expose
    private String disputeMessage;

    @SerializedName("disputeRefNo")
    @Expose
    private String disputeRefNo;

    @SerializedName("transactionDate")
    @Expose
    private String transactionDate;

    public String getDisputeMessage() {
        return disputeMessage;
    }

    public String getDisputeRefNo() {
        return disputeRefNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }
}
