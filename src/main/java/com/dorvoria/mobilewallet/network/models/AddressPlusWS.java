/*
 * Pairs each address part with a second field named the same plus Code, for country, region,
 * province, city or municipality, street and zip. The constructor sets all twelve fields and the
 * getters only read them. An instance built in code or parsed by Gson therefore keeps its values
 * unchanged.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An address as display text paired with the value the service expects for each part.
 */
public class AddressPlusWS {

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("countryCode")
    @Expose
    private String countryCode;

    @SerializedName("region")
    @Expose
    private String region;

    @SerializedName("regionCode")
    @Expose
    private String regionCode;

    @SerializedName("province")
    @Expose
    private String province;

    @SerializedName("provinceCode")
    @Expose
    private String provinceCode;

    @SerializedName("cityMunicipality")
    @Expose
    private String cityMunicipality;

    @SerializedName("cityMunicipalityCode")
    @Expose
    private String cityMunicipalityCode;

    @SerializedName("street")
    @Expose
    private String street;

    @SerializedName("streetCode")
    @Expose
    private String streetCode;

    /**
     * zip and zipCode are two independent Strings like every other pair here. Nothing checks that
     * either is set or that they agree.
     */
    @SerializedName("zip")
    @Expose
    private String zip;

    @SerializedName("zipCode")
    @Expose
    private String zipCode;

    /**
     * Arguments alternate text then code for each part, in the order country, region, province,
     * city or municipality, street, zip. All twelve are Strings, so an argument shifted by one
     * position still compiles and lands in the wrong key.
     */
    public AddressPlusWS(String country, String countryCode, String region, String regionCode, String province, String provinceCode, String cityMunicipality, String cityMunicipalityCode, String street, String streetCode, String zip, String zipCode) {
        this.country = country;
        this.countryCode = countryCode;
        this.region = region;
        this.regionCode = regionCode;
        this.province = province;
        this.provinceCode = provinceCode;
        this.cityMunicipality = cityMunicipality;
        this.cityMunicipalityCode = cityMunicipalityCode;
        this.street = street;
        this.streetCode = streetCode;
        this.zip = zip;
        this.zipCode = zipCode;
    }

    /**
     * Getters return the stored reference with no fallback between a part and its code. A part
     * passed as null, or missing from parsed JSON, reads as null.
     */
    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityMunicipality() {
        return cityMunicipality;
    }

    public String getCityMunicipalityCode() {
        return cityMunicipalityCode;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public String getZip() {
        return zip;
    }

    public String getZipCode() {
        return zipCode;
    }
}
