/*
 * Read-only merchant entry that Gson fills: code, name, an amount flag, terms text, five field
 * labels and, for each label slot, an optional nested dropdown. The nested MerchantDropdown wraps
 * a list of BillerMerchantDropdown, so the options for field N are reached through
 * getDataNDropdown().getBillerMerchantDropdown(). Either step can return null when the reply
 * leaves that part out.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One auto-debit merchant. data1 to data5 are field labels; each may carry a dropdown of
 * options.
 */
public class GetMerchantsObject {

    /**
     * These keys are all lowercase, merchantcode and merchantname, unlike the camelCase keys
     * elsewhere; the annotations must keep them that way to match the JSON.
     */
    @SerializedName("merchantcode")
    @Expose
    private String merchantcode;

    @SerializedName("merchantname")
    @Expose
    private String merchantname;

    /**
     * Kept as the service's text and never parsed to a boolean here.
     */
    @SerializedName("withAmount")
    @Expose
    private String withAmount;

    @SerializedName("termsAndConditions")
    @Expose
    private String termsAndConditions;

    /**
     * The label in slot N pairs with dataNDropdown below; a slot with a label but no dropdown
     * object simply has a null dropdown.
     */
    @SerializedName("data1")
    @Expose
    private String data1;

    @SerializedName("data2")
    @Expose
    private String data2;

    @SerializedName("data3")
    @Expose
    private String data3;

    @SerializedName("data4")
    @Expose
    private String data4;

    @SerializedName("data5")
    @Expose
    private String data5;

    @SerializedName("data1Dropdown")
    @Expose
    private MerchantDropdown data1Dropdown;

    @SerializedName("data2Dropdown")
    @Expose
    private MerchantDropdown data2Dropdown;

    @SerializedName("data3Dropdown")
    @Expose
    private MerchantDropdown data3Dropdown;

    @SerializedName("data4Dropdown")
    @Expose
    private MerchantDropdown data4Dropdown;

    @SerializedName("data5Dropdown")
    @Expose
    private MerchantDropdown data5Dropdown;

    public String getMerchantcode() {
        return merchantcode;
    }

    public String getMerchantname() {
        return merchantname;
    }

    public String getWithAmount() {
        return withAmount;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getData3() {
        return data3;
    }

    public String getData4() {
        return data4;
    }

    public String getData5() {
        return data5;
    }

    /**
     * Null-check the result before calling getBillerMerchantDropdown on it.
     */
    public MerchantDropdown getData1Dropdown() {
        return data1Dropdown;
    }

    public MerchantDropdown getData2Dropdown() {
        return data2Dropdown;
    }

    public MerchantDropdown getData3Dropdown() {
        return data3Dropdown;
    }

    public MerchantDropdown getData4Dropdown() {
        return data4Dropdown;
    }

    public MerchantDropdown getData5Dropdown() {
        return data5Dropdown;
    }

    /**
     * Options of one merchant field. No class name for it appears in the callers, so it is
     * nested here.
     */
    public static class MerchantDropdown {

        /**
         * This key sits one level inside each dataNDropdown object, so the JSON reads
         * {"data1Dropdown": {"billerMerchantDropdown": [...]}}.
         */
        @SerializedName("billerMerchantDropdown")
        @Expose
        private List<BillerMerchantDropdown> billerMerchantDropdown;

        public List<BillerMerchantDropdown> getBillerMerchantDropdown() {
            return billerMerchantDropdown;
        }
    }
}
