/*
 * Receiving-account block of a QuickTransferSendRequest. The constructor sets six Strings, and
 * Gson writes them under the same keys PayMerchantReceivingAcctP2M uses for its first six. With no
 * getters, the values only leave through the body. All parameters are String, so keep the order:
 * account number, name, bank, merchant phone, merchant id, store label.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickTransferReceivingAcct {

    @SerializedName("acctNo")
    @Expose
    private String acctNo;

    @SerializedName("acctName")
    @Expose
    private String acctName;

    @SerializedName("receivingBank")
    @Expose
    private String receivingBank;

    @SerializedName("merchantCelNo")
    @Expose
    private String merchantCelNo;

    @SerializedName("merchantId")
    @Expose
    private String merchantId;

    @SerializedName("storeLabel")
    @Expose
    private String storeLabel;

    public QuickTransferReceivingAcct(String acctNo, String acctName, String receivingBank, String merchantCelNo, String merchantId, String storeLabel) {
        this.acctNo = acctNo;
        this.acctName = acctName;
        this.receivingBank = receivingBank;
        this.merchantCelNo = merchantCelNo;
        this.merchantId = merchantId;
        this.storeLabel = storeLabel;
    }
}
