/*
 * Gson writes the two constructor objects side by side as "loginRequest" and "paymentRequest", so
 * one body carries both the credentials and the PaymentDTO. Neither part is read back here.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * QR payment sent without a session: the login credentials travel with the payment.
 */
public class QuickPaymentRequest {

    @SerializedName("loginRequest")
    @Expose
    private LoginRequest loginRequest;

    @SerializedName("paymentRequest")
    @Expose
    private PaymentDTO paymentRequest;

    public QuickPaymentRequest(LoginRequest loginRequest, PaymentDTO paymentRequest) {
        this.loginRequest = loginRequest;
        this.paymentRequest = paymentRequest;
    }
}
