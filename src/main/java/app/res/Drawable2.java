/*
 * Holds drawable resource identifiers as public static int fields that can be reassigned, for
 * other code to read by name. The drawable_ plus hex fields get literal ints equal to their hex
 * suffix, and each of these shares the 7f08 prefix. The named fields copy values from R.drawable
 * when the class first initializes, in declaration order. The literals are interleaved rather than
 * sorted, and two pairs of named fields read the same entry, so a field's position or spelling is
 * not a reliable guide to its value.
 */
package app.res;

/** Resource ids. */
public final class Drawable2 {
  /**
   * 0x7f080137 equals 2131231031, that is 2130706432 plus 524599 (0x080137).
   */
  public static int drawable_7f080137=2131231031;
  /**
   * From here the literals alternate between separately ascending runs, so a line's neighbours in
   * the file are not its neighbours in value.
   */
  public static int drawable_7f0803ae=2131231662;
  public static int drawable_7f08029e=2131231390;
  public static int drawable_7f0803b8=2131231672;
  public static int drawable_7f0802a3=2131231395;
  public static int drawable_7f0803b9=2131231673;
  public static int drawable_7f0802a4=2131231396;
  public static int drawable_7f0803ba=2131231674;
  public static int drawable_7f0802a6=2131231398;
  public static int drawable_7f0803c9=2131231689;
  public static int drawable_7f0802af=2131231407;
  public static int drawable_7f0803e3=2131231715;
  public static int drawable_7f0802b1=2131231409;
  public static int drawable_7f0803f9=2131231737;
  public static int drawable_7f0802b2=2131231410;
  public static int drawable_7f0803fb=2131231739;
  public static int drawable_7f0802b5=2131231413;
  public static int drawable_7f080428=2131231784;
  public static int drawable_7f0802b6=2131231414;
  public static int drawable_7f080431=2131231793;
  public static int drawable_7f0802b7=2131231415;
  public static int drawable_7f08048f=2131231887;
  public static int drawable_7f0802c0=2131231424;
  public static int drawable_7f080490=2131231888;
  public static int drawable_7f0802cb=2131231435;
  public static int drawable_7f080495=2131231893;
  public static int drawable_7f0802cc=2131231436;
  public static int drawable_7f080496=2131231894;
  public static int drawable_7f0802cf=2131231439;
  public static int drawable_7f080498=2131231896;
  public static int drawable_7f0802d0=2131231440;
  public static int drawable_7f0804a7=2131231911;
  public static int drawable_7f0802d1=2131231441;
  public static int drawable_7f0804b1=2131231921;
  /**
   * Once 0x7f0804b1 is reached, that run has ended, and the 0x7f0802xx run carries on alone for a
   * few lines.
   */
  public static int drawable_7f0802d6=2131231446;
  public static int drawable_7f0802d7=2131231447;
  public static int drawable_7f0802da=2131231450;
  public static int drawable_7f0802db=2131231451;
  public static int drawable_7f0802de=2131231454;
  public static int drawable_7f0802df=2131231455;
  public static int drawable_7f0802e2=2131231458;
  public static int drawable_7f0802e3=2131231459;
  public static int drawable_7f0802e5=2131231461;
  /**
   * Here a third run begins at 0x7f0800ca (524288 + 202 above 2130706432, giving 2131230922) and
   * alternates with the 0x7f0802e7-onward run until both end.
   */
  public static int drawable_7f0800ca=2131230922;
  public static int drawable_7f0802e7=2131231463;
  public static int drawable_7f0800cb=2131230923;
  public static int drawable_7f0802f1=2131231473;
  public static int drawable_7f0800cc=2131230924;
  public static int drawable_7f0802f2=2131231474;
  public static int drawable_7f0800cd=2131230925;
  public static int drawable_7f0802f4=2131231476;
  public static int drawable_7f0800ce=2131230926;
  public static int drawable_7f0802fa=2131231482;
  public static int drawable_7f0800cf=2131230927;
  public static int drawable_7f0802fc=2131231484;
  public static int drawable_7f0800d0=2131230928;
  public static int drawable_7f080318=2131231512;
  public static int drawable_7f0800d1=2131230929;
  public static int drawable_7f08031f=2131231519;
  public static int drawable_7f0800d4=2131230932;
  public static int drawable_7f080320=2131231520;
  public static int drawable_7f0800d5=2131230933;
  public static int drawable_7f080322=2131231522;
  public static int drawable_7f0800d6=2131230934;
  public static int drawable_7f080323=2131231523;
  public static int drawable_7f0800dd=2131230941;
  public static int drawable_7f08032d=2131231533;
  public static int drawable_7f0800f2=2131230962;
  public static int drawable_7f08032f=2131231535;
  public static int drawable_7f0800f4=2131230964;
  public static int drawable_7f080356=2131231574;
  public static int drawable_7f0800f9=2131230969;
  public static int drawable_7f080368=2131231592;
  public static int drawable_7f080107=2131230983;
  public static int drawable_7f08037e=2131231614;
  public static int drawable_7f080108=2131230984;
  public static int drawable_7f080384=2131231620;
  public static int drawable_7f080109=2131230985;
  public static int drawable_7f080385=2131231621;
  public static int drawable_7f08010a=2131230986;
  public static int drawable_7f080387=2131231623;
  public static int drawable_7f080110=2131230992;
  public static int drawable_7f080388=2131231624;
  public static int drawable_7f080112=2131230994;
  public static int drawable_7f080389=2131231625;
  public static int drawable_7f08011e=2131231006;
  public static int drawable_7f0803a5=2131231653;
  public static int drawable_7f08011f=2131231007;
  public static int drawable_7f0803a7=2131231655;
  public static int drawable_7f080134=2131231028;
  public static int drawable_7f0803a9=2131231657;
  public static int drawable_7f080135=2131231029;
  public static int drawable_7f0803aa=2131231658;
  /**
   * 0x7f080136 is one below the first field's 0x7f080137, and its value 2131231030 is likewise one
   * less than 2131231031.
   */
  public static int drawable_7f080136=2131231030;
  public static int drawable_7f0803ac=2131231660;
    /**
     * The named fields start here, each copied from the R.drawable entry written after it, whether
     * the field name is in capitals, camel case or snake case.
     */
    public static int ARROW_BACK = R.drawable.arrow_back;
    public static int CHECK_ICON = R.drawable.check_icon;
    public static int CLOSE = R.drawable.close;
    /**
     * DROPDOWN_ICON and dropdownIcon further down both read R.drawable.dropdown_icon, so they
     * start equal; dropdownArrow and icDropdown read other entries.
     */
    public static int DROPDOWN_ICON = R.drawable.dropdown_icon;
    public static int FINGERPRINT_ICON = R.drawable.fingerprint_icon;
    public static int NAV_BACK_ICON = R.drawable.nav_back_icon;
    public static int adaOnboardingIcon = R.drawable.ada_onboarding_icon;
    public static int amountQrLogo = R.drawable.amount_qr_logo;
    /**
     * Among the back-arrow style fields (ARROW_BACK, NAV_BACK_ICON, backArrow, backIcon,
     * backNavigationIcon, icBack, ic_back, ic_arrow_back, navigationBack), each reads its own
     * R.drawable entry, except icBack and ic_back, which share R.drawable.ic_back.
     */
    public static int backArrow = R.drawable.back_arrow;
    public static int backIcon = R.drawable.back_icon;
    public static int backNavigationIcon = R.drawable.back_navigation_icon;
    /**
     * Paired fields such as balanceHiddenIcon and balanceShownIcon, buttonDisabled and
     * buttonEnabled, or maskIconOff and maskIconOn read separate entries, so swapping a field for
     * its partner changes which resource is used.
     */
    public static int balanceHiddenIcon = R.drawable.balance_hidden_icon;
    public static int balanceShownIcon = R.drawable.balance_shown_icon;
    public static int buttonDisabled = R.drawable.button_disabled;
    public static int buttonEnabled = R.drawable.button_enabled;
    public static int checkmarkIcon = R.drawable.checkmark_icon;
    public static int closeIcon = R.drawable.close_icon;
    public static int defaultAvatar = R.drawable.default_avatar;
    public static int dialogBackground = R.drawable.dialog_background;
    public static int disclosureUpIndicator = R.drawable.disclosure_up_indicator;
    public static int documentCardBackground = R.drawable.document_card_background;
    public static int dropdownArrow = R.drawable.dropdown_arrow;
    public static int dropdownIcon = R.drawable.dropdown_icon;
    /**
     * The promo slide fields sit in alphabetical order (eighth, first, ninth, second and so on),
     * not in slide order; code that needs them in sequence must arrange them itself.
     */
    public static int eighthPromoSlide = R.drawable.eighth_promo_slide;
    public static int favoriteIconActive = R.drawable.favorite_icon_active;
    public static int favoriteIconInactive = R.drawable.favorite_icon_inactive;
    public static int firstPromoSlide = R.drawable.first_promo_slide;
    public static int forApprovalBackground = R.drawable.for_approval_background;
    public static int frameBackground = R.drawable.frame_background;
    public static int frame_crop = R.drawable.frame_crop;
    public static int frame_selfie = R.drawable.frame_selfie;
    public static int homeIndicator = R.drawable.home_indicator;
    public static int icBack = R.drawable.ic_back;
    public static int icDropdown = R.drawable.ic_dropdown;
    public static int ic_arrow_back = R.drawable.ic_arrow_back;
    public static int ic_back = R.drawable.ic_back;
    /**
     * ic_card_active and ic_card_inactive, like ic_status_enabled and ic_status_disabled and
     * ic_hide_number and ic_show_number, are each two separate R.drawable entries.
     */
    public static int ic_card_active = R.drawable.ic_card_active;
    public static int ic_card_inactive = R.drawable.ic_card_inactive;
    public static int ic_close_black_24dp = R.drawable.ic_close_black_24dp;
    public static int ic_hide_number = R.drawable.ic_hide_number;
    public static int ic_link_card = R.drawable.ic_link_card;
    public static int ic_show_number = R.drawable.ic_show_number;
    public static int ic_status_disabled = R.drawable.ic_status_disabled;
    public static int ic_status_enabled = R.drawable.ic_status_enabled;
    public static int imgOnboardJaldeTia = R.drawable.img_onboard_jalde_tia;
    public static int img_onboard_cash_pickup = R.drawable.img_onboard_cash_pickup;
    public static int indicatorDrawable = R.drawable.indicator_drawable;
    public static int infoIcon = R.drawable.info_icon;
    public static int infoIconFirst = R.drawable.info_icon_first;
    public static int infoIconSecond = R.drawable.info_icon_second;
    public static int jaldeTiaSlide = R.drawable.jalde_tia_slide;
    public static int maskIconOff = R.drawable.mask_icon_off;
    public static int maskIconOn = R.drawable.mask_icon_on;
    public static int menuIcon = R.drawable.menu_icon;
    public static int menuIconAlt = R.drawable.menu_icon_alt;
    /**
     * merchantMarker, menuIcon and menuIconAlt each read a distinct entry; menuIconAlt does not
     * fall back to menuIcon.
     */
    public static int merchantMarker = R.drawable.merchant_marker;
    public static int nav_icon = R.drawable.nav_icon;
    public static int navigationBack = R.drawable.navigation_back;
    public static int navigationIcon = R.drawable.navigation_icon;
    public static int navigationIconRes = R.drawable.navigation_icon_res;
    public static int ninthPromoSlide = R.drawable.ninth_promo_slide;
    public static int noteIcon = R.drawable.note_icon;
    public static int onboardCards = R.drawable.onboard_cards;
    public static int onboardCashInImage = R.drawable.onboard_cash_in_image;
    public static int onboardImageOne = R.drawable.onboard_image_one;
    public static int onboardImageThree = R.drawable.onboard_image_three;
    public static int onboardImageTwo = R.drawable.onboard_image_two;
    public static int onboardPayBills = R.drawable.onboard_pay_bills;
    public static int onboardingIcon = R.drawable.onboarding_icon;
    public static int pagIbigPaymentSlide = R.drawable.pag_ibig_payment_slide;
    public static int paydayLoanSlide = R.drawable.payday_loan_slide;
    public static int pickUpMoneyOnboardingImage = R.drawable.pick_up_money_onboarding_image;
    public static int previousTransactionsIcon = R.drawable.previous_transactions_icon;
    public static int progressHighDrawable = R.drawable.progress_high_drawable;
    public static int progressLowDrawable = R.drawable.progress_low_drawable;
    public static int qrLogo = R.drawable.qr_logo;
    public static int refreshIcon = R.drawable.refresh_icon;
    public static int rejectedBackground = R.drawable.rejected_background;
    public static int secondPromoSlide = R.drawable.second_promo_slide;
    public static int seeMore = R.drawable.see_more;
    public static int selfieGuide = R.drawable.selfie_guide;
    public static int sevenElevenLogo = R.drawable.seven_eleven_logo;
    public static int seventhPromoSlide = R.drawable.seventh_promo_slide;
    public static int signUpInfo = R.drawable.sign_up_info;
    public static int sixthPromoSlide = R.drawable.sixth_promo_slide;
    public static int statusFailed = R.drawable.status_failed;
    public static int statusIconFailed = R.drawable.status_icon_failed;
    public static int tenthPromoSlide = R.drawable.tenth_promo_slide;
    public static int thirdPromoSlide = R.drawable.third_promo_slide;
    public static int toolbarIcon = R.drawable.toolbar_icon;
    public static int upIndicator = R.drawable.up_indicator;
    /**
     * generateQrIcon and scanQrIcon come after the alphabetical block, and like every other field
     * they are set in declaration order during initialization, so they are assigned last.
     */
    public static int generateQrIcon = R.drawable.generate_qr_icon;
    public static int scanQrIcon = R.drawable.scan_qr_icon;
}
