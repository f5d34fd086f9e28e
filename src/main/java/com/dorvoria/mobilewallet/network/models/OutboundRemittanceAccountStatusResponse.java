/*
 * Reply to the account status check whose payload sits under "response" as an
 * AccountStatusResponse; callers compare its status with the value documented on that class.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutboundRemittanceAccountStatusResponse extends Response {

    @SerializedName("response")
    @Expose
    private AccountStatusResponse response;

    /**
     * Returns null when the reply has no "response" object, so check the result before calling
     * getStatus.
     */
    public AccountStatusResponse getResponse() {
        return response;
    }

    /**
     * status is "available" when the receiving account can take the transfer.
     */
    public static class AccountStatusResponse {

        @SerializedName("status")
        @Expose
        private String status;

        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;

        /**
         * The account number and account name are read from JSON but have no getters.
         */
        @SerializedName("accountName")
        @Expose
        private String accountName;

        public AccountStatusResponse(String status, String accountNumber, String accountName) {
            this.status = status;
            this.accountNumber = accountNumber;
            this.accountName = accountName;
        }

        public String getStatus() {
            return status;
        }
    }
}
