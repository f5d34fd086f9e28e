/*
 * Pairs a LoginRequest with a QuickTransferSendRequest under "loginRequest" and "transferRequest".
 * The inner transfer also carries its own "password" key, set separately through its constructor.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Transfer sent without a session: the login credentials travel with the transfer.
 */
public class QuickTransferRequest {

    @SerializedName("loginRequest")
    @Expose
    private LoginRequest loginRequest;

    @SerializedName("transferRequest")
    @Expose
    private QuickTransferSendRequest transferRequest;

    public QuickTransferRequest(LoginRequest loginRequest, QuickTransferSendRequest transferRequest) {
        this.loginRequest = loginRequest;
        this.transferRequest = transferRequest;
    }
}
