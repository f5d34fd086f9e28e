package com.iap.ac.android.biz.common.model;

/**
 * Stand-in for the Alipay+ IAPConnect start-up error kinds; no Alipay+ SDK here. Start-up never
 * fails in this stand-in and the app's code names no kind, so none is listed.
 */
public enum InitErrorCode {
}
