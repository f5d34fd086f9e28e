/*
 * Request body with three preference flags, for SMS, email and promotions, fixed at construction;
 * nothing in the class checks that each flag holds an allowed value.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Marketing notification preferences, each "Y" or "N".
 */
public class PRIVAASRequest {

    @SerializedName("sms")
    @Expose
    private String sms;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("promos")
    @Expose
    private String promos;

    public PRIVAASRequest(String sms, String email, String promos) {
        this.sms = sms;
        this.email = email;
        this.promos = promos;
    }
}
