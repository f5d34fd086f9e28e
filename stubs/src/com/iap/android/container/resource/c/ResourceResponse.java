package com.iap.android.container.resource.c;

import java.util.Map;

/**
 * Stand-in for the IAP container's resource response (not served by any registry): status,
 * headers and body of one fetch.
 */
public class ResourceResponse {

    public final int statusCode;
    public final Map<String, String> headers;
    public final byte[] data;

    public ResourceResponse(int statusCode, Map<String, String> headers, byte[] data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
    }
}
