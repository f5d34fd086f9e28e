/*
 * Exposes ServerConfig.BASE_URL under the constants package for code that imports from there.
 */
package constants;

import api.ServerConfig;

public final class ApiConstants {
    public static final String BASE_URL = ServerConfig.BASE_URL;
}
