/*
 * Holds one auto-debit enrollment record as received from the server: merchant and account, a
 * status, up to five caption-and-value pairs, remarks, lifecycle dates and a cancel permission.
 * Gson fills the fields directly, and the getters return them unchanged. No method converts or
 * checks any value.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One auto-debit enrollment. Dates are text in the form the caller parses
 * (AppConfig.dateTimeFormatSlash).
 */
public class AdaEnrollment {

    @SerializedName("refno")
    @Expose
    private String refno;

    @SerializedName("merchantName")
    @Expose
    private String merchantName;

    /**
     * sourceAcct is returned exactly as received; nothing here masks or formats it.
     */
    @SerializedName("sourceAcct")
    @Expose
    private String sourceAcct;

    @SerializedName("clientName")
    @Expose
    private String clientName;

    @SerializedName("merchantCode")
    @Expose
    private String merchantCode;

    @SerializedName("merchantDescription")
    @Expose
    private String merchantDescription;

    /**
     * Status is free text from the server; no set of values is enforced here.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * labelN is the caption for dataN, paired by number from 1 to 5. A pair the server leaves out
     * reads as null for both.
     */
    @SerializedName("label1")
    @Expose
    private String label1;

    @SerializedName("data1")
    @Expose
    private String data1;

    @SerializedName("label2")
    @Expose
    private String label2;

    @SerializedName("data2")
    @Expose
    private String data2;

    @SerializedName("label3")
    @Expose
    private String label3;

    @SerializedName("data3")
    @Expose
    private String data3;

    @SerializedName("label4")
    @Expose
    private String label4;

    @SerializedName("data4")
    @Expose
    private String data4;

    @SerializedName("label5")
    @Expose
    private String label5;

    @SerializedName("data5")
    @Expose
    private String data5;

    /**
     * remarks is free text and is null when absent.
     */
    @SerializedName("remarks")
    @Expose
    private String remarks;

    /**
     * The five dates are kept as text and parsed by the caller. Any absent date is null, so check
     * for null before parsing.
     */
    @SerializedName("requestDate")
    @Expose
    private String requestDate;

    @SerializedName("enrollApproveDate")
    @Expose
    private String enrollApproveDate;

    @SerializedName("cancelRequestDate")
    @Expose
    private String cancelRequestDate;

    @SerializedName("cancelApproveDate")
    @Expose
    private String cancelApproveDate;

    @SerializedName("rejectDate")
    @Expose
    private String rejectDate;

    /**
     * This is a primitive boolean, so when the key is missing Gson keeps the default false, which
     * reads as cancel not allowed.
     */
    @SerializedName("allowCancel")
    @Expose
    private boolean allowCancel;

    /**
     * Every argument but the last is a String, so arguments in the wrong order still compile. Keep
     * them in field order: refno through rejectDate, then allowCancel.
     */
    public AdaEnrollment(String refno, String merchantName, String sourceAcct, String clientName, String merchantCode, String merchantDescription, String status, String label1, String data1, String label2, String data2, String label3, String data3, String label4, String data4, String label5, String data5, String remarks, String requestDate, String enrollApproveDate, String cancelRequestDate, String cancelApproveDate, String rejectDate, boolean allowCancel) {
        this.refno = refno;
        this.merchantName = merchantName;
        this.sourceAcct = sourceAcct;
        this.clientName = clientName;
        this.merchantCode = merchantCode;
        this.merchantDescription = merchantDescription;
        this.status = status;
        this.label1 = label1;
        this.data1 = data1;
        this.label2 = label2;
        this.data2 = data2;
        this.label3 = label3;
        this.data3 = data3;
        this.label4 = label4;
        this.data4 = data4;
        this.label5 = label5;
        this.data5 = data5;
        this.remarks = remarks;
        this.requestDate = requestDate;
        this.enrollApproveDate = enrollApproveDate;
        this.cancelRequestDate = cancelRequestDate;
        this.cancelApproveDate = cancelApproveDate;
        this.rejectDate = rejectDate;
        this.allowCancel = allowCancel;
    }

    public String getRefno() {
        return refno;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getSourceAcct() {
        return sourceAcct;
    }

    public String getClientName() {
        return clientName;
    }

    public String getStatus() {
        return status;
    }

    public String getLabel1() {
        return label1;
    }

    public String getData1() {
        return data1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getData2() {
        return data2;
    }

    public String getLabel3() {
        return label3;
    }

    public String getData3() {
        return data3;
    }

    public String getLabel4() {
        return label4;
    }

    public String getData4() {
        return data4;
    }

    public String getLabel5() {
        return label5;
    }

    public String getData5() {
        return data5;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getEnrollApproveDate() {
        return enrollApproveDate;
    }

    public String getCancelRequestDate() {
        return cancelRequestDate;
    }

    public String getCancelApproveDate() {
        return cancelApproveDate;
    }

    /**
     * Returns false both when the server says so and when it sent no value.
     */
    public boolean isAllowCancel() {
        return allowCancel;
    }
}
