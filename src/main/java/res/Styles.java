/*
 * Two R.style ids: a dialog theme and a progress dialog style.
 */
package res;

/** Resource ids. */
public final class Styles {
    public static int DialogTheme = R.style.DialogTheme;
    public static int progressDialogStyle = R.style.progressDialogStyle;
}
