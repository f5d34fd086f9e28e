/*
 * Merchant payment result holding a reference number, transaction date, trace number and approval
 * code alongside the shared Response fields. The class has no setters, and each getter returns
 * null for any value that was never filled in.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class PayMerchantResponse extends Response{

    private String refNo;

    private String transactionDate;
    private String traceNo;
    private String paymentApprovalCode;

    public PayMerchantResponse() {

    }

    public String getPaymentApprovalCode() {
        return paymentApprovalCode;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    /**
     * Logs a heading, then the inherited fields through super.print, then each of the four values
     * indented one level below them.
     */
    @Override
    public void print(){
        DebugLog.logDebug("PayMerchantResponse:");
        super.print();

        DebugLog.logIndentedKeyValue("refNo", refNo,1);
        DebugLog.logIndentedKeyValue("transactionDate", transactionDate, 1);
        DebugLog.logIndentedKeyValue("traceNo", traceNo,1);
        DebugLog.logIndentedKeyValue("paymentApprovalCode", paymentApprovalCode,1);

    }



}
