/*
 * Credential check body with username, password and device id, set once in the constructor.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckPasswordRequest {

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;

    /**
     * The JSON key is lowercase deviceid, the same key ChangePasswordRequest uses.
     */
    @SerializedName("deviceid")
    @Expose
    private String deviceId;

    public CheckPasswordRequest(String username, String password, String deviceId) {
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
    }
}
