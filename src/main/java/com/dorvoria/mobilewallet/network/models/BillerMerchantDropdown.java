/*
 * Read-only code and description pair that Gson fills, listed under MerchantDropdown in
 * GetMerchantsObject; a key absent from the JSON leaves its getter returning null.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One option of a merchant field dropdown: the code sent to the service and the text shown.
 */
public class BillerMerchantDropdown {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("description")
    @Expose
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
