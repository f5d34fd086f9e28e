/*
 * Authorization code request body: a nested SystemCredentials object plus account and customer
 * ids, fixed by the constructor.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAuthCodeRequest {

    /**
     * Gson writes this as a nested JSON object; passing null drops the key from the body.
     */
    @SerializedName("systemCredentials")
    @Expose
    private SystemCredentials systemCredentials;

    @SerializedName("accountId")
    @Expose
    private String accountId;

    @SerializedName("customerId")
    @Expose
    private String customerId;

    public GetAuthCodeRequest(SystemCredentials systemCredentials, String accountId, String customerId) {
        this.systemCredentials = systemCredentials;
        this.accountId = accountId;
        this.customerId = customerId;
    }
}
