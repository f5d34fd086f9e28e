/*
 * Body for a password change that carries the device id, the old and new passwords and a flag; the
 * constructor is the only way to set them.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * forceChange is true on the change forced at login and false from the settings screen.
 */
public class ChangePasswordRequest {

    /**
     * The field is deviceId, but the JSON key is lowercase deviceid, the same as in
     * CheckPasswordRequest; changing the annotation would change the wire format.
     */
    @SerializedName("deviceid")
    @Expose
    private String deviceId;

    @SerializedName("oldPassword")
    @Expose
    private String oldPassword;

    @SerializedName("newPassword")
    @Expose
    private String newPassword;

    /**
     * A primitive, so Gson always writes it, and it can never be null.
     */
    @SerializedName("forceChange")
    @Expose
    private boolean forceChange;

    public ChangePasswordRequest(String deviceId, String oldPassword, String newPassword, boolean forceChange) {
        this.deviceId = deviceId;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.forceChange = forceChange;
    }
}
