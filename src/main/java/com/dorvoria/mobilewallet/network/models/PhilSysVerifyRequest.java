/*
 * Same envelope as PhilSysVerifyQRRequest, a "systemId" plus "data", but data holds a
 * VerifyRequestDTO. Both fields are set once in the constructor.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhilSysVerifyRequest {

    @SerializedName("systemId")
    @Expose
    private String systemId;

    @SerializedName("data")
    @Expose
    private VerifyRequestDTO data;

    public PhilSysVerifyRequest(String systemId, VerifyRequestDTO data) {
        this.systemId = systemId;
        this.data = data;
    }
}
