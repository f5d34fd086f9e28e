/*
 * Product chosen for a purchase: its stock code and price, both as text, fixed by the constructor.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Product sent under "eloadingSku" in ELoadingRequest.
 */
public class EloadingSku {

    @SerializedName("sku")
    @Expose
    private String sku;

    /**
     * Text, so the price goes out exactly as given, with no rounding.
     */
    @SerializedName("srp")
    @Expose
    private String srp;

    public EloadingSku(String sku, String srp) {
        this.sku = sku;
        this.srp = srp;
    }
}
