/*
 * Collects a merchant payment: amount, password, payment type, purpose, loyalty number,
 * originating mobile number, the receiving merchant account, payment details and optional TP2M
 * details. None of its fields has @SerializedName, so any JSON keys come from the Java field names
 * themselves. Every field is mutable: the constructor fills all of them except tp2MDetails, and
 * each has a setter. print walks into the receiving account and payment details and logs selected
 * values from both.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class PayMerchantSendRequest {

    /**
     * A boxed Double, so it can be null, but print calls toString on it and needs a value.
     */
    private Double txnAmt;
    private String password;
    private String paymentType;
    private String purpose;
    private String loyaltyNo;
    private String originatingMobileNo;

    /**
     * Reached through two getter/setter pairs, getReceivingAcct/setReceivingAcct and
     * getReceivingAcctP2M/setReceivingAcctP2M; both pairs read and write this one field.
     */
    private PayMerchantReceivingAcctP2M receivingAcct;

    /**
     * Not set by the constructor; stays null unless setTp2MDetails is called.
     */
    private TP2MDetails tp2MDetails;

    private PaymentDetails paymentDetails;

    public PayMerchantSendRequest(Double txnAmt, String password, String paymentType, String purpose, String loyaltyNo, String originatingMobileNo, PayMerchantReceivingAcctP2M receivingAcct, PaymentDetails paymentDetails) {
        this.txnAmt = txnAmt;
        this.password = password;
        this.paymentType = paymentType;
        this.purpose = purpose;
        this.loyaltyNo = loyaltyNo;
        this.originatingMobileNo = originatingMobileNo;
        this.receivingAcct = receivingAcct;
        this.paymentDetails = paymentDetails;
    }

    public String getLoyaltyNo() {
        return loyaltyNo;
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

    public PayMerchantReceivingAcctP2M getReceivingAcct() {
        return receivingAcct;
    }

    public PayMerchantReceivingAcctP2M getReceivingAcctP2M() {
        return receivingAcct;
    }

    public TP2MDetails getTp2MDetails() {
        return tp2MDetails;
    }

    public Double getTxnAmt() {
        return txnAmt;
    }

    /**
     * Reads through getters and the nested objects, so txnAmt, receivingAcct and paymentDetails
     * must all be non-null. The password is replaced by a fixed mask, and originatingMobileNo and
     * tp2MDetails are not logged. Most values are joined to their label in one logDebug string;
     * the credit card tag goes through logKeyValue.
     */
    public void print(){
        DebugLog.logDebug("txnAmt: "+getTxnAmt().toString());
        DebugLog.logDebug("password: ********");
        DebugLog.logDebug("paymentType: "+getPaymentType());
        DebugLog.logDebug("purpose: "+getPurpose());
        DebugLog.logDebug("loyaltyNo: "+getLoyaltyNo());

        DebugLog.logDebug("receivingAcct");
        DebugLog.logDebug("acctNo: "+receivingAcct.getAcctNo());
        DebugLog.logDebug("acctName: "+receivingAcct.getAcctName());
        DebugLog.logDebug("receivingBank: "+receivingAcct.getReceivingBank());
        DebugLog.logDebug("merchantCellNo: "+receivingAcct.getMerchantCelNo());
        DebugLog.logDebug("merchantID: "+receivingAcct.getMerchantId());
        DebugLog.logDebug("storeLabel: "+receivingAcct.getStoreLabel());

        DebugLog.logDebug("proxyNotifyFlag: "+paymentDetails.getProxyNotifyFlag());
        DebugLog.logDebug("referenceLabel: "+paymentDetails.getReferenceLabel());
        DebugLog.logDebug("terminalLabel: "+paymentDetails.getTerminalLabel());
        DebugLog.logDebug("acquirerRequiredInformation"+paymentDetails.getAcquirerRequiredInformation());
        DebugLog.logDebug("bic"+paymentDetails.getBic());
        DebugLog.logKeyValue("creditCardTag", paymentDetails.getCreditCardTag());
    }

    public void setLoyaltyNo(String loyaltyNo) {
        this.loyaltyNo = loyaltyNo;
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

    public void setReceivingAcct(PayMerchantReceivingAcctP2M receivingAcct) {
        this.receivingAcct = receivingAcct;
    }

    public void setReceivingAcctP2M(PayMerchantReceivingAcctP2M receivingAcct) {
        this.receivingAcct = receivingAcct;
    }

    public void setTp2MDetails(TP2MDetails tp2MDetails) {
        this.tp2MDetails = tp2MDetails;
    }

    public void setTxnAmt(Double txnAmt) {
        this.txnAmt = txnAmt;
    }
}
