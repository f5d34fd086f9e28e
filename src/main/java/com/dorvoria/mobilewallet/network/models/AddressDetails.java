/*
 * Read-only address record filled by Gson. No constructor or setter is declared, so the five
 * Strings get their values from deserialization.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Address of the account holder, sent as "addressDetailsDto" in the login account details.
 */
public class AddressDetails {

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("barangay")
    @Expose
    private String barangay;

    /**
     * Field and getter keep the snake_case key city_municipality, unlike the camelCase
     * cityMunicipality in AddressPlusWS.
     */
    @SerializedName("city_municipality")
    @Expose
    private String city_municipality;

    @SerializedName("province")
    @Expose
    private String province;

    @SerializedName("region")
    @Expose
    private String region;

    /**
     * Each getter returns null when its key was absent from the JSON.
     */
    public String getDescription() {
        return description;
    }

    public String getBarangay() {
        return barangay;
    }

    public String getCity_municipality() {
        return city_municipality;
    }

    public String getProvince() {
        return province;
    }

    public String getRegion() {
        return region;
    }
}
