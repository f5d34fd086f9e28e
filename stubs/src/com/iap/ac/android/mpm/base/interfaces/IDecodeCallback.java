package com.iap.ac.android.mpm.base.interfaces;

import com.iap.ac.android.biz.common.model.Result;

/**
 * Stand-in for the Alipay+ IAPConnect decode callback; no Alipay+ SDK here. The loading hooks
 * bracket the work; onResult gives its outcome.
 */
public interface IDecodeCallback {

    void showLoading();

    void dismissLoading();

    void onResult(Result result);
}
