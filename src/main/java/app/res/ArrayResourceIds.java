/*
 * Exposes the civil status code and description array resource ids.
 */
package app.res;

/** Resource ids. */
public final class ArrayResourceIds {
    public static int civilStatusCodes = R.array.civilStatusCodes;
    public static int civilStatusDescriptions = R.array.civilStatusDescriptions;
}
