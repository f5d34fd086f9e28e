/*
 * Holds eight QR payment values that QuickTransferSendRequest nests under "paymentDetails". The
 * constructor takes them in key order and Gson writes each under its @SerializedName key. Six
 * getters let callers read values back, but billNo and customerLabel have none and only leave
 * through the JSON body.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * QR payment details passed through to the transfer or merchant payment.
 */
public class PaymentDetails {

    @SerializedName("proxyNotifyFlag")
    @Expose
    private String proxyNotifyFlag;

    @SerializedName("referenceLabel")
    @Expose
    private String referenceLabel;

    @SerializedName("terminalLabel")
    @Expose
    private String terminalLabel;

    @SerializedName("acquirerRequiredInformation")
    @Expose
    private String acquirerRequiredInformation;

    @SerializedName("bic")
    @Expose
    private String bic;

    @SerializedName("creditCardTag")
    @Expose
    private String creditCardTag;

    @SerializedName("billNo")
    @Expose
    private String billNo;

    @SerializedName("customerLabel")
    @Expose
    private String customerLabel;

    /**
     * All eight parameters are String, so the compiler cannot catch two of them swapped. The order
     * is notify flag, reference label, terminal label, acquirer information, bic, credit card tag,
     * bill number, customer label.
     */
    public PaymentDetails(String proxyNotifyFlag, String referenceLabel, String terminalLabel, String acquirerRequiredInformation, String bic, String creditCardTag, String billNo, String customerLabel) {
        this.proxyNotifyFlag = proxyNotifyFlag;
        this.referenceLabel = referenceLabel;
        this.terminalLabel = terminalLabel;
        this.acquirerRequiredInformation = acquirerRequiredInformation;
        this.bic = bic;
        this.creditCardTag = creditCardTag;
        this.billNo = billNo;
        this.customerLabel = customerLabel;
    }

    public String getProxyNotifyFlag() {
        return proxyNotifyFlag;
    }

    public String getReferenceLabel() {
        return referenceLabel;
    }

    public String getTerminalLabel() {
        return terminalLabel;
    }

    public String getAcquirerRequiredInformation() {
        return acquirerRequiredInformation;
    }

    public String getBic() {
        return bic;
    }

    public String getCreditCardTag() {
        return creditCardTag;
    }
}
