/*
 * Parsed loan offer: tier, allowed amount range, fee rule, outstanding balance, availability date,
 * and the fee and net amounts. The numbers are read straight into Java primitives.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLoanDetailsResponse extends Response {

    /**
     * These are primitive fields, so a key missing from the reply leaves 0, not null, and cannot
     * be told apart from a real 0.
     */
    @SerializedName("loanTier")
    @Expose
    private int loanTier;

    /**
     * Amounts are doubles, so they arrive as binary floating point; round them for display, for
     * example to two decimals.
     */
    @SerializedName("minLoanAmt")
    @Expose
    private double minLoanAmt;

    @SerializedName("maxLoanAmt")
    @Expose
    private double maxLoanAmt;

    /**
     * Only the values are held and no fee is computed here, so feeAmt and netProceeds are exactly
     * what the service sent.
     */
    @SerializedName("feePercentage")
    @Expose
    private double feePercentage;

    @SerializedName("minCharge")
    @Expose
    private double minCharge;

    @SerializedName("outstandingBalance")
    @Expose
    private double outstandingBalance;

    /**
     * Unlike the amounts, this date is kept as text.
     */
    @SerializedName("loanAvailDate")
    @Expose
    private String loanAvailDate;

    @SerializedName("feeAmt")
    @Expose
    private double feeAmt;

    @SerializedName("netProceeds")
    @Expose
    private double netProceeds;

    public int getLoanTier() {
        return loanTier;
    }

    public double getMinLoanAmt() {
        return minLoanAmt;
    }

    public double getMaxLoanAmt() {
        return maxLoanAmt;
    }

    public double getFeePercentage() {
        return feePercentage;
    }

    public double getMinCharge() {
        return minCharge;
    }

    public double getOutstandingBalance() {
        return outstandingBalance;
    }

    public String getLoanAvailDate() {
        return loanAvailDate;
    }

    public double getFeeAmt() {
        return feeAmt;
    }

    public double getNetProceeds() {
        return netProceeds;
    }
}
