package com.iap.ac.android.biz.common.model.remoteconfig.common;

/**
 * Stand-in for the Alipay+ IAPConnect acceptance-mark logo, one payment brand's logo that a
 * merchant screen shows; no Alipay+ SDK here. logoUrl is where the image is fetched from.
 */
public class MPPAcceptanceMarkLogo {

    public String logoUrl;
}
