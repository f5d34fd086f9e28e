package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

import java.util.ArrayList;

/**
 * The convenience fees are kept as raw strings. Their getters substitute a default, so callers
 * never receive null or blank text.
 */
public class FundsTransferDestinationBank extends Response {

    private String convenienceFee_AUB;
    private String convenienceFee_OTH;
    private ArrayList<FundsTransferReceivingBankDetails> receivingBanksList = null;

    /**
     * A null, empty or whitespace-only fee, e.g. "  ", reads as "0.00". Any other text is returned
     * untrimmed.
     */
    public String getConvenienceFee_AUB() {
        if (convenienceFee_AUB == null || convenienceFee_AUB.trim().isEmpty()) {
            return "0.00";
        }
        return convenienceFee_AUB;
    }

    /**
     * Uses the same "0.00" default as the other fee.
     */
    public String getConvenienceFee_OTH() {
        if (convenienceFee_OTH == null || convenienceFee_OTH.trim().isEmpty()) {
            return "0.00";
        }
        return convenienceFee_OTH;
    }

    public ArrayList<FundsTransferReceivingBankDetails> getReceivingBanksList() {
        return receivingBanksList;
    }

    /**
     * Logs the raw fee fields, not the "0.00" defaults.
     */
    @Override
    public void print() {
        DebugLog.logDebug("FundsTransferDestinationBank:");
        super.print();
        DebugLog.logIndentedKeyValue("convenienceFee_AUB", this.convenienceFee_AUB, 1);
        DebugLog.logIndentedKeyValue("convenienceFee_OTH", this.convenienceFee_OTH, 1);
        DebugLog.logIndentedKeyValue("receivingBanksList", this.receivingBanksList.toString(), 1);
    }

    public void setConvenienceFee_AUB(String convenienceFee_AUB) {
        this.convenienceFee_AUB = convenienceFee_AUB;
    }

    public void setConvenienceFee_OTH(String convenienceFee_OTH) {
        this.convenienceFee_OTH = convenienceFee_OTH;
    }

    public void setReceivingBanksList(ArrayList<FundsTransferReceivingBankDetails> receivingBanksList) {
        this.receivingBanksList = receivingBanksList;
    }
}
