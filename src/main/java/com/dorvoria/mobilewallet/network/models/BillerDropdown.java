/*
 * Holds one code and description pair that Gson fills from a reply; there is no constructor or
 * setter, so the values only come from parsing, and a missing key leaves null.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One option of a biller field dropdown.
 */
public class BillerDropdown {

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
