package com.iap.ac.android.biz.common.model;

/**
 * Stand-in for the Alipay+ IAPConnect start-up settings; no Alipay+ SDK here. envType names the
 * partner environment (for example "SANDBOX"); shadow asks for the shadow set-up of it.
 */
public class InitConfig {

    public String envType;
    public boolean shadow;
}
