/*
 * Request body pairing a scanToPayAbroadFlag with a password; the flag is a String, so the
 * caller's text is sent unchanged rather than as a JSON boolean.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetScanToPayAbroadRequest {

    @SerializedName("scanToPayAbroadFlag")
    @Expose
    private String scanToPayAbroadFlag;

    @SerializedName("password")
    @Expose
    private String password;

    public SetScanToPayAbroadRequest(String scanToPayAbroadFlag, String password) {
        this.scanToPayAbroadFlag = scanToPayAbroadFlag;
        this.password = password;
    }
}
