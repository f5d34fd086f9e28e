/*
 * Reply of a load purchase that carries its reference number and transaction date as text, on top
 * of the fields of Response.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ELoadingResponse extends Response {

    /**
     * The key is refNo, not referenceNo as in CashInResponse.
     */
    @SerializedName("refNo")
    @Expose
    private String refNo;

    @SerializedName("transactionDate")
    @Expose
    private String transactionDate;

    public String getRefNo() {
        return refNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }
}
