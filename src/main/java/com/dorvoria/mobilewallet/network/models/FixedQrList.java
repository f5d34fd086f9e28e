/*
 * Read-only QR entry that Gson fills with partner code, payment code, alias, institution, daily
 * limit, expiry and blocked flag, all kept as text.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One student QR. dailyLimit is a decimal number as text; blockedFlag is "Y" or "N".
 */
public class FixedQrList {

    @SerializedName("partnerCode")
    @Expose
    private String partnerCode;

    /**
     * This payment code and alias pair is the same one that DeleteQRRequest and GenerateQRRequest
     * carry.
     */
    @SerializedName("paymentCode")
    @Expose
    private String paymentCode;

    @SerializedName("paymentAlias")
    @Expose
    private String paymentAlias;

    @SerializedName("partnerInstitution")
    @Expose
    private String partnerInstitution;

    /**
     * Parse before comparing: as strings, "100.00" sorts before "50.00", so text comparison gives
     * the wrong order.
     */
    @SerializedName("dailyLimit")
    @Expose
    private String dailyLimit;

    @SerializedName("qrExpiry")
    @Expose
    private String qrExpiry;

    /**
     * Testing with "Y".equals(getBlockedFlag()) treats a null flag as not blocked instead of
     * throwing.
     */
    @SerializedName("blockedFlag")
    @Expose
    private String blockedFlag;

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getPaymentAlias() {
        return paymentAlias;
    }

    public String getPartnerInstitution() {
        return partnerInstitution;
    }

    public String getDailyLimit() {
        return dailyLimit;
    }

    public String getQrExpiry() {
        return qrExpiry;
    }

    public String getBlockedFlag() {
        return blockedFlag;
    }
}
