/*
 * Holds the body of a save-frequent-load call: a name, a mobile number and an sku, fixed at
 * construction and written by Gson under their keys.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddFrequentlyBoughtLoadRequest {

    @SerializedName("favoriteLoadName")
    @Expose
    private String favoriteLoadName;

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    @SerializedName("sku")
    @Expose
    private String sku;

    /**
     * The order is name, number, sku. All three are Strings, so swapping two still compiles.
     */
    public AddFrequentlyBoughtLoadRequest(String favoriteLoadName, String mobileNumber, String sku) {
        this.favoriteLoadName = favoriteLoadName;
        this.mobileNumber = mobileNumber;
        this.sku = sku;
    }
}
