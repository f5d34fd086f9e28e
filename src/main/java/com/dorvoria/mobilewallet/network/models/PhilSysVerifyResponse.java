/*
 * Adds the verified identity under "data", plus the e-verify date and reference, to the fields
 * Response declares. The date arrives under "eVerifyDate", while ReconsiderApplicationRequest
 * sends it under "philsysEverifyDate".
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhilSysVerifyResponse extends Response {

    @SerializedName("data")
    @Expose
    private PhilSysVerifyData data;

    @SerializedName("eVerifyDate")
    @Expose
    private String eVerifyDate;

    @SerializedName("eVerifyRefNo")
    @Expose
    private String eVerifyRefNo;

    public PhilSysVerifyData getData() {
        return data;
    }

    public String getEVerifyDate() {
        return eVerifyDate;
    }

    public String getEVerifyRefNo() {
        return eVerifyRefNo;
    }
}
