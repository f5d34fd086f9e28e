package com.alipay.iap.android.wallet.acl.base;

/**
 * Stand-in for the Alipay+ wallet ACL call context, which the Alipay+ SDK passes to the wallet's
 * services; no Alipay+ SDK here. The app's services read nothing from it.
 */
public class APIContext {
}
