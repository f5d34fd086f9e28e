/*
 * Parsed reply that carries the filtered transaction history as a list of
 * TransactionHistoryDetails, on top of the fields of Response.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of inquiry/transaction-history-filter; the name is the one the API interface uses.
 */
public class FilterTransactionHistoryRequest extends Response {

    /**
     * Null, not empty, when the key is missing from the reply.
     */
    @SerializedName("transactionHistory")
    @Expose
    private ArrayList<TransactionHistoryDetails> transactionHistory;

    public ArrayList<TransactionHistoryDetails> getTransactionHistory() {
        return transactionHistory;
    }
}
