/*
 * Parsed token reply: the authToken string on top of the fields of Response, null if the key is
 * absent.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenerateAuthTokenResponse extends Response {

    @SerializedName("authToken")
    @Expose
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }
}
