package com.iap.android.container.resource.protocol;

import com.iap.android.container.resource.c.ResourceResponse;

import java.util.Map;

/**
 * Stand-in for the IAP container's resource download callback (not served by any registry): what
 * the downloader asks and tells about each address of a batch, and the end of the batch.
 */
public interface IResourceDownLoaderCallback {

    /** True to skip the address (it is neither fetched nor reported). */
    boolean onSingleResourceShouldInterceptor(String url);

    /** Last chance to add request headers before the address is fetched. */
    void beforeSingleResourceRequestSend(String url, Map<String, String> headers);

    void onSingleResourceSuccess(String url, ResourceResponse response);

    void onSingleResourceFail(String url);

    void onFinish();
}
