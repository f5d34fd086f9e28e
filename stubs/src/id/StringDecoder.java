package id;

/**
 * Stand-in for the string decoder that the app's hidden settings (tools/AppConfig.kt) go through.
 * It decodes nothing: each value is a placeholder made from its number.
 */
public final class StringDecoder {

    public static String decode(long encoded) {
        return "s" + Long.toHexString(encoded);
    }
}
