/*
 * Request body with an int request type and an id type string; unlike most request bodies here it
 * has getters and setters, so it can still be changed after construction.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IncreaseLimitRequest {

    /**
     * An int, so it is sent as 0 if it is never set.
     */
    @SerializedName("requestType")
    @Expose
    private int requestType;

    @SerializedName("idType")
    @Expose
    private String idType;

    public IncreaseLimitRequest(int requestType, String idType) {
        this.requestType = requestType;
        this.idType = idType;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getIdType() {
        return idType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }
}
