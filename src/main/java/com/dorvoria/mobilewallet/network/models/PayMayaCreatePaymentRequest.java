/*
 * Builds the payment-creation payload: the paying account, a nested amount object, merchant and
 * acquirer identifiers, the payment type and an optional order number. The two constructors differ
 * only in whether orderNumber is set, and it is the one non-final field. print logs the amount
 * through the nested object's own print, between the account and merchant fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayMayaCreatePaymentRequest {
    @SerializedName("acctNo")
    @Expose
    private final String acctNo;

    @SerializedName("transactionAmount")
    @Expose
    private final PayMayaCreatePaymentAmountRequest transactionAmount;

    @SerializedName("merchantId")
    @Expose
    private final String merchantId;

    @SerializedName("merchantName")
    @Expose
    private final String merchantName;

    @SerializedName("acquirerId")
    @Expose
    private final String acquirerId;

    @SerializedName("paymentType")
    @Expose
    private final String paymentType;

    /**
     * Left null by the six-argument constructor; under Gson's default settings null fields are
     * left out, so the key is then missing from the JSON.
     */
    @SerializedName("orderNumber")
    @Expose
    private String orderNumber;

    public PayMayaCreatePaymentRequest(String accountNo, PayMayaCreatePaymentAmountRequest transactionAmount, String merchantId, String merchantName, String acquirerId, String paymentType) {
        this.acctNo = accountNo;
        this.transactionAmount = transactionAmount;
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.acquirerId = acquirerId;
        this.paymentType = paymentType;
    }

    public PayMayaCreatePaymentRequest(String accountNo, PayMayaCreatePaymentAmountRequest transactionAmount, String merchantId, String merchantName, String acquirerId, String paymentType, String orderNumber) {
        this.acctNo = accountNo;
        this.transactionAmount = transactionAmount;
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.acquirerId = acquirerId;
        this.paymentType = paymentType;
        this.orderNumber = orderNumber;
    }

    /**
     * transactionAmount must be non-null because its print is called; a missing orderNumber is
     * passed to the log as null. The labels ending in ": " appear in the log text exactly as
     * written.
     */
    public void print() {
        DebugLog.logKeyValue("acctNo: ", acctNo);
        DebugLog.logDebug("transactionAmount: ");
        transactionAmount.print();
        DebugLog.logKeyValue("merchantId: ", merchantId);
        DebugLog.logKeyValue("merchantName: ", merchantName);
        DebugLog.logKeyValue("acquirerId: ", acquirerId);
        DebugLog.logKeyValue("paymentType", paymentType);
        DebugLog.logKeyValue("orderNumber", orderNumber);

    }

}
