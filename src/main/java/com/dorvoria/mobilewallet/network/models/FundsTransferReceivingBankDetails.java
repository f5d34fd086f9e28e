/*
 * Read-only bank entry that Gson fills with a display name and a code.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bank of fund-transfer/receiving-banks.
 */
public class FundsTransferReceivingBankDetails {

    /**
     * The display name is for the user; the code, not the name, is what a receiving account
     * carries.
     */
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("code")
    @Expose
    private String code;

    public String getName() {
        return name;
    }

    /** The bank's code, as a transfer's receiving account names it. */
    public String getCode() {
        return code;
    }
}
