/*
 * Carries the user name, birth date and device id for a forgotten-password call, mapping each
 * field to a lowercase JSON key through Gson's SerializedName, and can dump all three values to
 * the debug log.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequest {

    /**
     * Key names come from the annotations, not the field names: birthDate travels as "birthdate"
     * and deviceId as "deviceid".
     */
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("birthdate")
    @Expose
    private String birthDate;
    @SerializedName("deviceid")
    @Expose
    private String deviceId;

    public ForgotPasswordRequest(String username, String birthDate, String deviceId) {
        this.username = username;
        this.birthDate = birthDate;
        this.deviceId = deviceId;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Logs a header line and then each field unmasked and unindented, keyed by its JSON name.
     */
    public void print() {
        DebugLog.logDebug("LoginRequest:");
        DebugLog.logKeyValue("username", username);
        DebugLog.logKeyValue("birthdate", birthDate);
        DebugLog.logKeyValue("deviceid", deviceId);
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
