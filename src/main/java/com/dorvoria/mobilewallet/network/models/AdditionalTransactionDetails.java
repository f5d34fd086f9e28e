/*
 * Holds a label/value pair that Gson fills from JSON and that Android can copy through a Parcel.
 * writeToParcel writes label then value, and CREATOR rebuilds the object through the Parcel
 * constructor, which reads them back in the same order.
 */
package com.dorvoria.mobilewallet.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One label/value line of a transaction's details. Parcelable, because lists of it travel in intents.
 */
public class AdditionalTransactionDetails implements Parcelable {

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("value")
    @Expose
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read fields in exactly this order, so a new field has to be
        // added at the same position in both methods.
        dest.writeString(label);
        dest.writeString(value);
    }

    protected AdditionalTransactionDetails(Parcel in) {
        // A null written by writeString comes back from readString as null, so a missing label or
        // value survives the round trip as null.
        label = in.readString();
        value = in.readString();
    }

    /**
     * Android finds CREATOR by name when unparceling, so it must stay public static final and keep
     * this name.
     */
    public static final Creator<AdditionalTransactionDetails> CREATOR = new Creator<AdditionalTransactionDetails>() {
        @Override
        public AdditionalTransactionDetails createFromParcel(Parcel in) {
            return new AdditionalTransactionDetails(in);
        }

        @Override
        public AdditionalTransactionDetails[] newArray(int size) {
            // Only allocates the array; every slot stays null until the caller fills it.
            return new AdditionalTransactionDetails[size];
        }
    };
}
