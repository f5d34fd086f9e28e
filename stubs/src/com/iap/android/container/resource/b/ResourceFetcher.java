package com.iap.android.container.resource.b;

import com.iap.android.container.resource.c.ResourceRequest;
import com.iap.android.container.resource.c.ResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IAP container's resource fetcher (not served by any registry). There is no
 * resource cache here, so every mode fetches from the network: fetch() makes the request and
 * returns the response, or null when the server answers with an HTTP error.
 */
public class ResourceFetcher {

    private final ResourceRequest request;

    private ResourceFetcher(ResourceRequest request) {
        this.request = request;
    }

    public static ResourceFetcher create(ResourceFetchOptions options, ResourceRequest request, int fetchMode) {
        return new ResourceFetcher(request);
    }

    /** @throws IOException when the address cannot be reached */
    public ResourceResponse fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setRequestMethod(request.getMethod() == null ? "GET" : request.getMethod());
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                connection.setRequestProperty(h.getKey(), h.getValue());
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                return null;
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : connection.getHeaderFields().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new ResourceResponse(status, headers, out.toByteArray());
            }
        } finally {
            connection.disconnect();
        }
    }
}
