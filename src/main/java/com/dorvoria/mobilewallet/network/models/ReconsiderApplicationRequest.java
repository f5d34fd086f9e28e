/*
 * Gson writes five constructor Strings as the reconsideration body, and two field names differ
 * from their keys: everifyDate goes out as "philsysEverifyDate" and philSysNo as
 * "eVerifyLiveDocId". All parameters are String, so the order idType, date, reference number, pcn,
 * philSysNo must be kept.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reconsideration with PhilSys e-verify data. The e-verify keys are the ones RegisterRequest uses.
 */
public class ReconsiderApplicationRequest {

    @SerializedName("idType")
    @Expose
    private String idType;

    @SerializedName("philsysEverifyDate")
    @Expose
    private String everifyDate;

    @SerializedName("eVerifyRefNo")
    @Expose
    private String everifyRefNo;

    @SerializedName("pcn")
    @Expose
    private String pcn;

    @SerializedName("eVerifyLiveDocId")
    @Expose
    private String philSysNo;

    public ReconsiderApplicationRequest(String idType, String everifyDate, String everifyRefNo, String pcn, String philSysNo) {
        this.idType = idType;
        this.everifyDate = everifyDate;
        this.everifyRefNo = everifyRefNo;
        this.pcn = pcn;
        this.philSysNo = philSysNo;
    }
}
