/*
 * One class holds five value slots, five text slots, five label slots and a row tag, and is used
 * in both directions. When sending, a constructor fills the values and optionally the texts or the
 * tag. Labels come either from JSON or from the setters. Which constructor was used decides which
 * groups stay null, so reading code cannot assume any group is set.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Biller field values. Sent under "data" in BillerSendRequest, and read back as a row of
 * bills-payment/get-previous-transaction.
 */
public class BillerData {

    /**
     * rowType is set only by the six-argument constructor or by Gson; the other two constructors
     * leave it null.
     */
    @SerializedName("rowType")
    @Expose
    private String rowType;

    @SerializedName("data1")
    @Expose
    private String data1;

    @SerializedName("data2")
    @Expose
    private String data2;

    @SerializedName("data3")
    @Expose
    private String data3;

    @SerializedName("data4")
    @Expose
    private String data4;

    @SerializedName("data5")
    @Expose
    private String data5;

    /**
     * The text slots are filled only by the ten-argument constructor or by Gson.
     */
    @SerializedName("data1text")
    @Expose
    private String data1text;

    @SerializedName("data2text")
    @Expose
    private String data2text;

    @SerializedName("data3text")
    @Expose
    private String data3text;

    @SerializedName("data4text")
    @Expose
    private String data4text;

    @SerializedName("data5text")
    @Expose
    private String data5text;

    /**
     * Labels are the only fields with setters and are never passed to a constructor, so they are
     * the part that can change after construction.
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
     * Sets the five values only; rowType, the texts and the labels stay null.
     */
    public BillerData(String data1, String data2, String data3, String data4, String data5) {
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
        this.data5 = data5;
    }

    /**
     * The first argument tags the row, e.g. "fieldNames" for a row of labels.
     */
    public BillerData(String rowType, String data1, String data2, String data3, String data4, String data5) {
        // Any call with exactly six Strings resolves to this constructor, so the first argument
        // always becomes rowType and the rest fill data1 to data5.
        this.rowType = rowType;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
        this.data5 = data5;
    }

    /**
     * Values come first, then their texts in the same slot order. For example, with ten arguments,
     * the first goes to data1 and the sixth goes to data1text.
     */
    public BillerData(String data1, String data2, String data3, String data4, String data5, String data1text, String data2text, String data3text, String data4text, String data5text) {
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
        this.data5 = data5;
        this.data1text = data1text;
        this.data2text = data2text;
        this.data3text = data3text;
        this.data4text = data4text;
        this.data5text = data5text;
    }

    /**
     * Getters return whatever is stored, null included. There is no fallback from a text slot to
     * its value slot.
     */
    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getData3() {
        return data3;
    }

    public String getData4() {
        return data4;
    }

    public String getData5() {
        return data5;
    }

    public String getData1text() {
        return data1text;
    }

    public String getData2text() {
        return data2text;
    }

    public String getData3text() {
        return data3text;
    }

    public String getData4text() {
        return data4text;
    }

    public String getData5text() {
        return data5text;
    }

    public String getRowType() {
        return rowType;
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

    /**
     * Label setters overwrite without checks, so labels can be filled one slot at a time after any
     * constructor call or over values that Gson set.
     */
    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setLabel3(String label3) {
        this.label3 = label3;
    }

    public void setLabel4(String label4) {
        this.label4 = label4;
    }

    public void setLabel5(String label5) {
        this.label5 = label5;
    }
}
