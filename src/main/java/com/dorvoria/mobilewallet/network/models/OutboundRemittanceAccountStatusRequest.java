/*
 * Request body that asks whether a receiving bank account can take an outbound remittance,
 * identified by account number, the holder's full name, a country code, a bank code and a bank
 * name.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutboundRemittanceAccountStatusRequest {

    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;

    @SerializedName("fullName")
    @Expose
    private String fullName;

    @SerializedName("countryCode")
    @Expose
    private String countryCode;

    @SerializedName("bankCode")
    @Expose
    private String bankCode;

    @SerializedName("bankName")
    @Expose
    private String bankName;

    /**
     * All five values are Strings taken by position, in the order account number, full name,
     * country code, bank code, bank name.
     */
    public OutboundRemittanceAccountStatusRequest(String accountNumber, String fullName, String countryCode, String bankCode, String bankName) {
        this.accountNumber = accountNumber;
        this.fullName = fullName;
        this.countryCode = countryCode;
        this.bankCode = bankCode;
        this.bankName = bankName;
    }
}
