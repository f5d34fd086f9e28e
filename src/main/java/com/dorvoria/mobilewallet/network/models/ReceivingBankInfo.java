/*
 * Gson fills name and code from the reply. With no constructor or setters, the getters return only
 * what the service sent, or null for a missing key.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Bank resolved from a scanned QR code by fund-transfer/get-receiving-bank-info.
 */
public class ReceivingBankInfo {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("code")
    @Expose
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
