/*
 * Recovery body with the same five keys and types as RegisterExistingAccountRequest; the
 * constructor sets them and Gson writes them. The keys "birthdate" and "deviceid" are lowercase
 * while the fields are camelCase, so the @SerializedName values decide the wire names.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecoverAccountRequest {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("birthdate")
    @Expose
    private String birthDate;

    @SerializedName("deviceid")
    @Expose
    private String deviceId;

    @SerializedName("name")
    @Expose
    private AccountName name;

    @SerializedName("deviceInfo")
    @Expose
    private DeviceInfo deviceInfo;

    public RecoverAccountRequest(String email, String birthDate, String deviceId, AccountName name, DeviceInfo deviceInfo) {
        this.email = email;
        this.birthDate = birthDate;
        this.deviceId = deviceId;
        this.name = name;
        this.deviceInfo = deviceInfo;
    }
}
