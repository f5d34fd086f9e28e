/*
 * Read-only description of one biller, filled by Gson: a name, code, type and fee, then five label
 * Strings and five LabelDropdown objects numbered 1 to 5 in parallel. No setters exist, so every
 * field stays as Gson left it.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One biller from bills-payment/get-billers. fee is text; callers parse it as a number.
 */
public class Biller {

    @SerializedName("billerName")
    @Expose
    private String billerName;

    @SerializedName("billerCode")
    @Expose
    private String billerCode;

    @SerializedName("billerType")
    @Expose
    private String billerType;

    /**
     * Because fee is text, nothing checks it at parse time. An empty or non-numeric value only
     * surfaces when a caller converts it; for example, new BigDecimal("") throws
     * NumberFormatException.
     */
    @SerializedName("fee")
    @Expose
    private String fee;

    /**
     * The labels are plain Strings with no count field, so the number of slots a biller uses can
     * only be told from which labels are non-null or non-empty.
     */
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
     * Each dropdown is a nested LabelDropdown object and is null when its key is absent, so check
     * it before use.
     */
    @SerializedName("label1Dropdown")
    @Expose
    private LabelDropdown label1Dropdown;

    @SerializedName("label2Dropdown")
    @Expose
    private LabelDropdown label2Dropdown;

    @SerializedName("label3Dropdown")
    @Expose
    private LabelDropdown label3Dropdown;

    @SerializedName("label4Dropdown")
    @Expose
    private LabelDropdown label4Dropdown;

    @SerializedName("label5Dropdown")
    @Expose
    private LabelDropdown label5Dropdown;

    /**
     * Getters return the stored references as they are, null included.
     */
    public String getBillerName() {
        return billerName;
    }

    public String getBillerCode() {
        return billerCode;
    }

    public String getBillerType() {
        return billerType;
    }

    public String getFee() {
        return fee;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getLabel3() {
        return label3;
    }

    public String getLabel4() {
        return label4;
    }

    public String getLabel5() {
        return label5;
    }

    public LabelDropdown getLabel1Dropdown() {
        return label1Dropdown;
    }

    public LabelDropdown getLabel2Dropdown() {
        return label2Dropdown;
    }

    public LabelDropdown getLabel3Dropdown() {
        return label3Dropdown;
    }

    public LabelDropdown getLabel4Dropdown() {
        return label4Dropdown;
    }

    public LabelDropdown getLabel5Dropdown() {
        return label5Dropdown;
    }
}
