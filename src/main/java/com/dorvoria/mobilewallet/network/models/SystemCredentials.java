/*
 * Credentials block of a username, a password and a numeric credentialType, all fixed by the
 * constructor. With no getters, the values leave the object only through Gson serialization under
 * the shown keys.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SystemCredentials {

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("credentialType")
    @Expose
    private int credentialType;

    public SystemCredentials(String username, String password, int credentialType) {
        this.username = username;
        this.password = password;
        this.credentialType = credentialType;
    }
}
