/*
 * Receiving side of a transfer, built once by the constructor and written by Gson under six keys.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Receiving account of FundsTransferSendRequest; the same fields as QuickTransferReceivingAcct.
 */
public class FundsTransferReceivingAcct {

    @SerializedName("acctNo")
    @Expose
    private String acctNo;

    @SerializedName("acctName")
    @Expose
    private String acctName;

    /**
     * Takes the bank code as FundsTransferReceivingBankDetails.getCode returns it.
     */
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

    /**
     * The arguments follow the field order. All six are Strings, so the compiler cannot catch
     * swapped arguments. By default Gson leaves any field passed as null out of the JSON.
     */
    public FundsTransferReceivingAcct(String acctNo, String acctName, String receivingBank, String merchantCelNo, String merchantId, String storeLabel) {
        this.acctNo = acctNo;
        this.acctName = acctName;
        this.receivingBank = receivingBank;
        this.merchantCelNo = merchantCelNo;
        this.merchantId = merchantId;
        this.storeLabel = storeLabel;
    }
}
