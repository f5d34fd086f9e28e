package com.alipay.iap.android.wallet.acl.oauth;

import com.alipay.iap.android.wallet.acl.base.BaseResult;

/**
 * Stand-in for the Alipay+ wallet ACL consultation about an authorization page; no Alipay+ SDK
 * here. The app's code only names the type.
 */
public class OAuthConsultResult extends BaseResult {
}
