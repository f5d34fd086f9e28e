package id;

/**
 * Stand-in for the second hidden-string decoder (tools/SessionHolder.kt). It decodes nothing:
 * each value is a placeholder made from its number.
 */
public final class a_2 {

    public static String a(long encoded) {
        return "s" + Long.toHexString(encoded);
    }
}
