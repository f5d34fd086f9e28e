/*
 * Request body for a cash-in that carries the partner code, amount and account number, all as
 * strings fixed once by the constructor.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashInRequest {

    @SerializedName("partnerCode")
    @Expose
    private String partnerCode;

    /**
     * Kept as text, so the amount goes out exactly as the caller formatted it, with no
     * floating-point rounding.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;

    public CashInRequest(String partnerCode, String amount, String accountNumber) {
        this.partnerCode = partnerCode;
        this.amount = amount;
        this.accountNumber = accountNumber;
    }
}
