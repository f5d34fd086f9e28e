/*
 * Request body carrying a pending reference and two consent flags.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Acceptance of the terms and conditions and of the data privacy notice, each "Y" or "N".
 */
public class AcceptTCDPRequest {

    @SerializedName("pendingReference")
    @Expose
    private String pendingReference;

    @SerializedName("tcFlag")
    @Expose
    private String tcFlag;

    @SerializedName("dpFlag")
    @Expose
    private String dpFlag;

    /**
     * tcAccepted is sent as tcFlag and dpAccepted as dpFlag. The strings pass through unchanged,
     * so the caller supplies the exact flag text.
     */
    public AcceptTCDPRequest(String pendingReference, String tcAccepted, String dpAccepted) {
        this.pendingReference = pendingReference;
        this.tcFlag = tcAccepted;
        this.dpFlag = dpAccepted;
    }
}
