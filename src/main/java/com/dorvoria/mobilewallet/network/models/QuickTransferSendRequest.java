/*
 * Transfer body that QuickTransferRequest nests under "transferRequest". The constructor sets the
 * amount, password, payment type, purpose, loyalty number and originating mobile number, plus the
 * nested QuickTransferReceivingAcct and PaymentDetails blocks. Nothing here reads the fields back;
 * Gson writes them and recurses into the two nested objects.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickTransferSendRequest {

    /**
     * txnAmt is a double, so Gson writes an amount of 250 as 250.0 and keeps whatever binary
     * rounding the double carries.
     */
    @SerializedName("txnAmt")
    @Expose
    private double txnAmt;

    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("paymentType")
    @Expose
    private String paymentType;

    @SerializedName("purpose")
    @Expose
    private String purpose;

    @SerializedName("loyaltyNo")
    @Expose
    private String loyaltyNo;

    @SerializedName("originatingMobileNo")
    @Expose
    private String originatingMobileNo;

    @SerializedName("receivingAcct")
    @Expose
    private QuickTransferReceivingAcct receivingAcct;

    @SerializedName("paymentDetails")
    @Expose
    private PaymentDetails paymentDetails;

    public QuickTransferSendRequest(double txnAmt, String password, String paymentType, String purpose, String loyaltyNo, String originatingMobileNo, QuickTransferReceivingAcct receivingAcct, PaymentDetails paymentDetails) {
        this.txnAmt = txnAmt;
        this.password = password;
        this.paymentType = paymentType;
        this.purpose = purpose;
        this.loyaltyNo = loyaltyNo;
        this.originatingMobileNo = originatingMobileNo;
        this.receivingAcct = receivingAcct;
        this.paymentDetails = paymentDetails;
    }
}
