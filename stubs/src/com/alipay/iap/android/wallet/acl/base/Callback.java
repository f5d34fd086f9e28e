package com.alipay.iap.android.wallet.acl.base;

/**
 * Stand-in for the Alipay+ wallet ACL callback through which a wallet service answers the SDK; no
 * Alipay+ SDK here.
 */
public interface Callback<T> {

    void result(T result);
}
