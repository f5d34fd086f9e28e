/*
 * Request body that asks for the details of one payment, identified by account id and payment code
 * and sent together with system credentials.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPaymentDetailsRequest {

    @SerializedName("systemCredentials")
    @Expose
    private SystemCredentials systemCredentials;

    @SerializedName("accountId")
    @Expose
    private String accountId;

    @SerializedName("paymentCode")
    @Expose
    private String paymentCode;

    /**
     * The fields are set only here, and the class has no getters, so the values reach the server
     * through serialization alone.
     */
    public GetPaymentDetailsRequest(SystemCredentials systemCredentials, String accountId, String paymentCode) {
        this.systemCredentials = systemCredentials;
        this.accountId = accountId;
        this.paymentCode = paymentCode;
    }
}
