/*
 * Gson fills the four fields of each partner entry straight from the response JSON. With no
 * constructor or setters, the getters only expose what arrived. A key the reply leaves out makes
 * partnerCode, partnerInstitution or dailyLimitList null and maxQrCount 0, so a caller that loops
 * over the limits must check for null first.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One partner institution for student QRs. dailyLimitList, when present, lists the allowed daily
 * limits.
 */
public class PartnerInstitutionList {

    @SerializedName("partnerCode")
    @Expose
    private String partnerCode;

    @SerializedName("partnerInstitution")
    @Expose
    private String partnerInstitution;

    @SerializedName("maxQrCount")
    @Expose
    private int maxQrCount;

    @SerializedName("dailyLimitList")
    @Expose
    private List<String> dailyLimitList;

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getPartnerInstitution() {
        return partnerInstitution;
    }

    public int getMaxQrCount() {
        return maxQrCount;
    }

    public List<String> getDailyLimitList() {
        return dailyLimitList;
    }
}
