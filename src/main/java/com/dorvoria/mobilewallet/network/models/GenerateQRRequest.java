package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenerateQRRequest {

    @SerializedName("paymentCode")
    @Expose
    private String paymentCode;

    @SerializedName("alias")
    @Expose
    private String alias;

    @SerializedName("partnerCode")
    @Expose
    private String partnerCode;

    @SerializedName("partnerInstitution")
    @Expose
    private String partnerInstitution;

    public GenerateQRRequest(String paymentCode, String alias, String partnerCode, String partnerInstitution) {
        this.paymentCode = paymentCode;
        this.alias = alias;
        this.partnerCode = partnerCode;
        this.partnerInstitution = partnerInstitution;
    }
}
