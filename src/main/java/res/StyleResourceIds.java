/*
 * Three R.style ids: a loader dialog theme and two progress dialog styles.
 */
package res;

/** Resource ids. */
public final class StyleResourceIds {
    public static int AppTheme_LoaderDialog = R.style.AppTheme_LoaderDialog;
    public static int altProgressDialog = R.style.altProgressDialog;
    public static int progressDialogTheme = R.style.progressDialogTheme;
}
