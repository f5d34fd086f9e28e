/*
 * Adds one field, refNo, to what Response holds. It has no setter, so it only takes a value when
 * Gson parses a reply.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of card/apply-credit-card. refNo names the application; the document uploads that follow
 * send it back as appRefNo.
 */
public class ApplyCreditCardResponse extends Response {

    @SerializedName("refNo")
    @Expose
    private String refNo;

    public String getRefNo() {
        return refNo;
    }
}
