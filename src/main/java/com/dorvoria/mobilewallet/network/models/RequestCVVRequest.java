/*
 * Sends an account number and a card number, set in that order by the constructor. Both are
 * Strings, so swapping them still compiles.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestCVVRequest {

    @SerializedName("accountNo")
    @Expose
    private String accountNo;

    @SerializedName("cardNo")
    @Expose
    private String cardNo;

    public RequestCVVRequest(String accountNo, String cardNo) {
        this.accountNo = accountNo;
        this.cardNo = cardNo;
    }
}
