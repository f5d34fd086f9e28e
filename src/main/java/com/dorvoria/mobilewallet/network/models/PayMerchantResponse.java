package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.AppLogger;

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
     * Logs the base response first, then this class's fields at indent level 1.
     */
    @Override
    public void print(){
        AppLogger.logDebug("PayMerchantResponse:");
        super.print();

        AppLogger.logIndentedKeyValue("refNo", refNo,1);
        AppLogger.logIndentedKeyValue("transactionDate", transactionDate, 1);
        AppLogger.logIndentedKeyValue("traceNo", traceNo,1);
        AppLogger.logIndentedKeyValue("paymentApprovalCode", paymentApprovalCode,1);

    }



}
