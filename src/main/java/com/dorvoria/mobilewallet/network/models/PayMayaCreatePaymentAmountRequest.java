/*
 * Carries the amount and currency that form the nested transactionAmount object of a
 * payment-creation request. The amount is held as a String, so its text is sent exactly as given,
 * with no numeric formatting or rounding.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayMayaCreatePaymentAmountRequest {
    @SerializedName("amount")
    @Expose
    private final String amount;

    @SerializedName("currency")
    @Expose
    private final String currency;

    public PayMayaCreatePaymentAmountRequest(String amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public void print() {
        DebugLog.logKeyValue("amount: ", amount);
        DebugLog.logKeyValue("currency: ", currency);
    }
}
