/*
 * Reply of an enrollment that carries a transaction number and date as text, on top of the fields
 * of Response.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnrollADAResponse extends Response {

    /**
     * The key is transactionNo, unlike refNo and referenceNo in the other replies.
     */
    @SerializedName("transactionNo")
    @Expose
    private String transactionNo;

    @SerializedName("transactionDate")
    @Expose
    private String transactionDate;

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }
}
