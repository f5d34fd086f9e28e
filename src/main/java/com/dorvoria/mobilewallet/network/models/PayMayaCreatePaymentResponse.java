/*
 * Response to payment creation, adding the value read from the orderNumber key to the shared
 * Response fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayMayaCreatePaymentResponse extends Response {
    @SerializedName("orderNumber")
    @Expose
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Logs only the order number; it does not call super.print, so the inherited fields are not
     * logged here, unlike the other responses.
     */
    @Override
    public void print() {
        DebugLog.logKeyValue("orderNumber: ", orderNumber);
    }
}
