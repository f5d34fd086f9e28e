/*
 * Copies two HTTP status codes from AppConfig into static final fields; the two URL getters read
 * AppConfig on every call, so they follow its current endpoint values.
 */
package config;

import app.ui.AppConfig;

/**
 * The HTTP codes and legal pages BaseActivity uses; the values are those of app.ui.AppConfig.
 */
public final class ApiConfig {
    public static final int httpOkCode = AppConfig.httpOkCode;

    public static final int httpUnauthorizedCode = AppConfig.httpUnauthorizedCode;

    public static String getPrivacyPolicyUrl() {
        return AppConfig.getSyncEndpoint();
    }

    public static String getTinUrl() {
        return AppConfig.getUploadEndpoint();
    }
}
