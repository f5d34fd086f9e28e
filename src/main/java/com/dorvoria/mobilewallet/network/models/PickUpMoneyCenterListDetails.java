/*
 * Gson fills the four courier fields of one pick-up center from the reply. With no constructor or
 * setters, the getters return the raw strings. getCourierFee gives text, so a caller doing
 * arithmetic must parse it, and an absent key yields null.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One pick-up center. courierFee is a decimal number as text.
 */
public class PickUpMoneyCenterListDetails {

    @SerializedName("courierName")
    @Expose
    private String courierName;

    @SerializedName("courierFee")
    @Expose
    private String courierFee;

    @SerializedName("courierNotes")
    @Expose
    private String courierNotes;

    @SerializedName("courierCode")
    @Expose
    private String courierCode;

    public String getCourierName() {
        return courierName;
    }

    public String getCourierFee() {
        return courierFee;
    }

    public String getCourierNotes() {
        return courierNotes;
    }

    public String getCourierCode() {
        return courierCode;
    }
}
