/*
 * Request body holding the password, account number, a BillMerchants entry, an ADAData payload,
 * the amount as text and remarks, each mapped to a JSON key. Next to these sit code, message,
 * transactionDate and transactionNo, which have no Gson annotations and are used only through
 * their accessors. The class does no validation or formatting; every value is stored exactly as
 * given.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnrollADARequest {

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("accountNo")
    private String accountNo;

    @Expose
    @SerializedName("billMerchants")
    private BillMerchants billMerchants;

    @Expose
    @SerializedName("data")
    private ADAData data;

    @Expose
    @SerializedName("txnAmt")
    private String txnAmt;

    @Expose
    @SerializedName("remarks")
    private String remarks;

    /**
     * A Gson instance that handles only Expose-annotated fields skips these four; under default
     * Gson settings they would still be written under their own names whenever they are non-null.
     */
    private Integer code;

    private String message;

    private String transactionDate;

    private String transactionNo;

    /**
     * Stores all six arguments unchanged. txnAmt must arrive already formatted as text, and code,
     * message, transactionDate and transactionNo stay null until their setters are called.
     */
    public EnrollADARequest(String password, String accountNo, BillMerchants billMerchants, ADAData data, String txnAmt, String remarks) {
        this.password = password;
        this.accountNo = accountNo;
        this.billMerchants = billMerchants;
        this.data = data;
        this.txnAmt = txnAmt;
        this.remarks = remarks;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public BillMerchants getBillMerchants() {
        return billMerchants;
    }

    public Integer getCode() {
        return code;
    }

    public ADAData getData() {
        return data;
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

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setBillMerchants(BillMerchants billMerchants) {
        this.billMerchants = billMerchants;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(ADAData data) {
        this.data = data;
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
