/*
 * Read-only record of one card. Gson fills the fields, and there are no setters.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One linked card, as "cardDetails" (ATM card) or "masterCardDetails" in AccountDetails.
 */
public class AccountCardDetails {

    /**
     * cardno and cardno_encrypted are separate keys read independently; neither is derived from
     * the other here.
     */
    @SerializedName("cardno")
    @Expose
    private String cardno;

    @SerializedName("cardno_encrypted")
    @Expose
    private String cardno_encrypted;

    @SerializedName("card_name")
    @Expose
    private String card_name;

    @SerializedName("expirydate")
    @Expose
    private String expirydate;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("mcFeeRenewalFlag")
    @Expose
    private String mcFeeRenewalFlag;

    /**
     * This is a primitive long, so a missing or null key leaves 0 rather than null. 0 is therefore
     * what an absent value looks like.
     */
    @SerializedName("feeExpiryDate")
    @Expose
    private long feeExpiryDate;

    public String getCardno() {
        return cardno;
    }

    public String getCardno_encrypted() {
        return cardno_encrypted;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getExpirydate() {
        return expirydate;
    }

    public String getStatus() {
        return status;
    }

    public String getMcFeeRenewalFlag() {
        return mcFeeRenewalFlag;
    }

    public long getFeeExpiryDate() {
        return feeExpiryDate;
    }
}
