/*
 * Token request body holding a nested DeviceInfo object, the device id and a validity value, all
 * set once by the constructor.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenerateAuthTokenRequest {

    @SerializedName("deviceInfo")
    @Expose
    private DeviceInfo deviceInfo;

    @SerializedName("deviceId")
    @Expose
    private String deviceId;

    /**
     * An int, so Gson always writes it, even as 0.
     */
    @SerializedName("tokenValidity")
    @Expose
    private int tokenValidity;

    public GenerateAuthTokenRequest(DeviceInfo deviceInfo, String deviceId, int tokenValidity) {
        this.deviceInfo = deviceInfo;
        this.deviceId = deviceId;
        this.tokenValidity = tokenValidity;
    }
}
