/*
 * Reads the map API key from the AppGallery Connect options at application start and hands it to
 * the maps SDK, so the key is set before any map is created.
 */
package com.dorvoria.mobilewallet.application;

import android.app.Application;

import com.huawei.agconnect.AGConnectOptions;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.hms.maps.MapsInitializer;

public class MobileWallet extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AGConnectOptionsBuilder agConnectOptionsBuilder = new AGConnectOptionsBuilder();
        AGConnectOptions options = agConnectOptionsBuilder.build(this);
        MapsInitializer.setApiKey(options.getString("client/api_key"));
    }
}
