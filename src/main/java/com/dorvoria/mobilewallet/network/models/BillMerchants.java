/*
 * Wraps one merchant code, set only by the constructor and never read back in Java because there
 * is no getter. Gson writes it as a one-key object.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Merchant reference sent under "billMerchants" in EnrollADARequest.
 */
public class BillMerchants {

    @SerializedName("merchantCode")
    @Expose
    private String merchantCode;

    public BillMerchants(String merchantCode) {
        this.merchantCode = merchantCode;
    }
}
