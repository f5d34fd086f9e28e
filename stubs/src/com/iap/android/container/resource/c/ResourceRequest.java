package com.iap.android.container.resource.c;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IAP container's resource request (not served by any registry): address, method
 * and headers of one fetch.
 */
public class ResourceRequest {

    private String url;
    private String method = "GET";
    private final Map<String, String> headers = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
