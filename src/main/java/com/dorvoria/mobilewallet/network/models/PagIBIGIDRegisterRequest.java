/*
 * Carries an ID type and an ID number, which form the nested "id" object of a link-account request
 * under the keys idType and idNo.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PagIBIGIDRegisterRequest {

    @Expose
    @SerializedName("idType")
    private final String idType;

    @Expose
    @SerializedName("idNo")
    private final String idNo;

    /**
     * Fixes idType to "ID28"; use the two-argument constructor to send any other type.
     */
    public PagIBIGIDRegisterRequest(String idNo) {
        this.idType = "ID28";
        this.idNo = idNo;
    }

    public void print() {
        DebugLog.logKeyValue("idType", idType);
        DebugLog.logKeyValue("idNo", idNo);
    }

    public PagIBIGIDRegisterRequest(String idType, String idNo) {
        this.idType = idType;
        this.idNo = idNo;
    }

}
