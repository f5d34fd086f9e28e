package com.iap.ac.android.biz.common.model;

/**
 * Stand-in for the Alipay+ IAPConnect call result; no Alipay+ SDK here. resultCode says how the
 * call ended (for example "SUCCESS").
 */
public class Result {

    public String resultCode;
}
