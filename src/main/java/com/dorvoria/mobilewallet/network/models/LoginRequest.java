/*
 * Login request body with a username, password and device id, plus either a DeviceInfo object or
 * an app version string, depending on which constructor built it.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("deviceid")
    @Expose
    private String deviceid;

    @SerializedName("deviceInfo")
    @Expose
    private DeviceInfo deviceInfo;

    @SerializedName("appVersion")
    @Expose
    private String appVersion;

    /**
     * This constructor leaves appVersion null; with Gson's default settings a null field is left
     * out of the JSON, so this body carries no app version.
     */
    public LoginRequest(String username, String password, String deviceid, DeviceInfo deviceInfo) {
        this.username = username;
        this.password = password;
        this.deviceid = deviceid;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Variant used inside quick-payment requests, carrying the app version instead of the
     * device details.
     */
    public LoginRequest(String username, String password, String deviceid, String appVersion) {
        this.username = username;
        this.password = password;
        this.deviceid = deviceid;
        this.appVersion = appVersion;
    }

    /**
     * Only the password and device id can be read back; the other fields reach the server solely
     * through serialization.
     */
    public String getPassword() {
        return password;
    }

    public String getDeviceid() {
        return deviceid;
    }
}
