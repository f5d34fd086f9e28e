package com.iap.android.container.resource;

import com.iap.android.container.resource.f.ResourceCacheTypeChecker;

/**
 * Stand-in for the IAP container resource manager (not served by any registry): the entry to the
 * container's resource cache.
 */
public final class ResourceManager {

    private static final ResourceManager INSTANCE = new ResourceManager();

    private final ResourceCache resourceCache = new ResourceCache();

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public ResourceCache getResourceCache() {
        return resourceCache;
    }

    /** The cache of downloaded page resources; it tells the kinds of resource apart. */
    public static final class ResourceCache {

        /** Whether the address is a page's main document (an HTML page). */
        public boolean isMainDocumentType(String url) {
            return ResourceCacheTypeChecker.isMainDocument(url);
        }
    }
}
