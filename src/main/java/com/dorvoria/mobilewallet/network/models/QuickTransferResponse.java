/*
 * Extends Response with the four strings a quick transfer returns: reference, trace number,
 * transaction date and approval code. Gson sets them from the reply, there are no setters, and a
 * key the reply omits reads back as null.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickTransferResponse extends Response {

    @SerializedName("refNo")
    @Expose
    private String refNo;

    @SerializedName("traceNo")
    @Expose
    private String traceNo;

    @SerializedName("transactionDate")
    @Expose
    private String transactionDate;

    @SerializedName("paymentApprovalCode")
    @Expose
    private String paymentApprovalCode;

    public String getRefNo() {
        return refNo;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getPaymentApprovalCode() {
        return paymentApprovalCode;
    }
}
