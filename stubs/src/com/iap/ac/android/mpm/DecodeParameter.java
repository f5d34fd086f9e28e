package com.iap.ac.android.mpm;

/**
 * Stand-in for the Alipay+ IAPConnect merchant-code decode request; no Alipay+ SDK here. codeValue
 * is the scanned code; acDecodeConfigFromServer is the decode set-up the wallet's server gave.
 */
public class DecodeParameter {

    public String codeValue;
    public String acDecodeConfigFromServer;
}
