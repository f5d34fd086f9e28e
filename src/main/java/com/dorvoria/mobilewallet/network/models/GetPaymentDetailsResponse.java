/*
 * Gson-mapped reply to a payment details lookup that carries a status and message, reference
 * number, transaction date, merchant name, amount and rate, each exposed through a getter.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * status is "SUCCESS", "PAYMENT_IN_PROCESS" or a failure status described by statusMsg.
 */
public class GetPaymentDetailsResponse extends Response {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("statusMsg")
    @Expose
    private String statusMsg;

    @SerializedName("refNo")
    @Expose
    private String refNo;

    @SerializedName("transactionDate")
    @Expose
    private String transactionDate;

    @SerializedName("merchantName")
    @Expose
    private String merchantName;

    /**
     * Primitive double, so a reply without txnAmt reads as 0.0 rather than null; check status
     * before relying on the amount.
     */
    @SerializedName("txnAmt")
    @Expose
    private double txnAmt;

    /**
     * Carried as text, unlike txnAmt, so it must be parsed wherever a number is needed.
     */
    @SerializedName("fxRate")
    @Expose
    private String fxRate;

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public double getTxnAmt() {
        return txnAmt;
    }

    public String getFxRate() {
        return fxRate;
    }
}
