/*
 * Request body that books a loan with the user's password, the loan amount and the processing fee,
 * all set once in the constructor.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoanBookingRequest {

    @SerializedName("password")
    @Expose
    private String password;

    /**
     * These are doubles, so Gson writes a whole amount such as 500 as 500.0.
     */
    @SerializedName("loanAmount")
    @Expose
    private double loanAmount;

    @SerializedName("processingFee")
    @Expose
    private double processingFee;

    public LoanBookingRequest(String password, double loanAmount, double processingFee) {
        this.password = password;
        this.loanAmount = loanAmount;
        this.processingFee = processingFee;
    }
}
