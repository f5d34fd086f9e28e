/*
 * Response carrying details of earlier pick-up transactions alongside the shared Response fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

import java.util.ArrayList;

public class PickUpMoneyPreviousTransactionResponse extends Response{
    /**
     * Final, starts as null and is never assigned by a constructor or setter in this class, so the
     * getter, whose name differs from the field, returns null unless deserialization writes the
     * field.
     */
    private final ArrayList<PickUpMoneyPreviousTransactionDetails> pickupLookup = null;

    public ArrayList<PickUpMoneyPreviousTransactionDetails> getPickUpMoneyPreviousTransactionDetailsArrayList() {
        return pickupLookup;
    }

    @Override
    public void print(){
        DebugLog.logDebug("pickupLookup:");
        super.print();
    }
}
