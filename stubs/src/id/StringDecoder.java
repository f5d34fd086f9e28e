package id;

/**
 * Stand-in for the string decoder that the app's hidden settings (tools/AppConfig.kt) go through.
 * It decodes nothing: each value is a placeholder made from its number.
 */
public final class StringDecoder {

    /** Sixteen characters, an AES block: the app takes one of these values as an IV (CipherUtil). */
    public static String decode(long encoded) {
        return String.format("s%015x", encoded & 0x0fffffffffffffffL);
    }
}
