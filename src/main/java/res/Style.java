/*
 * Two R.style ids whose names differ only in case and an underscore.
 */
package res;

/** Resource ids. */
public final class Style {
    public static int progressDialog = R.style.progressDialog;
    public static int progress_dialog = R.style.progress_dialog;
}
