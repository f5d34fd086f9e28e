package com.alibaba.ariver.kernel.common;

import com.alibaba.griver.api.file.GriverFileExtension;
import com.alibaba.griver.api.ui.loadingview.GriverLoadingViewExtension;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Ariver proxy registry (not served by any registry): the implementation of each
 * container extension interface. The file and loading-view extensions have working defaults
 * (GriverFileExtension.Default, GriverLoadingViewExtension.Default); set() replaces one.
 */
public final class RVProxy {

    private static final Map<Class<?>, Object> PROXIES = new HashMap<>();

    static {
        PROXIES.put(GriverFileExtension.class, new GriverFileExtension.Default());
        PROXIES.put(GriverLoadingViewExtension.class, new GriverLoadingViewExtension.Default());
    }

    private RVProxy() {
    }

    /** The implementation of the interface, or null when none is set. */
    public static synchronized <T> T get(Class<T> type) {
        return type.cast(PROXIES.get(type));
    }

    public static synchronized <T> void set(Class<T> type, T implementation) {
        PROXIES.put(type, implementation);
    }
}
