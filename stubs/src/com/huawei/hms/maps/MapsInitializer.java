package com.huawei.hms.maps;

import android.content.Context;

/**
 * Stand-in for the Huawei HMS Map Kit initializer; no HMS Core and no map renderer here. It keeps
 * the API key it is given; there are no map tiles to fetch with it.
 */
public class MapsInitializer {

    private static volatile String apiKey;

    private MapsInitializer() {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    /** Nothing needs loading, as no map is drawn. */
    public static void initialize(Context context) {
    }
}
