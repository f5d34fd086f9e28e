/*
 * Response subtype that carries a list of Biller entries plus a convenience fee, mapped from JSON
 * by SerializedName.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Billers extends Response {

    @SerializedName("convenienceFee")
    private String convenienceFee;

    @SerializedName("billers")
    private java.util.ArrayList<Biller> billers = null;

    public ArrayList<Biller> getBillers() {
        return billers;
    }

    public String getConvenienceFee() {
        // A missing or blank fee is reported as "0.00". Any other value is returned raw and
        // untrimmed, so " 15.00" comes back unchanged.
        if (convenienceFee == null || convenienceFee.trim().isEmpty()) return "0.00";
        return convenienceFee;
    }

    @Override
    public void print() {
        // Logs a header first, then the shared Response fields, then the fee and the list at
        // indent level 1.
        DebugLog.logDebug("Billers:");
        super.print();
        DebugLog.logIndentedKeyValue("convenienceFee", convenienceFee, 1);
        DebugLog.logIndentedKeyValue("billers", billers.toString(), 1);
    }

    public void setBillers(ArrayList<Biller> billers) {
        this.billers = billers;
    }

    public void setConvenienceFee(String convenienceFee) {
        this.convenienceFee = convenienceFee;
    }
}
