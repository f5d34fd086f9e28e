package com.iap.ac.android.biz.common.callback;

import com.iap.ac.android.biz.common.model.InitErrorCode;

/**
 * Stand-in for the Alipay+ IAPConnect start-up callback; no Alipay+ SDK here.
 */
public interface InitCallback {

    void onSuccess();

    void onFailure(InitErrorCode errorCode, String errorMessage);
}
