/*
 * Response carrying a list of pick-up centre details on top of the shared Response fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

import java.util.ArrayList;

public class PickUpMoneyCenterList extends Response{

    private ArrayList<PickUpMoneyCenterListDetails> pickupCenterDetailsList = null;

    /**
     * Returns null when no list was set, unlike the notification response, which substitutes an
     * empty list; check for null before iterating.
     */
    public ArrayList<PickUpMoneyCenterListDetails> getPickupCenterDetailsList() {
        return pickupCenterDetailsList;
    }

    /**
     * Logs a heading and the inherited fields only; the list entries are not logged.
     */
    @Override
    public void print(){
        DebugLog.logDebug("pickUpMoneyCenterList:");
        super.print();
    }

    public void setPickupCenterDetailsList(ArrayList<PickUpMoneyCenterListDetails> pickupCenterDetailsList) {
        this.pickupCenterDetailsList = pickupCenterDetailsList;
    }
}
