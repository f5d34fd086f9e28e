/*
 * One-field body that Gson writes as {"cardNo": ...}, with the same shape as
 * BlockAndUnblockATMCardRequest; the value is fixed at construction.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * cardNo is the encrypted card number the card details reply gives.
 */
public class BlockAndUnblockMasterCardRequest {

    @SerializedName("cardNo")
    @Expose
    private String cardNo;

    /**
     * The value is stored as given; no encryption or formatting happens in this class.
     */
    public BlockAndUnblockMasterCardRequest(String cardNo) {
        this.cardNo = cardNo;
    }
}
