/*
 * Holds a loan tier, the minimum and maximum loan amounts, a fee percentage and minimum charge,
 * the outstanding balance, an availability date, a fee amount and net proceeds, filled either by
 * Gson from a reply or by the all-field constructor.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payday loan offer and balance. loanAvailDate is epoch milliseconds as text.
 */
public class LoanAcctInfo {

    /**
     * The amounts are primitive doubles, so a missing key reads as 0.0, and sums can show binary
     * rounding, such as 0.1 + 0.2 giving 0.30000000000000004; round the values before display.
     */
    @SerializedName("loanTier")
    @Expose
    private int loanTier;

    @SerializedName("minLoanAmt")
    @Expose
    private double minLoanAmt;

    @SerializedName("maxLoanAmt")
    @Expose
    private double maxLoanAmt;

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
     * Kept as a String, so convert it with Long.parseLong before building a date; that call throws
     * NumberFormatException on empty or non-numeric text.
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

    /**
     * Takes all nine values by position in field order; most of them are doubles, so arguments
     * passed in the wrong order still compile.
     */
    public LoanAcctInfo(int loanTier, double minLoanAmt, double maxLoanAmt, double feePercentage, double minCharge, double outstandingBalance, String loanAvailDate, double feeAmt, double netProceeds) {
        this.loanTier = loanTier;
        this.minLoanAmt = minLoanAmt;
        this.maxLoanAmt = maxLoanAmt;
        this.feePercentage = feePercentage;
        this.minCharge = minCharge;
        this.outstandingBalance = outstandingBalance;
        this.loanAvailDate = loanAvailDate;
        this.feeAmt = feeAmt;
        this.netProceeds = netProceeds;
    }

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
