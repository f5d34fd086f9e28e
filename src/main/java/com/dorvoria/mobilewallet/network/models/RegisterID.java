/*
 * Pairs an ID type with an ID number. The one-argument constructor starts the number as an empty
 * string, not null.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterID {

    @Expose
    @SerializedName("idNo")
    private String idNo;

    @Expose
    @SerializedName("idType")
    private String idType;

    public RegisterID(String idType)
    {
        // Starting from an empty string rather than null means Gson, under its default null
        // handling, writes "idNo": "" instead of dropping the key.
        this.idNo = "";
        this.idType = idType;
    }

    public RegisterID(String idNo, String idType)
    {
        this.idNo = idNo;
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdType() {
        return idType;
    }

    public void print()
    {
        DebugLog.logDebug("RegisterID:");
        DebugLog.logKeyValue("idType", idType);
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }
}
