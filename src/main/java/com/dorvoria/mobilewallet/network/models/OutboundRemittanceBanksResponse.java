/*
 * Reply that lists the banks an outbound remittance can go to, with the service fee and country
 * code nested in BanksResponse; each bank is a pair of code and name.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the outbound remittance bank list. The payload is under "response".
 */
public class OutboundRemittanceBanksResponse extends Response {

    @SerializedName("response")
    @Expose
    private BanksResponse response;

    /**
     * Sets message, a field inherited from Response, so a reply can be built in code without
     * parsing any JSON.
     */
    public OutboundRemittanceBanksResponse(String message, BanksResponse response) {
        this.message = message;
        this.response = response;
    }

    public BanksResponse getResponse() {
        return response;
    }

    /**
     * serviceFee is in the destination currency.
     */
    public static class BanksResponse {

        @SerializedName("banks")
        @Expose
        private ArrayList<OutboundRemittanceBanks> banks;

        /**
         * An Integer rather than an int, so a missing fee stays null instead of 0, and unboxing it
         * into an int throws NullPointerException.
         */
        @SerializedName("serviceFee")
        @Expose
        private Integer serviceFee;

        @SerializedName("countryCode")
        @Expose
        private String countryCode;

        /**
         * Returns the live list rather than a copy, so changes made by callers show in this
         * object.
         */
        public ArrayList<OutboundRemittanceBanks> getBanks() {
            return banks;
        }

        public Integer getServiceFee() {
            return serviceFee;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public static class OutboundRemittanceBanks {

            @SerializedName("bankCode")
            @Expose
            private String bankCode;

            @SerializedName("bankName")
            @Expose
            private String bankName;

            public String getBankCode() {
                return bankCode;
            }

            public String getBankName() {
                return bankName;
            }
        }
    }
}
