/*
 * Five session strings, set once through the constructor and never changed, since the class has
 * neither setters nor getters. Gson writes superclass fields too, so every subclass sends these
 * five keys at the top level of its own body.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Session block of the older ADA requests. GetMerchantsRequest and GetEnrollmentsRequest extend it.
 */
public class SessionJSONObject {

    @SerializedName("sessionID")
    @Expose
    private String sessionID;

    @SerializedName("deviceID")
    @Expose
    private String deviceID;

    @SerializedName("buildOs")
    @Expose
    private String buildOs;

    @SerializedName("buildVersion")
    @Expose
    private String buildVersion;

    @SerializedName("language")
    @Expose
    private String language;

    /**
     * Arguments are stored as given, so a null argument leaves that key null.
     */
    public SessionJSONObject(String sessionID, String deviceID, String buildOs, String buildVersion, String language) {
        this.sessionID = sessionID;
        this.deviceID = deviceID;
        this.buildOs = buildOs;
        this.buildVersion = buildVersion;
        this.language = language;
    }
}
