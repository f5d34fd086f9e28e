/*
 * Holds color resource identifiers as public static int fields that can be reassigned. Fields
 * named color_ plus hex take literal ints equal to that hex number, and every literal shares the
 * 7f06 prefix. The named fields copy their values from R.color entries when the class initializes,
 * running top to bottom. Callers must pick fields by name, because several names look alike yet
 * read different R.color entries.
 */
package app.res;

/** Resource ids. */
public final class Color2 {
  /**
   * 0x7f060655 works out as 2130706432 + 394837 (0x060655), giving 2131101269, the literal on this
   * line.
   */
  public static int color_7f060655=2131101269;
  public static int color_7f060656=2131101270;
  public static int color_7f060657=2131101271;
  public static int color_7f060664=2131101284;
  public static int color_7f060669=2131101289;
  public static int color_7f06066a=2131101290;
  public static int color_7f060676=2131101302;
  public static int color_7f060677=2131101303;
  public static int color_7f06068a=2131101322;
  /**
   * The literals restart lower here (0x7f06001a = 2131099674), so the fields are not in ascending
   * order; find them by name, not by position.
   */
  public static int color_7f06001a=2131099674;
  public static int color_7f060021=2131099681;
  public static int color_7f060030=2131099696;
  public static int color_7f060032=2131099698;
  public static int color_7f060034=2131099700;
  public static int color_7f060042=2131099714;
  public static int color_7f060061=2131099745;
  public static int color_7f060062=2131099746;
  public static int color_7f060063=2131099747;
  public static int color_7f060064=2131099748;
  public static int color_7f060066=2131099750;
  public static int color_7f060067=2131099751;
  public static int color_7f0600ab=2131099819;
  public static int color_7f0600ae=2131099822;
  public static int color_7f0600b1=2131099825;
  public static int color_7f0600c7=2131099847;
  public static int color_7f060212=2131100178;
  public static int color_7f06021b=2131100187;
  public static int color_7f06021d=2131100189;
  public static int color_7f06021f=2131100191;
  public static int color_7f0604bd=2131100861;
  public static int color_7f0604d7=2131100887;
  public static int color_7f0604e0=2131100896;
  public static int color_7f060639=2131101241;
  public static int color_7f06064f=2131101263;
  public static int color_7f060651=2131101265;
    /**
     * The named fields start here; each one is assigned once, during class initialization, from
     * the R.color entry written after the equals sign.
     */
    public static int ICON_TINT = R.color.ICON_TINT;
    public static int TINT_COLOR = R.color.TINT_COLOR;
    public static int accent = R.color.accent;
    public static int accentColor = R.color.accentColor;
    public static int backArrowTint = R.color.backArrowTint;
    public static int backgroundColor = R.color.backgroundColor;
    public static int colorActive = R.color.colorActive;
    public static int colorInactive = R.color.colorInactive;
    public static int colorNavigation = R.color.colorNavigation;
    public static int colorOnPrimary = R.color.colorOnPrimary;
    public static int colorUsageHigh = R.color.colorUsageHigh;
    public static int colorUsageLow = R.color.colorUsageLow;
    public static int cvv_active = R.color.cvv_active;
    public static int dropdownIcon = R.color.dropdownIcon;
    public static int dropdownIconTint = R.color.dropdownIconTint;
    public static int dropdownTint = R.color.dropdownTint;
    public static int emailIconTint = R.color.emailIconTint;
    public static int favoriteTextActive = R.color.favoriteTextActive;
    public static int favoriteTextInactive = R.color.favoriteTextInactive;
    public static int filter_item_text = R.color.filter_item_text;
    public static int hintColor = R.color.hintColor;
    public static int homeIndicatorTint = R.color.homeIndicatorTint;
    public static int iconColor = R.color.iconColor;
    public static int iconTint = R.color.iconTint;
    /**
     * icon_tint reads R.color.icon_tint, a different entry from the one iconTint reads on the line
     * above, so the two can hold different ids despite their near-identical names.
     */
    public static int icon_tint = R.color.icon_tint;
    public static int link = R.color.link;
    public static int linkColor = R.color.linkColor;
    public static int linkText = R.color.linkText;
    public static int navigationIcon = R.color.navigationIcon;
    public static int navigationIconColor = R.color.navigationIconColor;
    public static int navigationIconTint = R.color.navigationIconTint;
    public static int navigationTint = R.color.navigationTint;
    public static int primary = R.color.primary;
    public static int primaryColor = R.color.primaryColor;
    public static int refreshIconTint = R.color.refreshIconTint;
    public static int refreshSpinnerColor = R.color.refreshSpinnerColor;
    public static int refreshTint = R.color.refreshTint;
    public static int scan_failed = R.color.scan_failed;
    public static int scan_succeeded = R.color.scan_succeeded;
    public static int selectedText = R.color.selectedText;
    public static int statusActive = R.color.statusActive;
    public static int statusBlocked = R.color.statusBlocked;
    public static int statusExpired = R.color.statusExpired;
    /**
     * status_active and statusActive read distinct R.color entries in the same way; use the field
     * whose R.color name matches the resource you want.
     */
    public static int status_active = R.color.status_active;
    public static int status_default = R.color.status_default;
    public static int status_inactive = R.color.status_inactive;
    public static int termsChecked = R.color.termsChecked;
    public static int termsUnchecked = R.color.termsUnchecked;
    public static int text_disabled = R.color.text_disabled;
    public static int text_enabled = R.color.text_enabled;
    public static int tintColor = R.color.tintColor;
    public static int toolbarIcon = R.color.toolbarIcon;
    public static int toolbarIconColor = R.color.toolbarIconColor;
    public static int toolbarIconTint = R.color.toolbarIconTint;
    public static int toolbarIconTintRes = R.color.toolbarIconTintRes;
    public static int toolbarTint = R.color.toolbarTint;
    /**
     * toolbar_icon and toolbarIcon, like the other toolbar fields, each read their own R.color
     * entry, so none of them can stand in for another.
     */
    public static int toolbar_icon = R.color.toolbar_icon;
    public static int tri_color_primary_black = R.color.tri_color_primary_black;
    public static int unselectedText = R.color.unselectedText;
    public static int upIndicatorTint = R.color.upIndicatorTint;
    /**
     * webViewBackground and webview_background read two separate R.color entries, not one.
     */
    public static int webViewBackground = R.color.webViewBackground;
    public static int webview_background = R.color.webview_background;
    public static int white = R.color.white;
}
