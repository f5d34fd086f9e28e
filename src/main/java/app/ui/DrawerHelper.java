/*
 * Keeps screen state shared across activities in static fields and drives the navigation drawer's
 * header and menu clicks. resetState and clearCollections return two different groups of those
 * fields to their empty values, and confirmLogout runs resetState before passing the logout to the
 * activity. setupDrawerHeader fills the header from saved preferences and a stored selfie file.
 * DrawerNavigationListener writes the tapped item into selectedNavItemId and clears
 * isNavCheckPending, which setNavCheckPending can set again. Every field is static, so a value
 * written on one screen is what any later screen reads until something overwrites it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.Glide;
import app.res.AppDrawables;
import app.res.AppIds;
import app.wallet.ReminderItem;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.ReceiveMoneyQRCodeActivity;
import com.dorvoria.mobilewallet.network.models.AddressDetails;
import com.dorvoria.mobilewallet.network.models.Biller;
import com.dorvoria.mobilewallet.network.models.Branch;
import com.dorvoria.mobilewallet.network.models.FundsTransferReceivingBankDetails;
import com.dorvoria.mobilewallet.network.models.LoanAcctInfo;
import com.dorvoria.mobilewallet.network.models.PartnerInstitutionList;
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DrawerHelper {
    public static String pendingMessage = "";
    public static String pendingTitle = "";
    public static String pendingReference = "";
    /** The account id that the Alipay+ payment-code requests carry (BScancActivity). */
    public static String accountId = "";
    // Start of the payment page opened after an Alipay+ code is decoded; the device id follows it.
    public static String codePrefix = api.ServerConfig.BASE_URL + "alipay/cscanb";
    public static String pendingDescription = "";
    public static String selectedRecipient = "";
    public static String balanceKey = "ACCOUNT_BALANCE_KEY";
    /** Intent extra key of the reference the auto-debit screens pass along to each other. */
    public static String EXTRA_REFERENCE = "EXTRA_REFERENCE";
    public static String lastSearchQuery = "";
    public static String transferNote = "";
    public static AddressDetails selectedAddress = new AddressDetails();
    public static int selectedNavItemId = 0;
    public static int currentPage = 0;
    public static int maxRetryCount = 3;
    public static Boolean hasPendingTransfer = false;
    public static ArrayList<TransactionHistoryDetails> transactionHistory = new ArrayList<>();
    public static Boolean isPaymentInProgress = false;
    public static Boolean isLoadingMore = false;
    public static Boolean isRefreshing = false;
    public static Boolean isBillerLoaded = false;
    public static Boolean isLoanLoaded = false;
    public static Boolean isBranchLoaded = false;
    public static Boolean isInitialized = false;
    public static Boolean isAccountsLoaded = false;
    public static Boolean isProfileLoaded = false;
    public static String loadingLabel = "...";
    public static Boolean isDialogShowing = false;
    public static Boolean isSessionActive = false;
    public static Boolean isRecipientSaved = false;
    /**
     * Both dates start at the moment the class loads, and neither reset method changes them.
     */
    public static Date lastRefreshDate = new Date();
    public static Date lastSyncDate = new Date();
    /**
     * The date range starts as null and resetState sets it back to null, so readers must handle a
     * missing range.
     */
    public static Date startDate = null;
    public static Date endDate = null;
    public static String searchKeyword = "";
    public static ArrayList<Biller> billers = new ArrayList<>();
    public static ArrayList<String> billerNames = new ArrayList<>();
    public static String selectedBranchName;
    public static String selectedBranchCode;
    public static ArrayList<FundsTransferReceivingBankDetails> bankDetails = new ArrayList<>();
    public static ArrayList<String> bankNames = new ArrayList<>();
    public static String selectedCurrency;
    public static String selectedAccountLabel;
    public static List<Branch> branches = new ArrayList<>();
    /**
     * resetState restores -1 here and -1L in selectedLoanId as their empty values, and clears the
     * matching lists.
     */
    public static int selectedBranchIndex = -1;
    public static int selectedTabIndex = 0;
    public static String selectedFilter = "";
    public static int selectedStatus = 0;
    public static String selectedTransactionId = "";
    public static long selectedLoanId = -1L;
    public static String selectedAccountId = "";
    public static String selectedRecipientId = "";
    public static String selectedCategory = "";
    public static boolean isFilterActive = false;
    public static ArrayList<LoanAcctInfo> loanAccounts = new ArrayList<>();
    public static boolean isSyncPending = false;
    public static boolean isFormValid = false;
    public static boolean isDataDirty = false;
    public static ArrayList<ReminderItem> pendingItems = new ArrayList<>();
    public static int selectedItemIndex = -1;
    public static String selectedBillerCode = "";
    public static String selectedPartnerCode = "";
    public static ArrayList<PartnerInstitutionList> partnerInstitutions = new ArrayList<>();
    public static int retryCount = 0;

    public static int pageCount = 0;
    public static boolean isNavCheckPending = false;
    /** Login's surveyFlag; "Y" makes the home screen load the customer survey. */
    public static String surveyFlag = "N";
    /** Account upgrade level from the basic account info (0 when none is offered). */
    public static int upgradeTo = 0;
    /** Whether the basic account info reports a linked card. */
    public static boolean hasCardLinked = false;

    /**
     * Assigns new empty lists instead of clearing the old ones, so code still holding a previous
     * list keeps its contents. Unlike resetState, this only covers billers, banks, branch name and
     * code, currency and account label.
     */
    public static void clearCollections() {
        DrawerHelper.billers = new ArrayList<>();
        DrawerHelper.billerNames = new ArrayList<>();
        DrawerHelper.selectedBranchName = "";
        DrawerHelper.selectedBranchCode = "";
        DrawerHelper.bankDetails = new ArrayList<>();
        DrawerHelper.bankNames = new ArrayList<>();
        DrawerHelper.selectedCurrency = "";
        DrawerHelper.selectedAccountLabel = "";
    }


    /**
     * Clears its lists in place, so every holder of these list references sees them empty.
     * Billers, banks, dates of the last refresh or sync, and the navigation fields are left as
     * they are.
     */
    public static void resetState() {
        DrawerHelper.loadingLabel = "...";
        DrawerHelper.isAccountsLoaded = false;
        DrawerHelper.isProfileLoaded = false;
        DrawerHelper.isPaymentInProgress = false;
        DrawerHelper.isLoadingMore = false;
        DrawerHelper.isRefreshing = false;
        // clear() empties the shared instance instead of replacing it, unlike clearCollections.
        DrawerHelper.transactionHistory.clear();
        DrawerHelper.selectedFilter = "";
        DrawerHelper.selectedStatus = 0;
        DrawerHelper.selectedRecipient = "";
        DrawerHelper.selectedTransactionId = "";
        DrawerHelper.selectedLoanId = -1L;
        DrawerHelper.branches.clear();
        DrawerHelper.selectedBranchIndex = -1;
        DrawerHelper.selectedAccountId = "";
        DrawerHelper.selectedRecipientId = "";
        DrawerHelper.selectedCategory = "";
        DrawerHelper.transferNote = "";
        DrawerHelper.startDate = null;
        DrawerHelper.endDate = null;
        DrawerHelper.isRecipientSaved = false;
        DrawerHelper.searchKeyword = "";
        DrawerHelper.loanAccounts.clear();
        DrawerHelper.isFilterActive = false;
        DrawerHelper.isFormValid = false;
        DrawerHelper.isDataDirty = false;
        DrawerHelper.pendingItems.clear();
    }


    /**
     * The context must be a BaseActivity, because the confirm handler casts it to reach its
     * analytics instance; cancelling leaves every field untouched.
     */
    public static void confirmLogout(Context context) {
        DialogUtils.showConfirmDialog(context, "Confirm Log Out", "Are you sure you want to log out?", "Log Out", "Cancel", new DialogUtils.DialogCallback() {

            @Override
            public void onCancel() {
                // do nothing
            }


            /**
             * Logs the user out
             */
            @Override
            public void onConfirm() {
                // Shared state is cleared and the analytics event logged before the activity type
                // is checked, so both happen even when no logout call follows.
                resetState();
                AnalyticsTracker.logLogOutSuccess(((BaseActivity) context).mFirebaseAnalytics, "drawer");
                Activity activity = (Activity) context;
                // Only an IdleLogoutActivity is asked to log the account out; any other activity
                // gets the reset and the analytics event without a logout.
                if (activity instanceof IdleLogoutActivity) {
                    IdleLogoutActivity currentActivity = (IdleLogoutActivity) activity;
                    currentActivity.logoutAccount();
                }
            }
        });
    }

    /**
     * The context must be an Activity, because the selfie lookup casts it.
     */
    public static void setupDrawerHeader(final Context context, NavigationView navigationView, String text, DrawerLayout drawerLayout) {
        // Index 0 is the first header view that the NavigationView inflated; every view below is
        // looked up inside it.
        View header = navigationView.getHeaderView(0);
        LinearLayout reLayoutHeaderWithImage = header.findViewById(AppIds.reLayoutHeaderWithImage);
        LinearLayout reLayoutHeaderWrapper = header.findViewById(AppIds.reLayoutHeaderWrapper);
        final CircleImageView imgViewIcon = reLayoutHeaderWithImage.findViewById(AppIds.imgViewIcon);
        ImageView imgViewIconDefault = reLayoutHeaderWithImage.findViewById(AppIds.imgViewIconDefault);
        // When the selfie file is missing, the header falls back to the bundled default icon.
        // Either way the circular view is shown and the plain default image view is hidden.
        if (DrawableUtils.getImageFile((Activity) context, "accountselfiephoto.jpg") != null) {
            File imageProfile = DrawableUtils.getImageFile((Activity) context, "accountselfiephoto.jpg");
            // The signature changes on every call, which makes it part of a new Glide cache key,
            // so a replaced selfie is loaded again instead of coming from the cache.
            Glide.with(context)
                    .load(imageProfile)
                    .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                    .into(imgViewIcon);
        } else {
            imgViewIcon.setImageResource(AppDrawables.defaultProfileIcon);
        }
        imgViewIcon.setVisibility(View.VISIBLE);
        imgViewIconDefault.setVisibility(View.GONE);

        TextView textViewName = reLayoutHeaderWithImage.findViewById(AppIds.textViewName);
        TextView textViewSubtext = reLayoutHeaderWithImage.findViewById(AppIds.textViewSubtext);
        // Only the account number and the full name are shown. Empty or missing values end up as
        // empty text instead of the previous contents of the views.
        String accountNumber = PreferenceUtils.getString(context, "pref_account_no");
        PreferenceUtils.getString(context, "pref_user_first_name");
        PreferenceUtils.getString(context, "pref_user_middle_name");
        PreferenceUtils.getString(context, "pref_user_last_name");
        String fullName = PreferenceUtils.getString(context, "pref_user_full_name");

        if (Validators.isNotEmpty(fullName)) {
            textViewName.setText(fullName);
        } else {
            textViewName.setText("");
        }
        if (Validators.isNotEmpty(accountNumber)) {
            // The account number is shown in the form produced by formatAccountNumber, not as
            // stored.
            textViewSubtext.setText(StringUtils.formatAccountNumber(accountNumber));
        } else {
            textViewSubtext.setText("");
        }


        //region EVENT LISTENER: Header Click
        reLayoutHeaderWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header opens the receive-money QR screen with the stored full name,
                // or "" if it is missing, and a fixed amount of "0.00".
                ReceiveMoneyQRCodeActivity.startWithAccountAndAmount(context, PreferenceUtils.getStringOrDefault(context, "pref_user_full_name", ""), "0.00");
            }
        });

        //endregion
    }

    /**
     * Drawer navigation event handler
     */
    public static class DrawerNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

        public NavigationView navigationView;
        public DrawerLayout drawerLayout;
        public Context context;
        public String title;

        /**
         * The menu is only touched when isNavCheckPending is set and the menu contains the item id
         * saved by the previous selection.
         */
        public DrawerNavigationListener(Context context, NavigationView navigationView, DrawerLayout drawerLayout, String title) {
            this.navigationView = navigationView;
            this.drawerLayout = drawerLayout;
            this.context = context;
            this.title = title;

            if (DrawerHelper.isNavCheckPending)
                if (navigationView.getMenu().findItem(DrawerHelper.selectedNavItemId) != null) {
                    this.navigationView.setCheckedItem(0);
                }
        }

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            // The drawer closes before anything else, whichever item was tapped.
            drawerLayout.closeDrawers();
            menuItem.getItemId();
            // The id is kept in the static field so that a listener built for the next screen can
            // look it up in its own menu.
            selectedNavItemId = menuItem.getItemId();
            DebugLog.logDebug("SELECTED: " + selectedNavItemId);

            // Clearing the flag stops the check-on-construct step in listeners built later, until
            // setNavCheckPending(true) sets it again.
            isNavCheckPending = false;

            // Returning false tells NavigationView not to show the tapped item as selected.
            return false;
        }
    }

    //region SYNC VARIABLES
    public static void setSyncPending(boolean b) {
        // Plain setter for the static flag, so callers outside the class can change it without
        // touching the field directly.
        DrawerHelper.isSyncPending = b;
    }
    //endregion

    public static void setNavCheckPending(boolean b) {
        // Setting this to true makes the next DrawerNavigationListener constructor look up the
        // last saved item id in its menu.
        DrawerHelper.isNavCheckPending = b;
    }
}
