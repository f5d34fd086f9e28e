/*
 * Mirrors R.id values of this package's R class as public static int fields. They are not final,
 * so they are not compile-time constants, cannot serve as switch case labels, and any code can
 * reassign them.
 */
package app.res;

/** Resource ids. */
public final class AppIds {
    public static int ABOUT_NAV_ID = R.id.ABOUT_NAV_ID;
    public static int LOGIN_NAV_ID = R.id.LOGIN_NAV_ID;
    public static int MERCHANT_NAV_ID = R.id.MERCHANT_NAV_ID;
    public static int accountDestination = R.id.accountDestination;
    public static int actionToLoadDetails = R.id.actionToLoadDetails;
    public static int actionToLoadTypes = R.id.actionToLoadTypes;
    public static int actionToSkuList = R.id.actionToSkuList;
    public static int addressDestination = R.id.addressDestination;
    public static int approvalDestination = R.id.approvalDestination;
    public static int barcodeContainer = R.id.barcodeContainer;
    public static int confirmationDestination = R.id.confirmationDestination;
    public static int container = R.id.container;
    public static int courierFeeText = R.id.courierFeeText;
    public static int courierNameText = R.id.courierNameText;
    public static int dialogClose = R.id.dialogClose;
    public static int fragmentContainer = R.id.fragmentContainer;
    /**
     * A different id resource from fragmentContainer; use whichever one the layout declares.
     */
    public static int fragment_container = R.id.fragment_container;
    /**
     * This is the app's own R.id.home, not android.R.id.home, which the action bar's up button
     * reports.
     */
    public static int home = R.id.home;
    public static int imgViewIcon = R.id.imgViewIcon;
    public static int imgViewIconDefault = R.id.imgViewIconDefault;
    public static int mapFragment = R.id.mapFragment;
    public static int navHost = R.id.navHost;
    /**
     * Distinct from navHost; each field names its own id resource.
     */
    public static int navHostFragment = R.id.navHostFragment;
    public static int profile = R.id.profile;
    public static int providerLoads = R.id.providerLoads;
    public static int qrContainer = R.id.qrContainer;
    public static int reLayoutHeaderWithImage = R.id.reLayoutHeaderWithImage;
    public static int reLayoutHeaderWrapper = R.id.reLayoutHeaderWrapper;
    public static int scanner = R.id.scanner;
    public static int textViewName = R.id.textViewName;
    public static int textViewSubtext = R.id.textViewSubtext;
}
