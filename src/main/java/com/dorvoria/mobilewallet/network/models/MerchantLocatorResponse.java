/*
 * Mutable holder for one merchant's title, category, address, number, time and coordinates; each
 * field has a getter and a setter, so an instance can be filled field by field as well as by Gson.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One merchant location, filled from the local merchant database.
 */
public class MerchantLocatorResponse {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Held as a String, so it keeps the text exactly as the source gave it.
     */
    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("time")
    @Expose
    private String time;

    /**
     * Boxed Double, so the latitude and longitude stay null when unset, and unboxing either one
     * into a double, for example to build a map position, throws NullPointerException in that
     * case.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;

    @SerializedName("longitude")
    @Expose
    private Double longitude;

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getAddress() {
        return address;
    }

    public String getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
