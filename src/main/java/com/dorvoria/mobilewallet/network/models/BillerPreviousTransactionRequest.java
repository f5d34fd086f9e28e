/*
 * Parsed reply that holds earlier biller transactions as a list of BillerData, on top of the
 * fields Response declares.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of bills-payment/get-previous-transaction; the name is the one the API interface uses.
 */
public class BillerPreviousTransactionRequest extends Response {

    /**
     * Null, not empty, when the reply has no billerData key.
     */
    @SerializedName("billerData")
    @Expose
    private ArrayList<BillerData> billerData;

    public ArrayList<BillerData> getBillerData() {
        return billerData;
    }
}
