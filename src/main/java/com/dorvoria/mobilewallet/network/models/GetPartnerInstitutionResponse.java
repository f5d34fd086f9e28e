/*
 * Gson-mapped reply that adds a list of partner institutions, read from the key
 * "partnerInstitutionList", to the fields of the Response base class.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPartnerInstitutionResponse extends Response {

    @SerializedName("partnerInstitutionList")
    @Expose
    private List<PartnerInstitutionList> partnerInstitutionList;

    public List<PartnerInstitutionList> getPartnerInstitutionList() {
        return partnerInstitutionList;
    }
}
