package com.alipay.iap.android.wallet.acl.oauth;

import com.alipay.iap.android.wallet.acl.base.BaseResult;

/**
 * Stand-in for the Alipay+ wallet ACL authorization-code result; no Alipay+ SDK here.
 */
public class OAuthResult extends BaseResult {

    private String authCode;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
