/*
 * Shows a merchant payment or identity-verification web page in a WebView and turns certain
 * redirect URLs into native screens or activity results. onCreate reads the launch extras, sets up
 * the WebView, and its client sends every navigation either to dispatchUrl (type 0 for app-scheme
 * payment links, 1 for wallet payment results, 2 for completed verification sessions) or back into
 * the WebView. Type 2 either hands the session and document IDs to the caller, or calls a
 * verification endpoint when a NameBirthdayInfo extra was supplied. Verification success stores
 * the returned references in preferences and finishes with RESULT_OK. Failure shows escalating
 * dialogs chosen by the shared static DrawerHelper.selectedItemIndex counter, which each onCreate
 * increments and those dialogs reset.
 */
package com.dorvoria.mobilewallet.activities.paymerchant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyData;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyQRRequest;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyRequest;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyResponse;
import com.dorvoria.mobilewallet.network.models.VerifyRequestDTO;
import com.dorvoria.mobilewallet.network.models.VerifyRequestDTOQR;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.SessionHolder;
import app.ui.AppConfig;
import app.ui.DrawerHelper;

import startup.AppInitializer;

import app.res.ResourceIds;
import app.res.Drawable2;
import app.res.Color2;
import app.res.StringResourceIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import app.binding.DialogPasswordPromptBinding;
import app.binding.ActivitySwiftPassBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.wallet.NameBirthdayInfo;

import network.api.PhilSysService;

/**
 * Single screen for merchant payment pages and verification pages; which mode applies depends on
 * whether the launch intent carried name_birthday_key.
 */
public class SwiftPassActivity extends BaseActivity {

    /**
     * Serves three roles: the fallback title text, the intent extra key read for a custom title,
     * and the toolbar name passed to ResultActivity.
     */
    public static String DEFAULT_TITLE = "Pay Merchant";
    /**
     * Intent extra key for the quick-transfer flag; launch writes it, onCreate reads it back, and
     * dispatchUrl forwards it to the confirmation screen.
     */
    public static String QUICK_TRANSFER_KEY = "quick_transfer_key";

    public Toolbar toolbar;
    public ProgressBar progressBar;
    public WebView webView;
    public TextView titleText;
    /**
     * Holds this activity so that the anonymous WebView, network and dialog callbacks can reach it
     * as a Context.
     */
    public Activity activity;
    /**
     * When non-null the screen is in verification mode: a type 2 URL starts a verification call
     * instead of returning IDs, the screen is not finished after dispatch, and back returns result
     * 5031.
     */
    public NameBirthdayInfo nameBirthdayInfo;
    public String merchantUrl;
    /**
     * Read from request_code_key and left at -1 when absent; only the value 1030 changes
     * back-button handling.
     */
    public int requestCode;
    /**
     * Forwarded unchanged to SwiftPassConfirmationActivity for type 0 payment links.
     */
    public boolean quickTransfer = false;
    public ActivitySwiftPassBinding binding;

    /**
     * Replaces the WebView's default user agent string for every request the page makes.
     */
    public final String userAgent = "AUBPAY";
    /**
     * Navigations whose URL starts with this prefix are treated as payment requests and dispatched
     * as type 0.
     */
    public final String scheme = "aubmobilewallet://";
    /**
     * Marks URLs of the wallet-payment flow: it switches the title in onPageStarted and, combined
     * with paymentStatusParam, selects dispatch type 1.
     */
    public final String alipayTxnType = "txnType=AUBALIPAY";
    public final String paymentStatusParam = "paymentStatus";
    /**
     * Both this marker and sessionIdParam must appear in a URL for it to count as a finished
     * verification session, dispatch type 2.
     */
    public final String statusCompleted = "status=COMPLETED";
    public final String sessionIdParam = "session_id=";
    public final String singlifeKey = "singlife";
    public final String customerId = "customerId=";
    public final String KEY_ORDER_NO = "orderNo";
    public final String KEY_MERCHANT_ID = "merchantID";
    public final String KEY_MERCHANT_NAME = "merchantName";
    public final String KEY_TRANSACTION_AMOUNT = "transactionAmount";
    public final String KEY_TRANSACTION_REF_NO = "transactionRefNo";
    public final String KEY_SIGNATURE = "signature";
    public final String KEY_ORDER_NUMBER = "orderNumber";
    public final String KEY_TRANSACTION_AMOUNT_ALIPAY = "txnAmt";
    public final String KEY_EXCHANGE_RATE = "fxRate";
    public final String KEY_PAYMENT_STATUS = "paymentStatus";
    public final String KEY_PAYMENT_MESSAGE = "paymentMsg";
    public final String KEY_TRANSACTION_REF_NO_ALIPAY = "refNo";
    public final String KEY_MERCHANT_NAME_ALIPAY = "merchantName";
    public final String KEY_DATE_AND_TIME = "paymentEndTime";
    public final String KEY_SESSION_ID = "session_id";
    public final String KEY_DOCUMENT_ID = "docid";

