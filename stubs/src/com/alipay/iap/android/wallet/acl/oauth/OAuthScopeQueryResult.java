package com.alipay.iap.android.wallet.acl.oauth;

import com.alipay.iap.android.wallet.acl.base.BaseResult;

/**
 * Stand-in for the Alipay+ wallet ACL authorized-scopes query result; no Alipay+ SDK here. The
 * app's code only names the type.
 */
public class OAuthScopeQueryResult extends BaseResult {
}
