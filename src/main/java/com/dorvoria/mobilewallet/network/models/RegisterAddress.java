/*
 * Holds six address Strings that the constructor sets once, Gson sends under their own names, and
 * the getters read back. print hands each field to DebugLog in key order at indent 1. All
 * constructor parameters are String, so the order street, city, province, region, country, zip
 * must be kept; swapping city and province would still compile.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Address block of the registration and update requests. The location parts are the
 * service codes (the "_ws_value" preferences), not the display names.
 */
public class RegisterAddress {

    @SerializedName("street")
    @Expose
    private String street;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("province")
    @Expose
    private String province;

    @SerializedName("region")
    @Expose
    private String region;

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("zip")
    @Expose
    private String zip;

    public RegisterAddress(String street, String city, String province, String region, String country, String zip) {
        this.street = street;
        this.city = city;
        this.province = province;
        this.region = region;
        this.country = country;
        this.zip = zip;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getZip() {
        return zip;
    }

    /**
     * Logs no heading of its own, only the six key and value pairs at indent 1, in constructor
     * order, so any heading must come from whoever calls it.
     */
    public void print() {
        DebugLog.logIndentedKeyValue("street", street, 1);
        DebugLog.logIndentedKeyValue("city", city, 1);
        DebugLog.logIndentedKeyValue("province", province, 1);
        DebugLog.logIndentedKeyValue("region", region, 1);
        DebugLog.logIndentedKeyValue("country", country, 1);
        DebugLog.logIndentedKeyValue("zip", zip, 1);
    }
}
