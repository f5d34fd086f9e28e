package bankserver;

import com.google.gson.JsonObject;

import java.time.Instant;

/**
 * Stand-in for the bank's server: a pre-login auth token from service/generate-auth-token, bound
 * to one device id. The auth client sends it with the client secret and that device id.
 */
public final class AuthToken {

    public final String token;
    public final String deviceId;
    /** The deviceInfo object of the request (appVersion, deviceOs, deviceModel, deviceOsVersion). */
    public final JsonObject deviceInfo;
    public final Instant issuedAt;
    public final Instant expiresAt;

    AuthToken(String token, String deviceId, JsonObject deviceInfo, Instant issuedAt, Instant expiresAt) {
        this.token = token;
        this.deviceId = deviceId;
        this.deviceInfo = deviceInfo;
        this.issuedAt = issuedAt;
        this.expiresAt = expiresAt;
    }
}
