/*
 * Gson-mapped request body that pairs a celNo with an EloadingSku and adds the password and
 * remarks, each under its SerializedName key.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ELoadingRequest {

    @Expose
    @SerializedName("celNo")
    private String celNo;

    @Expose
    @SerializedName("eloadingSku")
    private EloadingSku eloadingSku;

    @Expose
    @SerializedName("password")
    private String password;

    /**
     * Unlike the other three fields, remarks is final, is set only by the constructor and has
     * neither a getter nor a setter.
     */
    @Expose
    @SerializedName("remarks")
    private final String remarks;

    public ELoadingRequest(String celNo, EloadingSku eloadingSku, String password, String remarks) {
        this.celNo = celNo;
        this.eloadingSku = eloadingSku;
        this.password = password;
        this.remarks = remarks;
    }

    public String getCelNo() {
        return celNo;
    }

    public EloadingSku getEloadingSku() {
        return eloadingSku;
    }

    public String getPassword() {
        return password;
    }

    public void setCelNo(String celNo) {
        this.celNo = celNo;
    }

    public void setEloadingSku(EloadingSku eloadingSku) {
        this.eloadingSku = eloadingSku;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
