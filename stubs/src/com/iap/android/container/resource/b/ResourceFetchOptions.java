package com.iap.android.container.resource.b;

/**
 * Stand-in for the IAP container's fetch options (not served by any registry). useCache decides the
 * fetch mode: the cache first, or the network only.
 */
public class ResourceFetchOptions {

    public static final int FETCH_MODE_NETWORK = 0;
    public static final int FETCH_MODE_CACHE_FIRST = 1;

    private final boolean useCache;
    private final int fetchMode;

    public ResourceFetchOptions(boolean useCache) {
        this.useCache = useCache;
        this.fetchMode = useCache ? FETCH_MODE_CACHE_FIRST : FETCH_MODE_NETWORK;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public int getFetchMode() {
        return fetchMode;
    }
}
