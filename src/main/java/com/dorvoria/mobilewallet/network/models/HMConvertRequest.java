/*
 * Request body that carries a card number and a source account number; both values are fixed at
 * construction and have no getters.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HMConvertRequest {

    @SerializedName("cardNo")
    @Expose
    private String cardNo;

    @SerializedName("sourceAcctNo")
    @Expose
    private String sourceAcctNo;

    public HMConvertRequest(String cardNo, String sourceAcctNo) {
        this.cardNo = cardNo;
        this.sourceAcctNo = sourceAcctNo;
    }
}
