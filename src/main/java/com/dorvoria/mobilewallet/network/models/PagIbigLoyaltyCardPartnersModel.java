/*
 * Read-only partner record with an int id, a name and a location; it is built by its constructor
 * and can also be mapped by Gson through the same serialized names.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One loyalty card partner row of the local database.
 */
public class PagIbigLoyaltyCardPartnersModel {

    /**
     * An int, so a record read from JSON without an id gets 0.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("location")
    @Expose
    private String location;

    public PagIbigLoyaltyCardPartnersModel(int id, String name, String location) {
        this.id = id;
        this.name = name;
        this.location = location;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }
}
