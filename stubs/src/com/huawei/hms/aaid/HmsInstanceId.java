package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

/**
 * Stand-in for the Huawei HMS Push Kit instance id; no HMS Core here to issue push tokens. The
 * token is a random UUID made the first time one is asked for and kept in memory, so every caller
 * in this app process gets the same token.
 */
public class HmsInstanceId {

    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    private String token;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * @throws ApiException when no app id is given, as a token belongs to an app.
     */
    public synchronized String getToken(String appId, String scope) throws ApiException {
        if (appId == null || appId.isEmpty()) {
            throw new ApiException("getToken needs an app id");
        }
        // The scope is ignored and no server is asked, unlike HMS Core, whose token comes from its
        // push servers.
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
