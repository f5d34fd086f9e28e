package com.iap.ac.android.biz;

import android.app.Activity;
import android.app.Application;

import com.iap.ac.android.biz.common.callback.InitCallback;
import com.iap.ac.android.biz.common.model.InitConfig;
import com.iap.ac.android.biz.common.model.Result;
import com.iap.ac.android.biz.common.model.remoteconfig.common.MPPAcceptanceMarkLogo;
import com.iap.ac.android.mpm.DecodeParameter;
import com.iap.ac.android.mpm.base.interfaces.IDecodeCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Alipay+ IAPConnect entry point; no Alipay+ SDK and no partner server here.
 * Start-up always succeeds. With no partner to ask, no scanned code is recognised as an Alipay+
 * merchant code, no region is known to be supported and there are no acceptance-mark logos.
 */
public final class IAPConnect {

    /** The result code of a decode whose code was not recognised. */
    private static final String CODE_NOT_RECOGNISED = "UNKNOWN_CODE";

    private static boolean initialised;

    private IAPConnect() {
    }

    public static synchronized void init(Application application, InitConfig config, InitCallback callback) {
        initialised = true;
        callback.onSuccess();
    }

    public static void decode(Activity activity, DecodeParameter parameter, IDecodeCallback callback) {
        callback.showLoading();
        Result result = new Result();
        result.resultCode = CODE_NOT_RECOGNISED;
        callback.dismissLoading();
        callback.onResult(result);
    }

    /** The device's country after start-up, null before it or after clear(). */
    public static synchronized String getCurrentRegion() {
        if (!initialised) {
            return null;
        }
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() ? null : country;
    }

    /** The supported regions come from the partner's configuration, which is not here. */
    public static boolean isAlipayPlusSupportedRegion(String region) {
        return false;
    }

    public static List<MPPAcceptanceMarkLogo> getAcceptanceMarkLogos(String scenario, String region) {
        return new ArrayList<>();
    }

    /** Drops the start-up state, as on logout. */
    public static synchronized void clear() {
        initialised = false;
    }
}
