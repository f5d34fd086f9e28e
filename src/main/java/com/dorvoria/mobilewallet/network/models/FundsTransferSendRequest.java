/*
 * Gathers everything for a funds transfer send: amount, password, destination account, remarks and
 * optional payment metadata, set through one of two constructors or the setters. No constructor
 * sets message, refNo, code or transactionDate, so these stay null until their setters run.
 */
package com.dorvoria.mobilewallet.network.models;

public class FundsTransferSendRequest {

    private String password;
    private PaymentDetails paymentDetails;
    private String remarks;
    private FundsTransferReceivingAcct receivingAcct;
    private String originatingMobileNo;
    /**
     * Boxed Double, so it may be null; unboxing the getter's result into a double would then throw
     * a NullPointerException.
     */
    private Double txnAmt;
    private String loyaltyNo;
    private String purpose;
    private String paymentType;
    private String message;
    private String refNo;
    /**
     * Integer rather than int, so getCode returns null until setCode is called.
     */
    private Integer code;
    private String transactionDate;

    public Integer getCode() {
        return code;
    }

    /**
     * The parameter order differs from the field order, and six of the nine parameters are
     * Strings. Swapping paymentType and purpose at a call site still compiles but stores each
     * value in the other field.
     */
    public FundsTransferSendRequest(Double txnAmt, String password, String paymentType, String purpose, String loyaltyNo, FundsTransferReceivingAcct receivingAcct, String remarks, String originatingMobileNo, PaymentDetails paymentDetails) {

        this.txnAmt = txnAmt;
        this.password = password;
        this.paymentType = paymentType;
        this.purpose = purpose;
        this.loyaltyNo = loyaltyNo;
        this.receivingAcct = receivingAcct;
        this.remarks = remarks;
        this.originatingMobileNo = originatingMobileNo;
        this.paymentDetails = paymentDetails;
    }

    /**
     * Shorter form that sets only amount, password, receiving account and remarks; paymentType,
     * purpose, loyaltyNo, originatingMobileNo and paymentDetails stay null until their setters
     * run.
     */
    public FundsTransferSendRequest(Double txnAmt, String password, FundsTransferReceivingAcct receivingAcct, String remarks) {
        this.txnAmt = txnAmt;
        this.password = password;
        this.receivingAcct = receivingAcct;
        this.remarks = remarks;
    }

    public String getLoyaltyNo() {
        return loyaltyNo;
    }

    public String getMessage() {
        return message;
    }

    public String getOriginatingMobileNo() {
        return originatingMobileNo;
    }

    public String getPassword() {
        return password;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPurpose() {
        return purpose;
    }

    public FundsTransferReceivingAcct getReceivingAcct() {
        return receivingAcct;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public Double getTxnAmt() {
        return txnAmt;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setLoyaltyNo(String loyaltyNo) {
        this.loyaltyNo = loyaltyNo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOriginatingMobileNo(String originatingMobileNo) {
        this.originatingMobileNo = originatingMobileNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setReceivingAcct(FundsTransferReceivingAcct receivingAcct) {
        this.receivingAcct = receivingAcct;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTxnAmt(Double txnAmt) {
        this.txnAmt = txnAmt;
    }
}
