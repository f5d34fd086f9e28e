package com.alipay.miniprogram.common.cache;

import android.content.Context;

import com.alipay.miniprogram.common.jsapimanager.model.MiniProgramManifestConfigs;

/**
 * Stand-in for the Alipay+ mini-program manifest cache (not served by any registry): it keeps the
 * manifest configuration in memory. init loads the configuration once, on a background thread,
 * with the loader the caller gives.
 */
public final class MiniProgramManifestCacheManager {

    /** Loads the manifest configuration (may block; it runs off the main thread). */
    public interface ConfigsLoader {
        MiniProgramManifestConfigs load();
    }

    private static volatile MiniProgramManifestConfigs configs;

    private MiniProgramManifestCacheManager() {
    }

    public static void init(Context context, ConfigsLoader loader) {
        Thread t = new Thread(() -> {
            try {
                configs = loader.load();
            } catch (RuntimeException e) {
                android.util.Log.w("MiniProgramManifestCache", "Cannot load the manifest configuration: " + e);
            }
        }, "manifest-cache-init");
        t.setDaemon(true);
        t.start();
    }

    /** The configuration loaded by init, or null before it is loaded. */
    public static MiniProgramManifestConfigs getConfigs() {
        return configs;
    }
}
