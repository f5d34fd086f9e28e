package com.alipay.iap.android.wallet.acl.base;

/**
 * Stand-in for the Alipay+ wallet ACL result base class; no Alipay+ SDK here. Holds the result code
 * and message that a wallet service answers the SDK with.
 */
public class BaseResult {

    private String resultCode;
    private String resultMessage;

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
