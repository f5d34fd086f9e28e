/*
 * One R.style id for a date picker dialog.
 */
package res;

/** Resource ids. */
public final class StyleIds {
    public static int date_picker_dialog = R.style.date_picker_dialog;
}
