package com.iap.android.container.resource.protocol;

import java.util.List;

/**
 * Stand-in for the IAP container's resource downloader contract (not served by any registry):
 * downloads a batch of resource addresses and reports each one to the callback.
 */
public interface IResourceDownloader {

    void downLoadResourceFiles(List<String> urls, IResourceDownLoaderCallback callback);
}
