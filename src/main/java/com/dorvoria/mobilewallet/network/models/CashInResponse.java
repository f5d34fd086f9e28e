/*
 * Reply of a cash-in: a reference number, a transaction date and an expiry date, all as unparsed
 * strings on top of the fields of Response.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashInResponse extends Response {

    @SerializedName("referenceNo")
    @Expose
    private String referenceNo;

    /**
     * Both dates stay as the service's text, so any parsing or formatting falls to the caller.
     */
    @SerializedName("transactionDate")
    @Expose
    private String transactionDate;

    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
