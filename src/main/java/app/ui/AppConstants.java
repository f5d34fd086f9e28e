/*
 * Re-exports two AppConfig values: the code is fixed once this class initializes, while the
 * endpoint is fetched from AppConfig on every call.
 */
package app.ui;

/**
 * The HTTP status code and the agreement page the virtual-Mastercard screen uses. The values are
 * AppConfig's.
 */
public final class AppConstants {
    public static final int httpUnauthorizedCode = AppConfig.httpUnauthorizedCode;

    private AppConstants() {
    }

    /** The terms page shown before a virtual Mastercard is linked. */
    public static String getUploadEndpoint() {
        return AppConfig.getUploadEndpoint();
    }
}
