/*
 * Both codes are copied from AppConfig once, when this class initializes; the private constructor
 * blocks instances.
 */
package app.ui;

/**
 * The HTTP status codes the home screen compares replies with. The values are AppConfig's.
 */
public final class HttpCodes {
    public static final int httpOkCode = AppConfig.httpOkCode;
    public static final int httpUnauthorizedCode = AppConfig.httpUnauthorizedCode;

    private HttpCodes() {
    }
}
