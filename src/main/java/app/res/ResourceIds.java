/*
 * Holds style resource ids as public, non-final static ints: two literal values and eight copied
 * from R.style members when the class initializes. Because each is a copied int, a later change on
 * either side doesn't reach the other.
 */
package app.res;

public final class ResourceIds {
    public static int resourceId7f140135 = 2132017461;

    public static int resourceId7f14019e = 2132017566;

    public static int Theme_AppCompat_Light_Dialog_Alert = R.style.Theme_AppCompat_Light_Dialog_Alert;

    public static int plainProgressDialogTheme = R.style.plainProgressDialogTheme;

    public static int datePickerDialogTheme = R.style.datePickerDialogTheme;

    public static int datePickerTheme = R.style.datePickerTheme;

    public static int progressDialogStyle = R.style.progressDialogStyle;

    public static int progressDialogTheme = R.style.progressDialogTheme;

    public static int progress_dialog_style = R.style.progress_dialog_style;

    public static int progress_dialog_theme = R.style.progress_dialog_theme;
}
