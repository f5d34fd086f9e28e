/*
 * Request body that names the source and destination currencies for an outbound remittance rate
 * lookup; both are set once and are only serialized.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutboundRemittanceFxRateRequest {

    @SerializedName("fromCurrency")
    @Expose
    private String fromCurrency;

    @SerializedName("toCurrency")
    @Expose
    private String toCurrency;

    public OutboundRemittanceFxRateRequest(String fromCurrency, String toCurrency) {
        this.fromCurrency = fromCurrency;
        this.toCurrency = toCurrency;
    }
}
