/*
 * Request body of a pcn and a session id, sent as "pcn" and "session_id". Both parameters are
 * Strings, so swapping them at a call site still compiles.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * PhilSys card number (pcn) checked by the QR e-verify call, with the liveness session id.
 */
public class VerifyRequestDTOQR {

    @SerializedName("pcn")
    @Expose
    private String pcn;

    @SerializedName("session_id")
    @Expose
    private String sessionId;

    public VerifyRequestDTOQR(String pcn, String sessionId) {
        this.pcn = pcn;
        this.sessionId = sessionId;
    }
}
