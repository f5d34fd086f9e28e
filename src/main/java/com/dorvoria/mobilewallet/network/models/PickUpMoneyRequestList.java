/*
 * Reads a list of cash pickup transactions from the "cashPickupTransactions" JSON array, on top of
 * the fields Response supplies. Its print logs a header before the parent's fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PickUpMoneyRequestList extends Response
{
    @Expose
    @SerializedName("cashPickupTransactions")
    private ArrayList<CashOutRequestDetails> cashPickupTransactions;

    /**
     * Returns null rather than an empty list when the reply has no such array, because the field
     * has no initializer.
     */
    public ArrayList<CashOutRequestDetails> getCashPickupTransactions()
    {
        return cashPickupTransactions;
    }

    @Override
    public void print()
    {
        DebugLog.logDebug("PickUpMoneyRequestList:");
        super.print();
    }
}
