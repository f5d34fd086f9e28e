package com.alipay.iap.android.wallet.acl.payment;

import com.alipay.iap.android.wallet.acl.base.APIContext;
import com.alipay.iap.android.wallet.acl.base.BaseService;
import com.alipay.iap.android.wallet.acl.base.Callback;

/**
 * Stand-in for the Alipay+ wallet ACL payment service, which the wallet implements so that the SDK
 * can ask it to pay; no Alipay+ SDK here to call it.
 */
public interface PaymentService extends BaseService {

    void pay(PaymentRequest request, APIContext context, Callback<PaymentResult> callback);
}
