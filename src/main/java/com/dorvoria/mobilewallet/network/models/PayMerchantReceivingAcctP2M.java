/*
 * Builds the receiving-account block of a person-to-merchant payment from nine positional Strings,
 * and Gson writes each one under its @SerializedName key. The first six keys match those of
 * QuickTransferReceivingAcct. merchantCategoryCode, merchantCity and postalCode are extra here and
 * have no getters, so they only travel in the JSON body.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayMerchantReceivingAcctP2M {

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

    @SerializedName("merchantCategoryCode")
    @Expose
    private String merchantCategoryCode;

    @SerializedName("merchantCity")
    @Expose
    private String merchantCity;

    @SerializedName("postalCode")
    @Expose
    private String postalCode;

    /**
     * All nine parameters are String, so two swapped arguments still compile. The order is account
     * number, name, bank, merchant phone, merchant id, store label, category code, city, postal
     * code.
     */
    public PayMerchantReceivingAcctP2M(String acctNo, String acctName, String receivingBank, String merchantCelNo, String merchantId, String storeLabel, String merchantCategoryCode, String merchantCity, String postalCode) {
        this.acctNo = acctNo;
        this.acctName = acctName;
        this.receivingBank = receivingBank;
        this.merchantCelNo = merchantCelNo;
        this.merchantId = merchantId;
        this.storeLabel = storeLabel;
        this.merchantCategoryCode = merchantCategoryCode;
        this.merchantCity = merchantCity;
        this.postalCode = postalCode;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public String getAcctName() {
        return acctName;
    }

    public String getReceivingBank() {
        return receivingBank;
    }

    public String getMerchantCelNo() {
        return merchantCelNo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getStoreLabel() {
        return storeLabel;
    }
}
