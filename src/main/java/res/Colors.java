/*
 * Twelve R.color ids copied when the class loads. Several come in pairs, such as colorCredit and
 * colorDebit or readText and unreadText. The three status colours match the status icons in
 * Drawables by name.
 */
package res;

/** Resource ids. */
public final class Colors {
    public static int colorCredit = R.color.colorCredit;
    public static int colorDebit = R.color.colorDebit;
    public static int creditAmount = R.color.creditAmount;
    public static int debitAmount = R.color.debitAmount;
    public static int iconTint = R.color.iconTint;
    public static int nav_icon_color = R.color.nav_icon_color;
    public static int readText = R.color.readText;
    public static int status_cancelled = R.color.status_cancelled;
    public static int status_enrolled = R.color.status_enrolled;
    public static int status_pending = R.color.status_pending;
    public static int toolbar_icon = R.color.toolbar_icon;
    public static int unreadText = R.color.unreadText;
}
