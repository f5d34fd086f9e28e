package com.alipay.iap.android.wallet.acl.payment;

/**
 * Stand-in for the Alipay+ wallet ACL payment request; no Alipay+ SDK here. Carries the payment
 * string (a URL with the order's parameters) that the SDK asks the wallet to pay.
 */
public class PaymentRequest {

    private final String paymentString;

    public PaymentRequest(String paymentString) {
        this.paymentString = paymentString;
    }

    public String getPaymentString() {
        return paymentString;
    }
}
