/*
 * Request body for a bill payment: the password, the target biller, the biller-specific data, the
 * amount as text and remarks. Only these five fields carry Expose and SerializedName and map to
 * JSON keys. code, message, transactionDate and transactionNo have neither annotation and are set
 * and read only through their accessors.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillerSendRequest {

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("biller")
    private BillerDestination biller;

    /**
     * The field has the same name as its type BillerData; where a simple name could mean either,
     * Java resolves it to this field rather than the type.
     */
    @Expose
    @SerializedName("data")
    private BillerData BillerData;

    @Expose
    @SerializedName("txnAmt")
    private String txnAmt;

    @Expose
    @SerializedName("remarks")
    private String remarks;

    /**
     * A Gson instance that handles only Expose-annotated fields skips these four fields; under
     * default Gson settings they would be written under their own names whenever they are
     * non-null.
     */
    private Integer code;

    private String message;

    private String transactionDate;

    private String transactionNo;

    /**
     * txnAmt is taken as a String, so the amount must already be formatted when the request is
     * built; the four result fields start null.
     */
    public BillerSendRequest(String password, BillerDestination biller, BillerData BillerData, String txnAmt, String remarks) {
        this.password = password;
        this.biller = biller;
        this.BillerData = BillerData;
        this.txnAmt = txnAmt;
        this.remarks = remarks;
    }

    public BillerDestination getBiller() {
        return biller;
    }

    public BillerData getBillerData() {
        return BillerData;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPassword() {
        return password;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getTxnAmt() {
        return txnAmt;
    }

    public void setBiller(BillerDestination biller) {
        this.biller = biller;
    }

    public void setBillerData(BillerData BillerData) {
        this.BillerData = BillerData;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
    }
}
