/*
 * Payment request for an order: paying account, amount as text, order number, merchant name,
 * remarks and password, with the payment type and acquirer ID as optional extras. The six-argument
 * constructor leaves the two extras null and the eight-argument one sets them; every other field
 * is final.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayRequest {
    @SerializedName("acctNo")
    @Expose
    private final String acctNo;

    @SerializedName("txnAmt")
    @Expose
    private final String txnAmt;

    @SerializedName("orderNumber")
    @Expose
    private final String orderNumber;

    @SerializedName("merchantName")
    @Expose
    private final String merchantName;

    @SerializedName("remarks")
    @Expose
    private final String remarks;

    @SerializedName("password")
    @Expose
    private final String password;


    @SerializedName("paymentType")
    @Expose
    private String paymentType;

    @SerializedName("acquirerId")
    @Expose
    private String acquirerId;

    public PayRequest(String acctNo, String txnAmt, String orderNumber, String merchantName, String remarks, String password) {
        this.acctNo = acctNo;
        this.txnAmt = txnAmt;
        this.orderNumber = orderNumber;
        this.merchantName = merchantName;
        this.remarks = remarks;
        this.password = password;
    }

    /**
     * The argument order differs from the six-argument constructor: acquirerId sits between
     * merchantName and remarks, and paymentType comes last, after password. All are Strings, so a
     * call written for the other order still compiles and fills the wrong keys.
     */
    public PayRequest(String acctNo, String txnAmt, String orderNumber, String merchantName, String acquirerId, String remarks, String password, String paymentType) {
        this.acctNo = acctNo;
        this.txnAmt = txnAmt;
        this.orderNumber = orderNumber;
        this.merchantName = merchantName;
        this.acquirerId = acquirerId;
        this.remarks = remarks;
        this.password = password;
        this.paymentType = paymentType;
    }

    /**
     * Masks the password with a fixed string and logs the optional fields even when they are null.
     */
    public void print() {
        DebugLog.logKeyValue("acctNo", acctNo);
        DebugLog.logKeyValue("txnAmt", txnAmt);
        DebugLog.logKeyValue("orderNumber", orderNumber);
        DebugLog.logKeyValue("merchantName", merchantName);
        DebugLog.logKeyValue("remarks", remarks);
        DebugLog.logKeyValue("acquirerId", acquirerId);
        DebugLog.logKeyValue("password", "********");
        DebugLog.logKeyValue("paymentType", paymentType);

    }
}
