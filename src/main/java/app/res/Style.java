/*
 * Exposes the custom progress dialog style id as a static field.
 */
package app.res;

/** Resource ids. */
public final class Style {
    public static int ProgressDialogCustom = R.style.ProgressDialogCustom;
}
