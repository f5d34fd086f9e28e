/*
 * Wraps a VerifyRequestDTOQR under "data" next to a "systemId" string. The constructor sets both
 * and, with no getters, Gson is their only reader.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhilSysVerifyQRRequest {

    @SerializedName("systemId")
    @Expose
    private String systemId;

    @SerializedName("data")
    @Expose
    private VerifyRequestDTOQR data;

    public PhilSysVerifyQRRequest(String systemId, VerifyRequestDTOQR data) {
        this.systemId = systemId;
        this.data = data;
    }
}
