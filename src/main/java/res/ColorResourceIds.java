/*
 * Six R.color ids copied at class initialisation. The credit and debit text colours form one pair,
 * and the checked and unchecked terms colours form another.
 */
package res;

/** Resource ids. */
public final class ColorResourceIds {
    public static int creditTextColor = R.color.creditTextColor;
    public static int debitTextColor = R.color.debitTextColor;
    public static int linkText = R.color.linkText;
    public static int navigationIconTint = R.color.navigationIconTint;
    public static int termsTextChecked = R.color.termsTextChecked;
    public static int termsTextUnchecked = R.color.termsTextUnchecked;
}