    /**
     * Shared by verifyPhilsys and verifyWithQrCode; created non-cancelable in onCreate so it stays
     * up until a Retrofit callback dismisses it.
     */
    public ProgressDialog progressDialog;
    public boolean pendingCheck = false;

    /**
     * Starts the screen for an ordinary payment; no request code extra is set, so requestCode
     * stays -1 and back handling follows the WebView history.
     */
    public static void launch(Context context, String url, boolean quickTransfer) {
        Intent intent = new Intent(context, SwiftPassActivity.class);
        intent.putExtra("merchant_url_key", url);
        intent.putExtra(QUICK_TRANSFER_KEY, quickTransfer);
        context.startActivity(intent);
    }

    /**
     * Stores the caller's requestCode as an extra but always starts the activity with request code
     * 1030; onBackPressed returns 5026 only when the stored extra equals 1030.
     */
    public static void launchForResult(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, SwiftPassActivity.class);
        intent.putExtra("merchant_url_key", url);
        intent.putExtra("request_code_key", requestCode);
        activity.startActivityForResult(intent, 1030);
    }

    /**
     * Inflates the view binding and copies its views into the public fields that the rest of the
     * class uses, so it must run before any of those fields are touched.
     */
    private void initiateBinding() {
        binding = ActivitySwiftPassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        progressBar = binding.progressBar;
        webView = binding.webView;
        titleText = binding.titleText;

        // Adjusts the status bar and bottom spacer views so that page content is laid out around
        // the system bars.
        WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarView);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.bottomView);
    }

    /**
     * Toggles between the spinner and the WebView; exactly one of them is visible after each call.
     */
    private void setLoadingVisibility(boolean isVisible) {
        if (isVisible) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.webView.setVisibility(View.GONE);
        } else {
            this.progressBar.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false straight away on devices without any camera; otherwise the result comes from
     * hasPermissionButAskForPermissionIfNot using the permission set for the running OS level and
     * request code 1414.
     */
    public final boolean checkCameraPermission() {
        boolean result = false;
        if (hasCamera()) {
            String[] permissions;
            // Below API 33 (TIRAMISU) camera and storage permissions are requested together; from
            // API 33 onward only the camera set is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                permissions = AppConfig.cameraStoragePermissions;
            } else {
                permissions = AppConfig.cameraOnlyPermissions;
            }
            result = hasPermissionButAskForPermissionIfNot(
                    activity,
                    permissions,
                    "previously_requested_image_capture_permission",
                    activity.getString(StringResourceIds.cameraPermissionRationale),
                    1414
            );
        }
        return result;
    }

    public final boolean hasCamera() {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Routes a matched redirect URL by urlType: 0 opens the payment confirmation screen, 1 opens
     * ResultActivity with a summary of the payment result, and 2 handles a finished verification
     * session. Other values do nothing apart from the finishing check at the end.
     */
    public final void dispatchUrl(String url, int urlType) {
        Uri uri = Uri.parse(url);
        // Type 0 copies seven query parameters as they are, with nulls for missing ones, into
        // SwiftPassConfirmationActivity along with quickTransfer; nothing is validated here.
        if (urlType == 0) {
            DebugLog.logKeyValue("Order No", uri.getQueryParameter(KEY_ORDER_NO));
            DebugLog.logKeyValue("Merchant ID", uri.getQueryParameter(KEY_MERCHANT_ID));
            DebugLog.logKeyValue("Merchant Name", uri.getQueryParameter(KEY_MERCHANT_NAME));
            DebugLog.logKeyValue("Transaction Amount (PHP)", uri.getQueryParameter(KEY_TRANSACTION_AMOUNT));
            DebugLog.logKeyValue("Transaction Ref No", uri.getQueryParameter(KEY_TRANSACTION_REF_NO));
            DebugLog.logKeyValue("Signature", uri.getQueryParameter(KEY_SIGNATURE));
            DebugLog.logKeyValue("Acquirer ID", uri.getQueryParameter("acquirerID"));
            SwiftPassConfirmationActivity.launchStandard(
                    activity,
                    uri.getQueryParameter(KEY_ORDER_NO),
                    uri.getQueryParameter(KEY_MERCHANT_ID),
                    uri.getQueryParameter(KEY_MERCHANT_NAME),
                    uri.getQueryParameter(KEY_TRANSACTION_AMOUNT),
                    uri.getQueryParameter(KEY_TRANSACTION_REF_NO),
                    uri.getQueryParameter(KEY_SIGNATURE),
                    uri.getQueryParameter("acquirerID"),
                    quickTransfer
            );
        } else if (urlType == 1) {
            String dateTime;
            // Every type 1 field goes through nonEmptyOrDash, so a missing or literal "null"
            // parameter is shown as "-" instead of crashing later formatting.
            String amount = nonEmptyOrDash(uri.getQueryParameter(KEY_TRANSACTION_AMOUNT_ALIPAY));
            String merchantName = nonEmptyOrDash(uri.getQueryParameter(KEY_MERCHANT_NAME_ALIPAY));
            String orderNumber = nonEmptyOrDash(uri.getQueryParameter(KEY_ORDER_NUMBER));

            // The date is reformatted only when present; for example, a missing paymentEndTime
            // stays "-" instead of being passed to DateUtils.convertDateTimeFormat.
            dateTime = nonEmptyOrDash(uri.getQueryParameter(KEY_DATE_AND_TIME));
            if (!dateTime.equals("-")) {
                dateTime = DateUtils.convertDateTimeFormat(dateTime);
            }
            String paymentStatus = nonEmptyOrDash(uri.getQueryParameter(KEY_PAYMENT_STATUS));
            String paymentMessage = nonEmptyOrDash(uri.getQueryParameter(KEY_PAYMENT_MESSAGE));
            String transactionRefNo = nonEmptyOrDash(uri.getQueryParameter(KEY_TRANSACTION_REF_NO_ALIPAY));
            // A rate sent as "1/56.20" is displayed as "1 = 56.20"; a missing rate becomes "-" and
            // is left unchanged by the replace.
            String exchangeRate = nonEmptyOrDash(uri.getQueryParameter(KEY_EXCHANGE_RATE)).replace("/", " = ");
            // The amount is parsed and re-formatted only when present, so a "-" placeholder is
            // never handed to the parser.
            if (!amount.equals("-")) {
                amount = StringUtils.formatAmount(StringUtils.AmountParser.parseAmount(amount));
            }

            // These fields hold the key-value data that will be shown
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            // LinkedHashMap keeps insertion order, so the result rows always appear as merchant,
            // amount, rate, reference and then, on success only, date and time.
            LinkedHashMap<String, String> data = new LinkedHashMap<>();

            DebugLog.logKeyValue("Alipay Merchant Name", merchantName);
            DebugLog.logKeyValue("Alipay Transaction Amount", amount);
            DebugLog.logKeyValue("Alipay Exchange Rate", exchangeRate);
            DebugLog.logKeyValue("Alipay Ref No", transactionRefNo);
            DebugLog.logKeyValue("Alipay Date & Time", dateTime);
            DebugLog.logKeyValue("Alipay Order Number", orderNumber);
            DebugLog.logKeyValue("Alipay Payment Status", paymentStatus);
            DebugLog.logKeyValue("Alipay Payment Message", paymentMessage);

            data.put("Merchant Name", merchantName);
            data.put("Transaction Amount (PHP)", amount);
            data.put("Exchange Rate", exchangeRate);
            data.put("Transaction Reference No.", transactionRefNo);

            // Every status other than exactly "S" is shown as failed with the failure icon and the
            // page's payment message.
            String statusText = "Failed";
            int statusIcon = Drawable2.statusIconFailed;
            // On "S" the date row is added, the icon is set to -1, and the message is nulled so
            // that ResultActivity receives no message extra value.
            if (paymentStatus.equals("S")) {
                data.put("Date & Time", dateTime);
                statusText = "SUCCESS";
                statusIcon = -1;
                paymentMessage = null;
            }

            // Splits the ordered map into two parallel lists, because ResultActivity takes field
            // names and values as separate string-list extras matched by index.
            for (java.util.Map.Entry<String, String> e : data.entrySet()) {
                keys.add(e.getKey());
                values.add(e.getValue());
            }

            Intent intent = new Intent(activity, ResultActivity.class);
            intent.putExtra("toolbar_name_key", DEFAULT_TITLE);
            intent.putExtra("status_name_key", statusText);
            intent.putExtra("from_alipay_flag_key", 0);
            intent.putExtra("status_icon_key", statusIcon);
            intent.putExtra("status_message_key", paymentMessage);
            intent.putStringArrayListExtra("field_names_key", keys);
            intent.putStringArrayListExtra("field_values_key", values);
            startActivity(intent);
        } else if (urlType == 2) {
            // Both IDs may be null when the parameters are absent; they are passed on unchecked.
            String sessionId = uri.getQueryParameter(KEY_SESSION_ID);
            String documentId = uri.getQueryParameter(KEY_DOCUMENT_ID);
            DebugLog.logKeyValue("Session ID", sessionId);
            // In verification mode the call runs here. Otherwise the IDs go back to the caller as
            // RESULT_OK extras, and the finishing check below closes the screen.
            if (nameBirthdayInfo != null) {
                // The counter was incremented in onCreate, so starting from 0 the first visit sees
                // 1 and uses name-and-birthday verification; at 2 or more the stored national ID
                // and the QR endpoint are used.
                if (DrawerHelper.selectedItemIndex < 2) {
                    verifyPhilsys(sessionId, documentId);
                } else {
                    verifyWithQrCode(sessionId, documentId);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("philsys_verify_session_id_flag", sessionId);
                intent.putExtra("philsys_verify_document_id_flag", documentId);
                setResult(Activity.RESULT_OK, intent);
            }
        }
        // In verification mode the screen stays open because the network callback finishes it
        // later; in every other case it closes after dispatch, including after starting a
        // confirmation or result screen.
        if (nameBirthdayInfo == null) {
            finish();
        }
    }

    /**
     * Normalises a query value for display, e.g. null -> "-", "" -> "-", "NULL" -> "-", and
     * "12.50" -> "12.50".
     */
    public final String nonEmptyOrDash(String string) {
        if (StringUtils.isEmpty(string) || string.equalsIgnoreCase("null")) {
            string = "-";
        }
        return string;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the app initializer before the base class onCreate so that it is ready for any
        // setup the base class performs.
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);

        // setLoadingVisibility(true) hides the WebView until the first page finishes;
        // onPageFinished reverses this.
        this.activity = this;

        initiateBinding();
        setLoadingVisibility(true);

        // Created once and reused by both verification calls; it cannot be cancelled, so the user
        // has to wait for the callback.
        progressDialog = new ProgressDialog(activity, ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));

        // Each time this screen is created the shared attempt counter goes up by one, e.g. 0 -> 1
        // on the first visit and 1 -> 2 on the next. dispatchUrl and showResultDialog read it, and
        // the dialog callbacks reset it.
        DrawerHelper.selectedItemIndex = 1 + DrawerHelper.selectedItemIndex;
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable up = DrawableUtils.getTintedDrawable(this, Drawable2.navigationIcon, Color2.toolbarTint);
            getSupportActionBar().setHomeAsUpIndicator(up);
        }

        Intent intent = getIntent();

        if (intent != null) {
            this.merchantUrl = intent.getStringExtra("merchant_url_key");
            if (this.merchantUrl != null) {
                this.merchantUrl = ApiClient.withHttpScheme(this.merchantUrl);
                DebugLog.logKeyValue("mMerchantURL", this.merchantUrl);
            }
            // A NameBirthdayInfo extra switches the screen into verification mode; it stays null
            // for payment launches.
            this.nameBirthdayInfo = (NameBirthdayInfo) intent.getSerializableExtra("name_birthday_key");
            // The custom title is read from an extra keyed by the DEFAULT_TITLE string. Without it
            // the text falls back to "Pay Merchant" but the view is hidden on the next line, so
            // nothing is shown.
            this.titleText.setText(((intent.getStringExtra(DEFAULT_TITLE) != null) ? intent.getStringExtra(DEFAULT_TITLE) : "Pay Merchant"));
            if (StringUtils.isEmpty(intent.getStringExtra(DEFAULT_TITLE)))
                titleText.setVisibility(View.GONE);
            // -1 when the extra is missing, which keeps onBackPressed away from the 1030 branch.
            requestCode = intent.getIntExtra("request_code_key", -1);
            quickTransfer = intent.getBooleanExtra(QUICK_TRANSFER_KEY, false);
        }

        SessionHolder.Companion.getInstance();
        this.webView.getSettings().setUserAgentString(this.userAgent);

        // JavaScript, pop-up windows and DOM storage are enabled because the merchant and
        // verification pages run as scripted web apps.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setDomStorageEnabled(true);

        // Decides in shouldOverrideUrlLoading which page navigations leave the WebView for native
        // handling, and tracks page start and finish.
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                DebugLog.logKeyValue("[SwiftPassActivity] - onLoadResource", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                DebugLog.logKeyValue("[SwiftPassActivity] - onPageFinished", url);
                // This is the only place where the spinner is hidden; later navigations never show
                // it again because onPageStarted does not call setLoadingVisibility.
                setLoadingVisibility(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Changes the title text whenever a wallet-payment page starts loading; when the
                // title view was hidden in onCreate it stays hidden.
                if (url.contains(alipayTxnType))
                    titleText.setText(activity.getString(StringResourceIds.alipayTitle));
            }

            // The checks run in order, so a URL with the app scheme is always type 0 even if it
            // also contains the other markers.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.logKeyValue("[SwiftPassActivity] - shouldOverrideUrlLoading", url);

                if (url.startsWith(scheme)) {
                    SwiftPassActivity.this.dispatchUrl(url, 0);
                } else if (url.contains(alipayTxnType) && url.contains(paymentStatusParam)) {
                    // A wallet-payment result needs both the transaction type marker and a
                    // paymentStatus parameter; a page with only the marker keeps loading normally.
                    DebugLog.logKeyValue("Alipay CScanB Result URL", url);
                    SwiftPassActivity.this.dispatchUrl(url, 1);
                } else if (url.contains(statusCompleted) && url.contains(sessionIdParam)) {
                    // A verification session counts as finished only when the URL carries both
                    // status=COMPLETED and session_id=.
                    DebugLog.logKeyValue("Philsys Verify URL", url);
                    SwiftPassActivity.this.dispatchUrl(url, 2);
                } else {
                    // Loads every other URL in this same WebView, so pages never leave for an
                    // external browser.
                    view.loadUrl(url);
                }

                // Always true: every navigation is handled here, either by dispatch or by the
                // explicit loadUrl above.
                return true;
            }
        });

        // Handles the page's requests for device resources, such as camera access for web-based
        // capture.
        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                DebugLog.logArray("[SwiftPassActivity] - onPageRequestPermission", request.getResources());
                String[] requestedResources = request.getResources();
                // Only the first requested resource is checked. When it is video capture and
                // checkCameraPermission returns true, every requested resource is granted;
                // anything else is denied at once.
                if (requestedResources[0].equalsIgnoreCase(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    boolean cameraAccessAllowed = checkCameraPermission();
                    if (cameraAccessAllowed) {
                        request.grant(requestedResources);
                    } else {
                        request.deny();
                    }
                } else {
                    request.deny();
                }
            }
        });

        // Starts the flow with the URL taken from the intent extra.
        this.webView.loadUrl(merchantUrl);
    }

    /**
     * Shown after any failed verification response. It first reloads the starting page so the web
     * flow restarts behind the dialog.
     */
    public final void showResultDialog() {
        webView.loadUrl(merchantUrl);
        // The number of verification attempts decides which dialog is shown
        if (DrawerHelper.selectedItemIndex < 2) {
            // With the counter below 2, the callback's positive action returns RESULT_CANCELED and
            // closes the screen, and its negative action does nothing, leaving the reloaded page
            // open.
            DialogUtils.showConfirmDialog(this.activity,
                    getString(StringResourceIds.philsysVerifyTitle),
                    getString(StringResourceIds.philsysVerifyFailedMessage),
                    false,
                    getString(StringResourceIds.cancelLabel),
                    getString(StringResourceIds.retryLabel),
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositiveClick() {
                            Intent intent = new Intent();
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
        } else if (DrawerHelper.selectedItemIndex == 2) {
            // At exactly 2 the positive action only resets the counter to 0, so the next onCreate
            // makes it 1 again; the negative action asks for the national ID used by the QR path.
            DialogUtils.showConfirmDialog(this.activity,
                    getString(StringResourceIds.philsysVerifyTitle),
                    getString(StringResourceIds.philsysVerifySecondFailMessage),
                    false,
                    getString(StringResourceIds.philsysRestartLabel),
                    getString(StringResourceIds.cancelLabel),
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositiveClick() {
                            DrawerHelper.selectedItemIndex = 0;
                        }

                        @Override
                        public void onNegativeClick() {
                            showNationalIdDialog();
                        }
                    });
        } else {
            // Above 2 the positive action sets the counter to -1, so the next onCreate brings it
            // back to 0, and clears stored preferences; the negative action cancels and closes.
            DialogUtils.showConfirmDialog(this.activity,
                    getString(StringResourceIds.philsysVerifyTitle),
                    getString(StringResourceIds.philsysVerifyFinalFailMessage),
                    false,
                    getString(StringResourceIds.philsysProceedLabel),
                    getString(StringResourceIds.cancelLabel),
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositiveClick() {
                            DrawerHelper.selectedItemIndex = -1;
                            PreferenceUtils.resetPreferences(activity);
                        }

                        @Override
                        public void onNegativeClick() {
                            Intent intent = new Intent();
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        }
                    });
        }
    }

    /**
     * Verifies the session using the national ID saved under aub_card_step_5_id_pcn instead of the
     * user's name and birthday. It does nothing when developer options are enabled or no
     * authenticated client can be built.
     */
    public final void verifyWithQrCode(String sessionId, String documentId) {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createAuthClient(this.activity);

            if (retrofit != null) {
                this.progressDialog.show();
                PhilSysService philSysService = retrofit.create(PhilSysService.class);
                // Falls back to "" when no national ID has been saved yet; showNationalIdDialog is
                // what writes this key.
                String nationalId = PreferenceUtils.getString(activity, "aub_card_step_5_id_pcn", "");
                VerifyRequestDTOQR requestData = new VerifyRequestDTOQR(nationalId, sessionId);
                PhilSysVerifyQRRequest request = new PhilSysVerifyQRRequest(
                        AppConfig.getClientId(),
                        requestData);
                Call<PhilSysVerifyResponse> verifyQrApi = philSysService.verifyQr(request);
                // Success needs all of the following: an HTTP 2xx status, a non-null body, code 0
                // and non-null data. Any other 2xx outcome shows the failure dialog, and non-2xx
                // statuses go to showUnsuccessfulResponse.
                verifyQrApi.enqueue(new Callback<PhilSysVerifyResponse>() {
                    @Override
                    public void onResponse(Call<PhilSysVerifyResponse> call, Response<PhilSysVerifyResponse> response) {
                        progressDialog.dismiss();
                        DebugLog.logDebug(request.toString());
                        if (response.isSuccessful()) {
                            PhilSysVerifyResponse philSysVerifyResponse = response.body();
                            if (philSysVerifyResponse != null) {
                                if (philSysVerifyResponse.getCode() == 0) {
                                    PhilSysVerifyData data = philSysVerifyResponse.getData();
                                    if (data != null) {
                                        String verifyDate = philSysVerifyResponse.getEVerifyDate();
                                        String verifyRefNo = philSysVerifyResponse.getEVerifyRefNo();
                                        String reference = data.getReference();

                                        // The verification date, reference number and returned
                                        // reference are saved before finishing, so they are stored
                                        // before the caller receives RESULT_OK.
                                        PreferenceUtils.putString(activity, "everify_date_flag", verifyDate);
                                        PreferenceUtils.putString(activity, "everify_ref_no_flag", verifyRefNo);
                                        PreferenceUtils.putString(activity, "pcn_flag", reference);

                                        // Stores the document ID taken from the redirect URL, not
                                        // a value returned by the server.
                                        PreferenceUtils.putString(activity, "philsys_document_id_no_flag", documentId);

                                        Intent intent = new Intent();
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    } else {
                                        showResultDialog();
                                    }
                                } else {
                                    showResultDialog();
                                }
                            } else {
                                showResultDialog();
                            }
                        } else {
                            showUnsuccessfulResponse(response.code(), activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<PhilSysVerifyResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        // Transport errors are logged to analytics with the error message and a
                        // "network" tag, then treated like a failed verification.
                        AnalyticsTracker.logPhilsysVerifyError(mFirebaseAnalytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                        showResultDialog();
                    }
                });
            }
        }
    }

    /**
     * Verifies the session against the name, sex and birthdate in nameBirthdayInfo, which must be
     * non-null here because dispatchUrl only calls this in verification mode.
     */
    public final void verifyPhilsys(String sessionId, String documentId) {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createAuthClient(this.activity);

            if (retrofit != null) {
                this.progressDialog.show();
                PhilSysService philSysService = retrofit.create(PhilSysService.class);
                String firstName = this.nameBirthdayInfo.getFirstName();
                String middleName = this.nameBirthdayInfo.getMiddleName();
                String lastName = this.nameBirthdayInfo.getLastName();
                String sex = this.nameBirthdayInfo.getSex();
                String birthdate = this.nameBirthdayInfo.getBirthdate();
                VerifyRequestDTO requestData = new VerifyRequestDTO(
                        firstName,
                        middleName,
                        lastName,
                        sex,
                        sessionId,
                        birthdate);
                PhilSysVerifyRequest request = new PhilSysVerifyRequest(
                        AppConfig.getClientId(),
                        requestData);
                Call<PhilSysVerifyResponse> verifyPhilsysAPI = philSysService.verifyPhilsys(request);
                verifyPhilsysAPI.enqueue(new Callback<PhilSysVerifyResponse>() {
                    @Override
                    public void onResponse(Call<PhilSysVerifyResponse> call, Response<PhilSysVerifyResponse> response) {
                        progressDialog.dismiss();
                        DebugLog.logDebug(request.toString());
                        if (response.isSuccessful()) {
                            PhilSysVerifyResponse philSysVerifyResponse = response.body();
                            if (philSysVerifyResponse != null) {
                                if (philSysVerifyResponse.getCode() == 0) {
                                    PhilSysVerifyData data = philSysVerifyResponse.getData();
                                    if (data != null) {
                                        String verifyDate = philSysVerifyResponse.getEVerifyDate();
                                        String verifyRefNo = philSysVerifyResponse.getEVerifyRefNo();
                                        String reference = data.getReference();

                                        PreferenceUtils.putString(activity, "everify_date_flag", verifyDate);
                                        PreferenceUtils.putString(activity, "everify_ref_no_flag", verifyRefNo);
                                        PreferenceUtils.putString(activity, "pcn_flag", reference);

                                        PreferenceUtils.putString(activity, "philsys_document_id_no_flag", documentId);

                                        Intent intent = new Intent();
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    } else {
                                        showResultDialog();
                                    }
                                } else {
                                    showResultDialog();
                                }
                            } else {
                                showResultDialog();
                            }
                        } else {
                            // Only this method handles the unauthorized status: it refreshes the
                            // session and retries once authentication succeeds, while other error
                            // statuses go to showUnsuccessfulResponse.
                            if (response.code() == AppConfig.httpUnauthorizedCode) {
                                refreshSessionAndVerify(activity, sessionId, documentId);
                            } else {
                                showUnsuccessfulResponse(response.code(), activity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PhilSysVerifyResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        AnalyticsTracker.logPhilsysVerifyError(mFirebaseAnalytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                        showResultDialog();
                    }
                });
            }
        }
    }

    /**
     * Re-authenticates and then calls verifyPhilsys again with the same IDs; the callback shown
     * defines only a success action, so nothing runs here if authentication does not succeed.
     */
    public final void refreshSessionAndVerify(Activity activity, String sessionId, String documentId) {
        if (!isDevOptEnabledManually()) {
            AuthTokenManager.authenticate(activity,
                    new AuthTokenManager.AuthCallback() {
                        @Override
                        public void onSuccess() {
                            verifyPhilsys(sessionId, documentId);
                        }
                    });
        }
    }

    /**
     * Asks for a 16-digit national ID, pre-filled with the saved value, and saves it on confirm;
     * the verification itself is not started from here.
     */
    public final void showNationalIdDialog() {
        Activity activity = this.activity;
        KeyboardUtils.hideKeyboard(activity);
        Dialog dialog = new Dialog(activity);
        dialog.dismiss();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DialogPasswordPromptBinding dialogPasswordPromptBinding = DialogPasswordPromptBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogPasswordPromptBinding.getRoot());
        dialogPasswordPromptBinding.messageText.setText(getString(StringResourceIds.nationalIdDialogMessage));
        dialogPasswordPromptBinding.skipButton.setVisibility(View.GONE);
        dialogPasswordPromptBinding.cancelButton.setVisibility(View.VISIBLE);
        dialogPasswordPromptBinding.inputLayout.setHint(getString(StringResourceIds.nationalIdHint));
        dialogPasswordPromptBinding.inputLayout.setPasswordVisibilityToggleEnabled(false);
        // Input is limited to 16 numeric characters, and confirm then requires exactly 16 after
        // trimming.
        dialogPasswordPromptBinding.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        dialogPasswordPromptBinding.editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        String nationalId = PreferenceUtils.getString(activity, "aub_card_step_5_id_pcn", "");
        dialogPasswordPromptBinding.editText.setText(nationalId);

        dialogPasswordPromptBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, an empty field shows "required", 15 digits show "Invalid", and 16
                // digits close the dialog and save the ID for the next verifyWithQrCode call.
                String nationalId = Objects.requireNonNull(dialogPasswordPromptBinding.editText.getText()).toString().trim();
                if (Validators.isNotEmpty(nationalId)) {
                    if (nationalId.length() == 16) {
                        dialog.dismiss();
                        dialogPasswordPromptBinding.editText.setError(null);
                        PreferenceUtils.putString(activity, "aub_card_step_5_id_pcn", nationalId);
                    } else {
                        dialogPasswordPromptBinding.editText.setError("Invalid National ID No.");
                    }
                } else {
                    dialogPasswordPromptBinding.editText.setError("National ID No. is required.");
                }
            }
        });
        // Cancel leaves the whole screen with RESULT_CANCELED, not just the dialog.
        dialogPasswordPromptBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        // Not cancelable, so only the confirm or cancel button can close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Reached from the toolbar up button through onSupportNavigateUp; the hardware back key is
     * consumed earlier by onKeyDown.
     */
    @Override
    public void onBackPressed() {
        // Callers whose request_code_key extra was 1030 receive result 5026; in verification mode
        // the result is 5031. Otherwise the default back behavior applies.
        if (requestCode == 1030) {
            setResult(5026, new Intent());
            finish();
        } else if (nameBirthdayInfo != null) {
            setResult(5031, new Intent());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key first steps back through the WebView history, and when there is none it
        // finishes without setting a result code.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                finish();
            }

            // Returning true consumes the key, so the default back handling, including
            // onBackPressed, is not triggered by the hardware key.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the toolbar up arrow through the same result-code logic as onBackPressed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

}
