/*
 * Gson-mapped description of the client device: app version, OS name, OS version and model, each
 * under a JSON key of the same name. print logs the four values through the getters, one key-value
 * line each.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @Expose
    @SerializedName("appVersion")
    private String appVersion;

    @Expose
    @SerializedName("deviceOs")
    private String deviceOs;

    @Expose
    @SerializedName("deviceModel")
    private String deviceModel;

    @Expose
    @SerializedName("deviceOsVersion")
    private String deviceOsVersion;


    /**
     * The argument order is appVersion, deviceOs, deviceOsVersion, deviceModel, while in the field
     * list deviceModel comes before deviceOsVersion. All four are Strings, so a call that follows
     * the field order still compiles but sends the model as the OS version.
     */
    public DeviceInfo(String appVersion, String deviceOs, String deviceOsVersion, String deviceModel) {
        this.appVersion = appVersion;
        this.deviceOs = deviceOs;
        this.deviceOsVersion = deviceOsVersion;
        this.deviceModel = deviceModel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    /**
     * Reads the values through the getters rather than the fields, so a subclass that overrides a
     * getter also changes what is logged.
     */
    public void print() {
        DebugLog.logDebug("Device Info");
        DebugLog.logKeyValue("appVersion", this.getAppVersion());
        DebugLog.logKeyValue("deviceOs", this.getDeviceOs());
        DebugLog.logKeyValue("deviceOsVersion", this.getDeviceOsVersion());
        DebugLog.logKeyValue("deviceModel", this.getDeviceModel());
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }
}
