/*
 * Reads receiving-bank details and two convenience fee strings from a reply that also carries the
 * Response fields. The fee getters substitute "0.00" for missing values.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceivingBankInfoResponse extends Response
{
    @Expose
    @SerializedName("receivingBankInfo")
    private ReceivingBankInfo receivingBankInfo;

    @Expose
    @SerializedName("convenienceFee_AUB")
    private String convenienceFee_AUB;

    @Expose
    @SerializedName("convenienceFee_OTH")
    private String convenienceFee_OTH;

    public String getConvenienceFee_AUB()
    {
        // A null, empty or whitespace-only fee such as " " yields "0.00". Any other text, for
        // example " 15.00", is returned untrimmed, because the trim only feeds the emptiness test.
        if(convenienceFee_AUB == null || convenienceFee_AUB.trim().isEmpty()) return "0.00";
        return convenienceFee_AUB;
    }

    public String getConvenienceFee_OTH()
    {
        // Applies the same rule as the other fee getter to convenienceFee_OTH.
        if(convenienceFee_OTH == null || convenienceFee_OTH.trim().isEmpty()) return "0.00";
        return convenienceFee_OTH;
    }

    public ReceivingBankInfo getReceivingBankInfo()
    {
        return receivingBankInfo;
    }

    @Override
    public void print()
    {
        DebugLog.logDebug("ReceivingBankInfoResponse:");
        super.print();
    }
}
