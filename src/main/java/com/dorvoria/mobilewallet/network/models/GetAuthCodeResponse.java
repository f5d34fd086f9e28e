/*
 * Parsed reply holding two strings on top of the fields of Response: an authorization code and a
 * payment code.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * authCode is the Alipay+ authorization code the wallet hands to the Alipay+ SDK
 * (AlipayOAuthService); paymentCode is the code issued with it that a merchant abroad scans.
 */
public class GetAuthCodeResponse extends Response {

    @SerializedName("authCode")
    @Expose
    private String authCode;

    /**
     * Either getter returns null when its key is missing, so check both before passing them on.
     */
    @SerializedName("paymentCode")
    @Expose
    private String paymentCode;

    public String getAuthCode() {
        return authCode;
    }

    public String getPaymentCode() {
        return paymentCode;
    }
}
