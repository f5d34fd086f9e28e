/*
 * Copies one code from AppConfig at class initialization; the private constructor prevents
 * instances.
 */
package app.ui;

/**
 * The HTTP status codes the account screen compares replies with. The values are AppConfig's.
 */
public final class ResponseCodes {
    public static final int httpUnauthorizedCode = AppConfig.httpUnauthorizedCode;

    private ResponseCodes() {
    }
}
