/*
 * Builds the biller part of a bill payment body: the biller code and type plus up to five field
 * values. The constructor sets every field once, and Gson writes each one under its
 * @SerializedName key. Only the code and type can be read back.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Biller sent under "biller" in BillerSendRequest: its code, type and the labels of the
 * fields filled in.
 */
public class BillerDestination {

    @SerializedName("billerCode")
    @Expose
    private String billerCode;

    @SerializedName("billerType")
    @Expose
    private String billerType;

    @SerializedName("label1")
    @Expose
    private String label1;

    @SerializedName("label2")
    @Expose
    private String label2;

    @SerializedName("label3")
    @Expose
    private String label3;

    @SerializedName("label4")
    @Expose
    private String label4;

    @SerializedName("label5")
    @Expose
    private String label5;

    /**
     * Arguments follow the wire order, label1 through label5. By default Gson leaves null values
     * out of the JSON, so a biller with fewer than five fields can pass null for the rest.
     */
    public BillerDestination(String billerCode, String billerType, String label1, String label2, String label3, String label4, String label5) {
        this.billerCode = billerCode;
        this.billerType = billerType;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    public String getBillerCode() {
        return billerCode;
    }

    public String getBillerType() {
        return billerType;
    }
}
