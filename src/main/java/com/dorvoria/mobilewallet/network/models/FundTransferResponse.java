/*
 * Adds the reference number and transaction date of a completed transfer to the base Response;
 * nothing in this class assigns them, so they stay null unless deserialization fills them.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class FundTransferResponse extends Response {

    private String refNo;
    private String transactionDate;

    public String getRefNo() {
        return refNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    @Override
    public void print() {
        DebugLog.logDebug("FundTransferResponse:");
        super.print();
        DebugLog.logIndentedKeyValue("refNo", refNo, 1);
        DebugLog.logIndentedKeyValue("transactionDate", transactionDate, 1);
    }
}
