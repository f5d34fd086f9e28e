/*
 * Saved favorite biller that Gson parses from the favorites reply and that Android can flatten
 * into a Parcel. It holds the template name, biller name, code and type, and five data values,
 * each with a matching dataNText string for the same slot number. A Parcel keeps no field names,
 * so writeToParcel and the Parcel constructor must handle the fourteen strings in exactly the same
 * order. CREATOR is what Android uses to rebuild instances.
 */
package com.dorvoria.mobilewallet.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved favorite biller. Parcelable, because the list travels in a Bundle.
 */
public class FavoriteBillers implements Parcelable {

    @SerializedName("templateName")
    @Expose
    private String templateName;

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
     * data1 to data5 hold the values; data1Text to data5Text, declared below, hold the text for
     * the same slot number.
     */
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

    @SerializedName("data1Text")
    @Expose
    private String data1Text;

    @SerializedName("data2Text")
    @Expose
    private String data2Text;

    @SerializedName("data3Text")
    @Expose
    private String data3Text;

    @SerializedName("data4Text")
    @Expose
    private String data4Text;

    @SerializedName("data5Text")
    @Expose
    private String data5Text;

    public String getTemplateName() {
        return templateName;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getBillerCode() {
        return billerCode;
    }

    public String getBillerType() {
        return billerType;
    }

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

    public String getData1Text() {
        return data1Text;
    }

    public String getData2Text() {
        return data2Text;
    }

    public String getData3Text() {
        return data3Text;
    }

    public String getData4Text() {
        return data4Text;
    }

    public String getData5Text() {
        return data5Text;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no CONTENTS_FILE_DESCRIPTOR flag is needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the contract: the constructor below reads in this exact sequence. A new
        // field must be added at the same position in both places, or every later field shifts by
        // one on read.
        dest.writeString(templateName);
        dest.writeString(billerName);
        dest.writeString(billerCode);
        dest.writeString(billerType);
        dest.writeString(data1);
        dest.writeString(data2);
        dest.writeString(data3);
        dest.writeString(data4);
        dest.writeString(data5);
        dest.writeString(data1Text);
        dest.writeString(data2Text);
        dest.writeString(data3Text);
        dest.writeString(data4Text);
        dest.writeString(data5Text);
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them; writeString and readString
     * carry null, so an absent value comes back as null. Gson does not go through this constructor
     * and creates instances without calling it.
     */
    protected FavoriteBillers(Parcel in) {
        templateName = in.readString();
        billerName = in.readString();
        billerCode = in.readString();
        billerType = in.readString();
        data1 = in.readString();
        data2 = in.readString();
        data3 = in.readString();
        data4 = in.readString();
        data5 = in.readString();
        data1Text = in.readString();
        data2Text = in.readString();
        data3Text = in.readString();
        data4Text = in.readString();
        data5Text = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, for example in
     * Parcel.readTypedList or Bundle.getParcelableArrayList.
     */
    public static final Creator<FavoriteBillers> CREATOR = new Creator<FavoriteBillers>() {
        @Override
        public FavoriteBillers createFromParcel(Parcel in) {
            return new FavoriteBillers(in);
        }

        @Override
        public FavoriteBillers[] newArray(int size) {
            // Only allocates the array; its entries stay null until they are filled.
            return new FavoriteBillers[size];
        }
    };
}
