/*
 * Five free-form strings serialized by Gson under the keys data1 to data5, the same key names
 * AdaEnrollment uses for its values.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Values of the merchant-defined fields of an auto-debit enrollment, sent under the key "data"
 * of EnrollADARequest.
 */
public class ADAData {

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
     * Arguments are positional: the first becomes data1, and so on. Gson omits null values unless
     * it is configured with serializeNulls.
     */
    public ADAData(String data1, String data2, String data3, String data4, String data5) {
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
        this.data5 = data5;
    }
}
