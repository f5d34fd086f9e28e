package com.huawei.agconnect;

import org.json.JSONObject;

/**
 * Stand-in for the AppGallery Connect options; no AppGallery Connect service here. Values are the
 * ones the configuration given to the builder holds, looked up by a slash-separated path such as
 * "client/api_key"; a missing value is null.
 */
public class AGConnectOptions {

    private final JSONObject config;

    AGConnectOptions(JSONObject config) {
        this.config = config;
    }

    public String getString(String path) {
        Object node = config;
        for (String key : path.split("/")) {
            if (!(node instanceof JSONObject) || !((JSONObject) node).has(key)) {
                return null;
            }
            node = ((JSONObject) node).opt(key);
        }
        return node == null || node == JSONObject.NULL || node instanceof JSONObject ? null : String.valueOf(node);
    }
}
