/*
 * Wraps the list of receiving accounts from earlier transfers, read from the JSON key
 * "receiving_acct", alongside the base Response fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundTransferPreviousTransactionResponse extends Response {

    @SerializedName("receiving_acct")
    @Expose
    private List<ReceivingAccount> receivingAccountList;

    /**
     * Returns the stored list itself, so a caller's changes show up here; it stays null when the
     * key is absent.
     */
    public List<ReceivingAccount> getReceivingAccountList() {
        return receivingAccountList;
    }

    @Override
    public void print() {
        DebugLog.logDebug("FundTransferPreviousTransactionResponse:");
        super.print();
    }

    public void setReceivingAccountList(List<ReceivingAccount> receivingAccountList) {
        this.receivingAccountList = receivingAccountList;
    }
}
