/*
 * Read-only account figures filled by Gson; no constructor or setter is declared. Most fields are
 * primitives, so a key missing from the JSON reads as 0, 0.0 or false rather than null. The three
 * String fields read as null instead.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Account limits and flags sent as "basicAcctInfo". feeExpiryDate is epoch milliseconds.
 */
public class BasicAccountInfo {

    /**
     * The money fields are doubles, so they carry binary floating-point error; for example, 0.1
     * plus 0.2 gives 0.30000000000000004. Round them before showing them.
     */
    @SerializedName("monthlyCredit")
    @Expose
    private double monthlyCredit;

    @SerializedName("remainingCredit")
    @Expose
    private double remainingCredit;

    @SerializedName("availableBalance")
    @Expose
    private double availableBalance;

    @SerializedName("appLabel")
    @Expose
    private String appLabel;

    /**
     * upgradeTo is an int, so an absent key and an explicit 0 look the same to a caller.
     */
    @SerializedName("upgradeTo")
    @Expose
    private int upgradeTo;

    @SerializedName("hasCardLinked")
    @Expose
    private boolean hasCardLinked;

    @SerializedName("hasMastercardLinked")
    @Expose
    private boolean hasMastercardLinked;

    @SerializedName("mcFeeRenewalFlag")
    @Expose
    private String mcFeeRenewalFlag;

    /**
     * A missing key leaves feeExpiryDate at 0. That value converts to the epoch itself rather than
     * to no date, so a caller turning it into a date needs to check for 0 first.
     */
    @SerializedName("feeExpiryDate")
    @Expose
    private long feeExpiryDate;

    @SerializedName("simFlag")
    @Expose
    private String simFlag;

    public double getMonthlyCredit() {
        return monthlyCredit;
    }

    public double getRemainingCredit() {
        return remainingCredit;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public int getUpgradeTo() {
        return upgradeTo;
    }

    public boolean isHasCardLinked() {
        return hasCardLinked;
    }

    public boolean isHasMastercardLinked() {
        return hasMastercardLinked;
    }

    public String getMcFeeRenewalFlag() {
        return mcFeeRenewalFlag;
    }

    public long getFeeExpiryDate() {
        return feeExpiryDate;
    }

    public String getSimFlag() {
        return simFlag;
    }
}
