/*
 * A single R.array id, read once at class initialisation.
 */
package res;

/** Resource ids. */
public final class StringArrays {
    public static int concernTypes = R.array.concernTypes;
}
