package com.alipay.iap.android.wallet.acl.payment;

import com.alipay.iap.android.wallet.acl.base.BaseResult;

/**
 * Stand-in for the Alipay+ wallet ACL payment result; no Alipay+ SDK here. Its result code and
 * message are set through BaseResult.
 */
public class PaymentResult extends BaseResult {
}
