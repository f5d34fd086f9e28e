/*
 * Reply to a remittance transaction whose details sit under "response" as a TransactionResponse:
 * reference, request date, status, send and receive amounts, rate and fee, all as text.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutboundRemittanceTransactionResponse extends Response {

    @SerializedName("response")
    @Expose
    private TransactionResponse response;

    /**
     * Null when the reply has no "response" object, so check it before reading the reference.
     */
    public TransactionResponse getResponse() {
        return response;
    }

    public static class TransactionResponse {

        @SerializedName("transactionReference")
        @Expose
        private String transactionReference;

        @SerializedName("requestDate")
        @Expose
        private String requestDate;

        @SerializedName("status")
        @Expose
        private String status;

        /**
         * Amounts, rate and fee arrive as Strings, so any arithmetic needs parsing first; as text
         * they keep the exact digits the server sent.
         */
        @SerializedName("sendAmount")
        @Expose
        private String sendAmount;

        @SerializedName("receiveAmount")
        @Expose
        private String receiveAmount;

        @SerializedName("fxRate")
        @Expose
        private String fxRate;

        @SerializedName("serviceFee")
        @Expose
        private String serviceFee;

        public TransactionResponse(String transactionReference, String requestDate, String status, String sendAmount, String receiveAmount, String fxRate, String serviceFee) {
            this.transactionReference = transactionReference;
            this.requestDate = requestDate;
            this.status = status;
            this.sendAmount = sendAmount;
            this.receiveAmount = receiveAmount;
            this.fxRate = fxRate;
            this.serviceFee = serviceFee;
        }

        /**
         * Only the reference and the request date have getters.
         */
        public String getTransactionReference() {
            return transactionReference;
        }

        public String getRequestDate() {
            return requestDate;
        }
    }
}
