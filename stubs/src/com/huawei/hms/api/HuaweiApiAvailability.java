package com.huawei.hms.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the Huawei HMS availability check; no HMS Core here. The HMS classes this app uses
 * are all stood in for in-process, so they are always reported as available.
 */
public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        // No device check is made, unlike HMS, which looks for an installed HMS Core of a recent
        // enough version.
        return ConnectionResult.SUCCESS;
    }

    /**
     * A plain dialog naming the error code; there is no HMS Core update to offer, so the request
     * code is not used.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Huawei Mobile Services are not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
