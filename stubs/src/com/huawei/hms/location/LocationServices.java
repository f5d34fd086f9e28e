package com.huawei.hms.location;

import android.content.Context;

/**
 * Stand-in for the Huawei HMS Location Kit entry point; no HMS Core here.
 */
public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context.getApplicationContext());
    }
}
