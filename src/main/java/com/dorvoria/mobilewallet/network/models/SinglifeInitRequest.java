/*
 * Request body with one field, customerId, stored unchanged by the constructor and returned
 * unchanged by getCustomerId; Gson sends it under the key "customerId".
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * customerId is the encrypted customer reference.
 */
public class SinglifeInitRequest {

    @SerializedName("customerId")
    @Expose
    private String customerId;

    public SinglifeInitRequest(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }
}
