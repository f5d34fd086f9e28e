/*
 * Holds the body of a save-favorite call as fourteen Strings that are set once in the constructor
 * and then read only by Gson, which writes each one under its @SerializedName key. The class has
 * no getters or setters, so the values stay fixed for the life of the object.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Saves a biller and its field values as a favorite under the given template name.
 */
public class AddFavoritesRequest {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("billerType")
    @Expose
    private String billerType;

    @SerializedName("billerCode")
    @Expose
    private String billerCode;

    @SerializedName("billerName")
    @Expose
    private String billerName;

    /**
     * The five value slots, data1 to data5, come first, followed by five text slots with the same
     * numbers. The constructor takes the same grouping: all values first, then all texts, not
     * interleaved.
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
     * Every argument is a String, so the compiler cannot catch two swapped positions. A null
     * argument is stored as given, and Gson leaves a null field out of the JSON unless it is set
     * to serialize nulls.
     */
    public AddFavoritesRequest(String name, String billerType, String billerCode, String billerName, String data1, String data2, String data3, String data4, String data5, String data1text, String data2text, String data3text, String data4text, String data5text) {
        this.name = name;
        this.billerType = billerType;
        this.billerCode = billerCode;
        this.billerName = billerName;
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
}
