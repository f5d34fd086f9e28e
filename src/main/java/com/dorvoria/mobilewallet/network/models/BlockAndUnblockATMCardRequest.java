/*
 * One-field request body that Gson writes as {"cardNo": ...}; the value is set once in the
 * constructor and cannot be read back.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockAndUnblockATMCardRequest {

    @SerializedName("cardNo")
    @Expose
    private String cardNo;

    public BlockAndUnblockATMCardRequest(String cardNo) {
        this.cardNo = cardNo;
    }
}
