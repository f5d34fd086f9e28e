/*
 * Payment part of a QuickPaymentRequest. The constructor sets all four fields, and with no getters
 * they are read only by Gson when it writes the body: amount as a double (150 becomes 150.0) and
 * acquirerId as an int.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentDTO {

    @SerializedName("amount")
    @Expose
    private double amount;

    @SerializedName("orderNo")
    @Expose
    private String orderNo;

    @SerializedName("merchantName")
    @Expose
    private String merchantName;

    @SerializedName("acquirerId")
    @Expose
    private int acquirerId;

    public PaymentDTO(double amount, String orderNo, String merchantName, int acquirerId) {
        this.amount = amount;
        this.orderNo = orderNo;
        this.merchantName = merchantName;
        this.acquirerId = acquirerId;
    }
}
