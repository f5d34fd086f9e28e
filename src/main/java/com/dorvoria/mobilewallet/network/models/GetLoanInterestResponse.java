/*
 * Parsed interest reply: a rate and a due date, both as text on top of the fields of Response.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * loanDueDate is epoch milliseconds as text.
 */
public class GetLoanInterestResponse extends Response {

    @SerializedName("loanInterestRate")
    @Expose
    private String loanInterestRate;

    /**
     * To get a date, use new Date(Long.parseLong(value)); a null or non-numeric value throws at
     * that parse.
     */
    @SerializedName("loanDueDate")
    @Expose
    private String loanDueDate;

    public String getLoanInterestRate() {
        return loanInterestRate;
    }

    public String getLoanDueDate() {
        return loanDueDate;
    }
}
