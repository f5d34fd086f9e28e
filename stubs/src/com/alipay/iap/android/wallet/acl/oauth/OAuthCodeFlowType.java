package com.alipay.iap.android.wallet.acl.oauth;

/**
 * Stand-in for the Alipay+ wallet ACL kind of OAuth code flow; no Alipay+ SDK here. The app's code
 * names no flow type, so none is listed.
 */
public enum OAuthCodeFlowType {
}
