/*
 * Body asking for the interest on a loan, sending the amount and processing fee as JSON numbers.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLoanInterestRequest {

    @SerializedName("loanAmount")
    @Expose
    private double loanAmount;

    @SerializedName("processingFee")
    @Expose
    private double processingFee;

    /**
     * Doubles, so a value such as 1000.5 goes out as Gson formats it, with no rounding here.
     */
    public GetLoanInterestRequest(double loanAmount, double processingFee) {
        this.loanAmount = loanAmount;
        this.processingFee = processingFee;
    }
}
