/*
 * Runs the wallet's camera QR scanner screen. Each decoded string arrives through onCodeScanned
 * and goes to handleBarcode, which either passes it unchanged to SwiftPassActivity by prefix or
 * parses it with BankCodes. For accepted institution codes or payment types, handleBarcode calls
 * lookUpBankInfo, which fetches the receiving bank and then opens PayMerchantActivity or
 * FundsTransferActivity, or returns the data to the caller. In scan-to-pay mode the screen instead
 * draws the user's own payment QR from buildPaymentCode once the overlay has been laid out, and
 * shows acceptance-mark logos that IAPConnect supplies and two AsyncTasks download. View-model
 * results feed back through observeViewModels, and the shared flag barcodeBusy makes sure only one
 * scan is handled at a time.
 */
package com.dorvoria.mobilewallet.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AcceptanceMarkAdapter;
import databinding.ActivityScanBarcodeBinding;
import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;
import app.ui.DrawerHelper;
import api.ServerConfig;
import app.ui.HttpCodes;
import app.wallet.MediaItem;
import app.wallet.OnboardingItem;
import app.wallet.QrPayload;
import app.wallet.QrSizeSpec;

import viewmodels.PaymentCodeViewModel;
import camera.ScannerConfig;

import com.dorvoria.mobilewallet.activities.alipayqr.bscanc.BScancActivity;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.network.models.CScanBIdentifyCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeRequest;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeResponse;
import com.dorvoria.mobilewallet.network.models.ReceivingBankInfoResponse;
import com.dorvoria.mobilewallet.network.models.SystemCredentials;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.AppConfig;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.BankCodes;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.BarcodeGraphic;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.CameraSourcePreview;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.GraphicOverlay;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.GmsSupportHelper;
import com.dorvoria.mobilewallet.tools.OneTimeValue;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.QrCodeHelper;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.snackbar.Snackbar;
import com.iap.ac.android.biz.IAPConnect;
import com.iap.ac.android.biz.common.callback.InitCallback;
import com.iap.ac.android.biz.common.model.InitConfig;
import com.iap.ac.android.biz.common.model.InitErrorCode;
import com.iap.ac.android.biz.common.model.Result;
import com.iap.ac.android.biz.common.model.remoteconfig.common.MPPAcceptanceMarkLogo;
import com.iap.ac.android.mpm.DecodeParameter;
import com.iap.ac.android.mpm.base.interfaces.IDecodeCallback;

import startup.AppInitializer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import network.api.FundTransferApi;

import callbacks.HelperCallback;

import listeners.SwipeTouchListener;

import repository.PaymentRepository;

/**
 * Implements HelperCallback so that the scanner built by GmsSupportHelper can report decoded codes
 * back to this screen through onCodeScanned.
 */
public class ScanBarcodeActivity extends IdleLogoutActivity
        implements HelperCallback {

    /**
     * Stays null until startCamera runs after camera permission is granted. resumeCamera sets it
     * back to null when the preview fails to start, which is why resumeCamera checks it before
     * use.
     */
    public ScannerConfig cameraSource;
    public CameraSourcePreview cameraPreview;

    /**
     * The same overlay instance is passed to the scanner builder and to the preview start, and it
     * also anchors the permission-rationale Snackbar.
     */
    public GraphicOverlay<BarcodeGraphic> graphicOverlay;
    /**
     * Gate for handleBarcode, which drops every scan while this is true. It is set when a scan is
     * accepted and when the slide panel opens. It is cleared in onResume, after a SwiftPass
     * hand-off, on a failed decode, when a message dialog's negative button is pressed, and when
     * the slide panel closes.
     */
    public boolean barcodeBusy;

    /**
     * Assigned to this in onCreate before initiateBinding, because the anonymous listeners and the
     * swipe listener created there use it as their Context.
     */
    public Activity activity;
    /**
     * Read from the FT_SCAN_ONLY extra. It switches the onboarding text, and it makes a successful
     * bank lookup return its data to the caller as result 5024 instead of starting
     * FundsTransferActivity.
     */
    public boolean fundsTransferScanOnly = false;
    public boolean paymentScanOnly = false;
    public AppConfig appConfig;
    public GmsSupportHelper gmsSupportHelper;
    public PaymentRepository paymentRepository;
    public PaymentCodeViewModel viewModel;
    public ProgressDialog progressDialog;
    /**
     * Holds the last accepted scan. The identify-code observer and the IAPConnect decode
     * parameters read it, and showUnreadableQrMessage stays silent while it is still empty.
     */
    public String scannedValue = "";
    /**
     * Set on every accepted scan together with qrType: true for the dynamic and static JSON
     * shapes, false otherwise.
     */
    public boolean isPayMayaQr;
    /**
     * Takes one of the three type constants below, chosen by the JSON shape check in
     * handleBarcode.
     */
    public String qrType;

    public final String dynamicQrType = "dynamic_qr";
    public final String staticQrType = "static_qr";
    public final String unknownQrType = "unknown_qr";
    /**
     * Filled once by populateAllowedPrefixes in onCreate. Any scan that starts with one of these
     * entries is handed to SwiftPassActivity unchanged.
     */
    public final ArrayList<String> allowedPrefixes = new ArrayList<>();

    /**
     * Filled in the background by LogoLoadTask or DefaultLogoLoadTask, then given to
     * AcceptanceMarkAdapter in setupPaymentList. It is created in onCreate just before the logos
     * start loading.
     */
    public List<Bitmap> logoBitmaps;
    public List<MPPAcceptanceMarkLogo> acceptanceMarkLogos;
    /**
     * Copied from the latest identify-code response and later put into the DecodeParameter when an
     * auth code arrives, so an identify result must come before a decode.
     */
    public String acDecodeConfig = "";
    /**
     * Kept in a field so that the Runnable which shows it on the UI thread can read the message
     * chosen inside the decode callback.
     */
    public String decodeErrorMessage = "";

    public ActivityScanBarcodeBinding binding;
    public Toolbar toolbar;
    public RelativeLayout topPanel;
    public LinearLayout transferPanel;
    public ConstraintLayout constraintPanel;
    public CardView generateQrCard;
    public CardView payCard;
    public View scanOverlay;
    public LinearLayout slidePanel;
    public TranslateAnimation slideAnimation;
    public TextView balanceText;
    public ImageView qrImageView;
    public ImageView logoImageView;
    public LinearLayout touchPanel;
    public RecyclerView recyclerView;
    /**
     * The extra keys here and below are shared by launchScan, the reads in onCreate and the result
     * intent built in lookUpBankInfo. Renaming one breaks that pairing without any compile error.
     */
    private static final String toolbarKey = "toolbar_key";

    public String toolbarTitle = "";
    public String extraValue = "";

    private static final String scanningKey = "is_scan_to_pay_key";
    /**
     * When true, onCreate draws the user's own payment code and shows the pay panel. Otherwise the
     * screen opens in plain scanning layout.
     */
    public boolean scanToPay = false;
    private static final String quickTransferKey = "quick_transfer_key";
    /**
     * Selects the long-auth client and the client-secret check in lookUpBankInfo, hides every
     * panel in updateLayoutVisibility, and is forwarded to the next screen.
     */
    public boolean quickTransfer = false;

    /**
     * Builds a new request on every auth-code call and reads DrawerHelper.pendingReference at that
     * moment, so the most recent pending reference is sent each time.
     */
    private GetAuthCodeRequest buildAuthCodeRequest() {
        SystemCredentials credentials = new SystemCredentials(
                "YOUR_USERNAME",
                "YOUR_PASSWORD",
                0
        );

        String currentPendingReference = DrawerHelper.pendingReference;

        return new GetAuthCodeRequest(
                credentials,
                currentPendingReference,
                "YOUR_CLIENT_ID"
        );
    }

    /**
     * Inflates the view binding, makes it the content view and copies each view into a field so
     * the rest of the class works without the binding. It must run after activity is assigned,
     * because the swipe listener is constructed with it.
     */
    private void initiateBinding() {
        binding = ActivityScanBarcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        topPanel = binding.topPanel;
        transferPanel = binding.transferPanel;
        constraintPanel = binding.constraintPanel;
        generateQrCard = binding.generateQrCard;
        payCard = binding.payCard;
        scanOverlay = binding.scanOverlay;
        slidePanel = binding.slidePanel;
        balanceText = binding.balanceText;
        qrImageView = binding.qrImageView;
        logoImageView = binding.logoImageView;
        touchPanel = binding.touchPanel;
        cameraPreview = binding.cameraPreview;
        graphicOverlay = binding.graphicOverlay;
        recyclerView = binding.recyclerView;

        WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarView);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.topPanel);

        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnboarding();
            }
        });

        // Tapping the touch panel toggles the slide overlay. toggleSlideOverlay enables the panel
        // only while the slide panel is visible.
        binding.touchPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSlideOverlay();
            }
        });

        // Opens QRCodeFromImageActivity for picking an image, using request code 1028, the same
        // code launchScan uses to open this screen.
        binding.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, QRCodeFromImageActivity.class);
                startActivityForResult(intent, 1028);
            }
        });

        // A swipe anywhere on the constraint panel toggles the overlay, the same as a tap.
        // super.onSwipe runs first.
        binding.constraintPanel.setOnTouchListener(new SwipeTouchListener(activity) {
            @Override
            public void onSwipe() {
                super.onSwipe();
                toggleSlideOverlay();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the app-wide setup happens before the base activity's own
        // creation.
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);

        // Fills the SwiftPass prefix list before the camera can deliver a first scan.
        populateAllowedPrefixes();

        // Assigned before initiateBinding because SwipeTouchListener is constructed there with
        // this value.
        activity = this;
        initiateBinding();

        // Created before the observers and the logo loading, since both show and dismiss it.
        // Because it is not cancelable, the back key cannot close it; only the code's dismiss
        // calls end it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));

        this.paymentRepository = new PaymentRepository();

        // The repository is passed as the ViewModelProvider factory, so the view model is built
        // with it. The provider returns the same instance to this activity across configuration
        // changes.
        this.viewModel = new ViewModelProvider(this, this.paymentRepository)
                .get(PaymentCodeViewModel.class);

        // The observers use this activity as lifecycle owner, so results reach them only while the
        // activity is started.
        observeViewModels();

        // Must exist before startCamera, which calls buildScanner on it. appConfig must likewise
        // be ready before a scan, because handleBarcode reads the SwiftPass prefix from it.
        gmsSupportHelper = new GmsSupportHelper(this, this);
        appConfig = AppConfig.getInstance();
        graphicOverlay.clear();

        // With permission already granted, the scanner is built now. Otherwise a request is made
        // and onRequestPermissionsResult builds it later. In both cases the preview itself starts
        // in resumeCamera from onResume.
        int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            startCamera(true, false, true);
        } else {
            requestCameraPermission();
        }

        Drawable toolbarDrawable = DrawableUtils.getTintedDrawable(activity,
                Drawable2.backIcon,
                Color2.toolbarIconColor);
        toolbar.setNavigationIcon(toolbarDrawable);
        setSupportActionBar(toolbar);

        // The title is cleared and the up arrow shown. onOptionsItemSelected treats any item as
        // back.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Missing boolean extras default to false. The string extras become null when their key is
        // absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fundsTransferScanOnly = bundle.getBoolean("FT_SCAN_ONLY");
            paymentScanOnly = bundle.getBoolean("PM_SCAN_ONLY");
            toolbarTitle = bundle.getString(toolbarKey);
            extraValue = bundle.getString(DrawerHelper.balanceKey);
            scanToPay = bundle.getBoolean(scanningKey, false);
            quickTransfer = bundle.getBoolean(quickTransferKey, false);
        }

        // The tutorial shows only on the first visit, because the preference is switched off right
        // after it is shown.
        if (PreferenceUtils.getBoolean(this, "pref_show_scan_tutorial", true)) {
            showOnboarding();
            PreferenceUtils.setBoolean(this, "pref_show_scan_tutorial", false);
        }

        // The payment code image is sized from scanOverlay, so the work waits for the first global
        // layout, when the overlay's width and height are known. Setting it INVISIBLE rather than
        // GONE keeps it in the layout so that it gets measured.
        if (scanToPay) {
            scanOverlay.setVisibility(View.INVISIBLE);
            scanOverlay.getViewTreeObserver().addOnGlobalLayoutListener(new
                    ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            DebugLog.logKeyValue("ScanBarcodeActivity", "viewTreeObserver");
                            try {
                                String balanceString = PreferenceUtils.getString(ScanBarcodeActivity.this,
                                        "available_balance",
                                        "0.00");
                                // Commas are stripped before parsing, so a stored "1,234.50"
                                // becomes 1234.5 and is reformatted by StringUtils.formatAmount
                                // with a "PHP " prefix. When the preference is missing, the
                                // fallback "0.00" is used.
                                double balanceDouble = Double.parseDouble(balanceString.replaceAll(",", ""));
                                String availableBalance = "PHP " + StringUtils.formatAmount(balanceDouble);
                                balanceText.setText(availableBalance);

                                String accNo = PreferenceUtils.getString(activity, "pref_account_no");
                                Date currentDate = Calendar.getInstance().getTime();
                                // The pattern gives a 14-character timestamp, which
                                // buildPaymentCode both hashes and appends.
                                String formattedDate = DateUtils.formatDate(currentDate, "yyyyMMddhhmmss");
                                String defaultDeviceId = DeviceUtils.getDeviceId(activity);

                                DebugLog.logKeyValue("paymentQRCodeString", "accountNo = " +
                                        accNo);
                                DebugLog.logKeyValue("paymentQRCodeString", "dateTime = " +
                                        formattedDate);
                                DebugLog.logKeyValue("paymentQRCodeString", "deviceID = " +
                                        defaultDeviceId);

                                String value = buildPaymentCode(accNo, formattedDate,
                                        defaultDeviceId);

                                DebugLog.logKeyValue("paymentQRCodeString", "value = " + value);

                                // The QR template takes 70% of the overlay, height first and then
                                // width. For example, a 1000×800 overlay gives 700 and 560.
                                QrSizeSpec templateSpec = QrCodeHelper.createQrPhTemplate(
                                        (int) (scanOverlay.getHeight() * 0.7),
                                        (int) (scanOverlay.getWidth() * 0.7));

                                // The QR image and the centre logo are set up from the same
                                // template spec, so the logo is sized against the same code area.
                                QrCodeHelper.setUpQrPhCodeImageView(qrImageView,
                                        templateSpec,
                                        value);
                                QrCodeHelper.setUpQrPhCodeLogoImageView(logoImageView,
                                        templateSpec,
                                        Drawable2.qrLogo);

                                generateQrCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GenerateQRActivity.start(activity);
                                    }
                                });

                                // The pay card routes like the acceptance-mark list in
                                // setupPaymentList: the abroad preference "Y" opens
                                // BScancActivity, anything else opens EnterPasswordActivity with
                                // mode 0.
                                payCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (PreferenceUtils.getString(activity, "scan_to_pay_abroad_enabled", "N")
                                                .equals("Y")) {
                                            BScancActivity.launch(activity, true);
                                        } else {
                                            EnterPasswordActivity.start(activity,
                                                    false,
                                                    0);
                                        }
                                    }
                                });

                                // The scan-to-pay panel appears only after the code image and the
                                // listeners are in place.
                                updateLayoutVisibility(true);

                            } catch (Exception e) {
                                // Do nothing
                            }
                            // These steps sit after the catch, so the listener always removes
                            // itself and the overlay is hidden even if building the code threw.
                            // The block therefore runs on one layout pass only.
                            scanOverlay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            scanOverlay.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Plain scanning layout: updateLayoutVisibility(false) hides the transfer and
            // constraint panels.
            if (!scanToPay) {
                updateLayoutVisibility(false);
            }
        }

        // Both lists are created before any loading starts, because the logo tasks write into
        // logoBitmaps.
        logoBitmaps = new ArrayList<>();
        acceptanceMarkLogos = new ArrayList<>();

        // The preference records a successful IAPConnect init across launches. When it is set,
        // logos load at once. Otherwise initAlipay(false) runs, which loads the logos on success
        // but requests no auth code.
        boolean alipayInitialized = PreferenceUtils.getBoolean(activity, "alipay_iapconnect_initiated", false);

        if (alipayInitialized) {
            loadAcceptanceMarkLogos();
        } else {
            initAlipay(false);
        }

    }

    /**
     * Connects the three PaymentCodeViewModel results: an identify-code result, an auth-code
     * result that triggers the IAPConnect decode, and a loading flag that drives the progress
     * dialog.
     */
    private void observeViewModels() {
        // Reads the result with peekContent, stores acDecodeConfig, and branches on isAcCode. "Y"
        // with a non-empty scan requests an auth code when the abroad preference is "Y" and
        // IAPConnect is initialised, or opens EnterPasswordActivity with mode 1 when abroad is
        // off. If abroad is on but IAPConnect was never initialised, nothing further happens. Any
        // other value, or a null result, shows the unreadable-code message.
        viewModel.getIdentifyCodeResult().observe(this, new Observer<OneTimeValue<CScanBIdentifyCodeResponse>>() {
            @Override
            public void onChanged(OneTimeValue<CScanBIdentifyCodeResponse> result) {
                if (result != null) {
                    acDecodeConfig = result.peekContent().getAcDecodeConfig();
                    if (result.peekContent().getIsAcCode().equals("Y") && !StringUtils.isEmpty(scannedValue)) {
                        DebugLog.logKeyValue("Alipay Identify Code", "Success");
                        if (PreferenceUtils.getString(activity, "scan_to_pay_abroad_enabled", "N")
                                .equals("Y")) {
                            if (PreferenceUtils.getBoolean(activity, "alipay_iapconnect_initiated", false)) {
                                viewModel.requestAuthCode(activity, buildAuthCodeRequest());
                            }
                        } else {
                            EnterPasswordActivity.start(activity, false, 1);
                        }
                    } else {
                        showUnreadableQrMessage();
                    }
                } else {
                    showUnreadableQrMessage();
                }
            }
        });

        viewModel.getAuthCodeResult().observe(this, new Observer<OneTimeValue<GetAuthCodeResponse>>() {
            @Override
            public void onChanged(OneTimeValue<GetAuthCodeResponse> result) {
                if (result != null) {
                    // Decode only once per auth code result
                    if (result.getContentIfNotHandled() != null) {
                        // The decode pairs the scanned text with the config from the earlier
                        // identify-code response.
                        DecodeParameter parameter = new DecodeParameter();
                        parameter.codeValue = scannedValue;
                        parameter.acDecodeConfigFromServer = acDecodeConfig;
                        IAPConnect.decode(activity, parameter, new IDecodeCallback() {
                            @Override
                            public void dismissLoading() {
                                DebugLog.logDebug("load done");
                            }

                            @Override
                            public void onResult(Result decodeResult) {
                                DebugLog.logKeyValue("Alipay Decode", decodeResult.resultCode);
                                // On SUCCESS, builds "<DrawerHelper.codePrefix>_<device id>" and
                                // launches SwiftPassActivity for request 1030, whose result
                                // onActivityResult checks for cancellation.
                                if (decodeResult.resultCode.equals("SUCCESS")) {
                                    String code = String.format("%s_%s", DrawerHelper.codePrefix,
                                            DeviceUtils.getDeviceId(activity));
                                    SwiftPassActivity.launchForResult(activity, code, 1030);
                                } else {
                                    // Any non-success code reopens scanning. USER_CANCEL shows a
                                    // plain cancellation alert, EXPIRED_CODE gets the expiry
                                    // message, and every other code gets the generic failure text.
                                    barcodeBusy = false;
                                    if (decodeResult.resultCode.equals("USER_CANCEL")) {
                                        DialogUtils.showAlert(activity, "Transaction Cancelled.");
                                    } else {
                                        if (decodeResult.resultCode.equals("EXPIRED_CODE")) {
                                            decodeErrorMessage =
                                                    "Invalid QR code. The QR code you are trying to scan has expired.";
                                        } else {
                                            decodeErrorMessage = "Transaction Failed. Please try again later.";
                                        }
                                        // The alert is posted to the UI thread, so it shows there
                                        // whichever thread delivers the decode result.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogUtils.showAlert(activity, decodeErrorMessage);
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void showLoading() {
                                DebugLog.logDebug("loading");
                            }
                        });
                    }
                } else if (!isDevOptEnabledManually()) {
                    // A null result asks for a new auth code, unless developer options were
                    // enabled manually.
                    viewModel.requestAuthCode(activity, buildAuthCodeRequest());
                }
                // The progress dialog is dismissed after every auth-code delivery, whichever
                // branch ran.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        // Mirrors the loading flag onto the progress dialog. The isShowing checks stop it from
        // being shown twice or dismissed when it is already hidden.
        viewModel.getLoadingState().observe(this, new Observer<OneTimeValue<Boolean>>() {
            @Override
            public void onChanged(OneTimeValue<Boolean> loading) {
                if (loading.peekContent().booleanValue()) {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                } else if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the gate here re-enables scanning when the user returns from any other screen,
        // before the preview restarts.
        barcodeBusy = false;
        resumeCamera();
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        // Reports the screen name to analytics each time fragments resume.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics,
                ScanBarcodeActivity.this,
                "Scan QR Code");
    }

    @Override
    public void onPause() {
        super.onPause();

        // The preview stops on pause and is released on destroy, pairing with the start in
        // resumeCamera.
        if (cameraPreview != null)
            cameraPreview.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (cameraPreview != null)
            cameraPreview.release();
    }

    @Override
    public void onBackPressed() {
        // Going back reports result 5024 with an empty intent to the caller, using the enter and
        // exit animations set here.
        overridePendingTransition(Attr.enterAnim, Attr.exitAnim);

        Intent intent = new Intent();
        setResult(5024, intent);

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, acts as back. Because this calls
        // super.onBackPressed directly, the override above does not run and no 5024 result is set.
        overridePendingTransition(Attr.enterAnim, Attr.exitAnim);
        super.onBackPressed();

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 restarts the preview only when the child returns RESULT_OK.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                resumeCamera();
            }
        } else if (requestCode == 1024 || requestCode == 1027) {
            // For request codes 1024 and 1027, the child's result code is passed on to this
            // screen's caller with an empty intent, and this screen closes.
            Intent intent = new Intent();
            setResult(resultCode, intent);
            finish();
        } else if (requestCode == 1030) {

            // Request 1030 comes from the decode-success launch. Only result 5026 gets a reaction,
            // the cancellation alert; other codes are ignored.
            if (resultCode == 5026) {
                DialogUtils.showAlert(activity, "Transaction Cancelled.");
            }
        }
    }

    /**
     * Builds a single onboarding page whose title, description and key depend on
     * fundsTransferScanOnly, and opens OnboardingActivity with a "DONE" button.
     */
    public void showOnboarding() {
        List<OnboardingItem> onboardingItems = new ArrayList<>();

        int titleId = fundsTransferScanOnly ? StringResourceIds.transferQrOnboardingTitle
                : StringResourceIds.scanPayOnboardingTitle;
        String key = fundsTransferScanOnly ? "onbrdng_transferqr" : "onbrdng_scanandpay";
        int descriptionId = fundsTransferScanOnly ? StringResourceIds.transferQrOnboardingDescription
                : StringResourceIds.scanPayOnboardingDescription;
        onboardingItems.add(new OnboardingItem(activity.getString(titleId),
                activity.getString(descriptionId),
                key,
                Integer.valueOf(Drawable2.onboardingIcon)));

        OnboardingActivity.start(this, true, "DONE", onboardingItems);
    }

    /**
     * Called once from onCreate. Calling it again would add duplicate entries, which would not
     * change the result of isPrefixAllowed.
     */
    public void populateAllowedPrefixes() {
        allowedPrefixes.add("http://spayoverseas61.test.swiftpass.cn");
        allowedPrefixes.add("http://61spay.wepayez.com/");
    }

    public final void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // When no rationale is needed, which is the case on the first request or after a permanent
        // denial, permission is requested straight away with code 2. onRequestPermissionsResult
        // matches that code.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, 2);
            return;
        }

        final Activity thisActivity = this;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(thisActivity, permissions,
                        2);
            }
        };

        // Otherwise an indefinite Snackbar explains the need, and its OK action sends the same
        // code-2 request.
        Snackbar.make(graphicOverlay, StringResourceIds.cameraPermissionRationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction("OK", listener)
                .show();
    }

    @Override
    public void onStorageLow(IntentFilter intentFilter) {
        this.registerReceiver(null, intentFilter);
    }

    @Override
    public void onLocationAvailability(boolean isFront) {
    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
    }

    @Override
    public void onScanComplete(Bitmap outputBitmap, boolean isFront, boolean isPortrait, ArrayList<MediaItem> outputMediaItems) {
    }

    @Override
    public void onCodeScanned(String displayValue) {
        // The scanner's callback goes straight to handleBarcode, where barcodeBusy decides whether
        // the value is used.
        handleBarcode(displayValue);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the camera request (code 2) is handled here. Every other code goes to the
        // superclass.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty grantResults array counts as a denial. On a grant, only the scanner is built;
        // onResume, which follows the permission dialog, starts the preview.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera(true, false, true);
            return;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                final Intent intent = new Intent();
                finish();
            }
        };

        // The denial message lists "Camera" and, on API 28 (P) and below, also "Storage", each
        // appended as a tab-indented bullet line.
        List<String> permissionsList = new ArrayList<>();
        permissionsList.add("Camera");
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissionsList.add("Storage");
        }

        String dialogMessage = getString(StringResourceIds.permissionDeniedMessage);

        for (String permissionName : permissionsList) {
            dialogMessage += String.format("\n\t\u2022 %s", permissionName);
        }

        // "Go to Settings" opens this app's system details page. Cancel only dismisses, leaving
        // the screen open without a camera.
        new AlertDialog.Builder(this)
                .setMessage(dialogMessage)
                .setPositiveButton("Go to Settings", (dlg, which) -> openAppSettings(dlg, which))
                .setNegativeButton(android.R.string.cancel, (dlg, which) -> dismissDialog(dlg, which))
                .show();
    }

    /**
     * Static so the lambda can pass the dialog straight through.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public final void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI built from this app's package name points the settings screen at this
        // app.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Only builds the scanner through GmsSupportHelper and stores it in cameraSource; the preview
     * starts later in resumeCamera. Every shown call passes autofocus on, flash off and text on.
     */
    @SuppressLint("InlinedApi")
    public final void startCamera(boolean autoFocus, boolean useFlash, boolean showText) {
        cameraSource = gmsSupportHelper.buildScanner(
                getApplicationContext(),
                graphicOverlay,
                autoFocus,
                useFlash,
                showText);

    }

    /**
     * Asks the server for the receiving bank of the scanned bank code or BIC, then routes the
     * payload to the merchant payment screen, the funds-transfer screen or back to the caller.
     * Nothing happens when developer options were enabled manually.
     */
    public final void lookUpBankInfo(QrPayload qrPayload) {
        if (!isDevOptEnabledManually()) {
            Retrofit authenticatedClient;
            // Quick transfer uses the long-auth client; every other mode uses the bearer client. A
            // null client ends the lookup silently.
            if (quickTransfer) {
                authenticatedClient = ApiClient.createLongAuthClient(this);
            } else {
                authenticatedClient = ApiClient.createBearerClientFromContext(this);
            }
            if (authenticatedClient != null) {
                String encodedSecretValue = ServerConfig.getClientSecret();
                String bearerToken = PreferenceUtils.getString(activity, "pref_bearer_token", "");

                // && binds tighter than ||, so this reads as quick transfer with an empty client
                // secret, or normal mode with an empty stored bearer token. Either case shows the
                // missing-token alert and sends no request.
                if (quickTransfer && StringUtils.isEmpty(encodedSecretValue) || !quickTransfer && StringUtils.isEmpty(bearerToken)) {
                    DialogUtils.showTitledAlert(activity, activity.getString(StringResourceIds.missingTokenTitle),
                            activity.getString(StringResourceIds.missingTokenMessage));
                    return;
                }

                // Both callbacks dismiss the dialog first, so it never outlives the request.
                progressDialog.show();

                FundTransferApi api = authenticatedClient.create(FundTransferApi.class);
                Map<String, String> params = new HashMap<>();
                // Only the bank code or BIC from the payload is sent.
                params.put("bankCodeOrBic", qrPayload.getBankCodeOrBic());
                Call<ReceivingBankInfoResponse> request = api.getReceivingBankInfo(params);
                request.enqueue(new Callback<ReceivingBankInfoResponse>() {

                    @Override
                    public void onResponse(Call<ReceivingBankInfoResponse> call, Response<ReceivingBankInfoResponse> response) {

                        progressDialog.dismiss();
                        DebugLog.logDebug(params.toString());

                        if (response.isSuccessful()) {
                            ReceivingBankInfoResponse body = response.body();
                            if (body != null) {
                                // A body code of 0 means success. Any other code shows the
                                // server's message instead.
                                if (body.getCode() == 0) {
                                    String availableBalance = PreferenceUtils.getString(ScanBarcodeActivity.this, "available_balance",
                                            "0.00");
                                    String paymentType = qrPayload.getPaymentType();
                                    String bankName = "";
                                    String bankCode = "";
                                    // Without receiving-bank info, the name and code stay empty,
                                    // and the check below then shows "Unrecognized payment
                                    // institution."
                                    if (body.getReceivingBankInfo() != null) {
                                        bankName = body.getReceivingBankInfo().getName();
                                        bankCode = body.getReceivingBankInfo().getCode();
                                    }

                                    String recipientName = qrPayload.getDestinationName();
                                    String recipientAccount = qrPayload.getDestinationAccountName();
                                    String amountDue = qrPayload.getAmount();
                                    String message = qrPayload.getPurpose();
                                    String loyaltyNo = qrPayload.getLoyaltyNo();
                                    String merchantCelNo = qrPayload.getMerchantCelNo();
                                    String merchantId = qrPayload.getMerchantId();
                                    String storeName = qrPayload.getStoreName();
                                    String referenceLabel = qrPayload.getReferenceLabel();
                                    String storeLabel = qrPayload.getStoreLabel();
                                    String proxyNotifyFlag = qrPayload.getProxyNotifyFlag();
                                    String terminalLabel = qrPayload.getTerminalLabel();
                                    String institutionCode = qrPayload.getInstitutionCode();
                                    String acquirerInfo = qrPayload.getAcquirerInfo();
                                    String dmcBankCode = qrPayload.getBankCodeOrBic();
                                    String customerLabel = qrPayload.getCustomerLabel();
                                    String billNo = qrPayload.getBillNo();
                                    String originatingMobileNo = qrPayload.getOriginatingMobileNo();
                                    String merchantCategoryCode = qrPayload.getMerchantCategoryCode();
                                    String merchantCity = qrPayload.getMerchantCity();
                                    String postalCode = qrPayload.getPostalCode();

                                    String convFeeAUB =
                                            body.getConvenienceFee_AUB();
                                    String convFeeNonAUB =
                                            body.getConvenienceFee_OTH();

                                    // Amount and purpose are replaced with "" whenever
                                    // Validators.isNotEmpty rejects them, so the next screen gets
                                    // an empty string for those fields.
                                    amountDue = Validators.isNotEmpty(amountDue) ? amountDue : "";
                                    message = Validators.isNotEmpty(message) ? message : "";

                                    if (Validators.isNotEmpty(bankName) && Validators.isNotEmpty(bankCode)) {

                                        // These three institution codes are the same set
                                        // handleBarcode sends here. They always go to the merchant
                                        // payment screen, whatever fundsTransferScanOnly says.
                                        if (institutionCode.equals("ph.ppmi.p2m") ||
                                                institutionCode.equals("ph.ppmi.p2micro") ||
                                                institutionCode.equals("ph.ppmi.p2b")) {

                                            PayMerchantActivity.launch(
                                                    ScanBarcodeActivity.this,
                                                    quickTransfer,
                                                    toolbarTitle,
                                                    availableBalance,
                                                    paymentType,
                                                    bankName,
                                                    bankCode,
                                                    recipientName,
                                                    recipientAccount,
                                                    amountDue,
                                                    message,
                                                    loyaltyNo,
                                                    merchantCelNo,
                                                    merchantId,
                                                    convFeeAUB,
                                                    convFeeNonAUB,
                                                    storeName,
                                                    referenceLabel,
                                                    storeLabel,
                                                    proxyNotifyFlag,
                                                    terminalLabel,
                                                    institutionCode,
                                                    billNo,
                                                    customerLabel,
                                                    acquirerInfo,
                                                    dmcBankCode,
                                                    "0",
                                                    originatingMobileNo,
                                                    merchantCategoryCode,
                                                    merchantCity,
                                                    postalCode
                                            );
                                        } else if (fundsTransferScanOnly) {
                                            // In transfer-only mode, the fields are packed under
                                            // the string keys below and returned to the caller as
                                            // result 5024. The caller must read the same key
                                            // names.
                                            Intent intent = new Intent(activity,
                                                    FundsTransferActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra(quickTransferKey,
                                                    quickTransfer);
                                            intent.putExtra(toolbarKey,
                                                    toolbarTitle);
                                            intent.putExtra(DrawerHelper.balanceKey,
                                                    availableBalance);
                                            intent.putExtra("payment_type_key",
                                                    paymentType);
                                            intent.putExtra("destination_bank_name_key",
                                                    bankName);
                                            intent.putExtra("destination_bank_code_key",
                                                    bankCode);
                                            intent.putExtra("destination_name_key",
                                                    recipientName);
                                            intent.putExtra("destination_account_name_key",
                                                    recipientAccount);
                                            intent.putExtra("amount_name_key",
                                                    amountDue);
                                            intent.putExtra("purpose_key",
                                                    message);
                                            intent.putExtra("loyalty_no_key",
                                                    loyaltyNo);
                                            intent.putExtra("merchant_cel_no_key",
                                                    merchantCelNo);
                                            intent.putExtra("merchant_id_key",
                                                    merchantId);
                                            intent.putExtra("convenience_fee_aub_key",
                                                    convFeeAUB);
                                            intent.putExtra("convenience_fee_non_aub_key",
                                                    convFeeNonAUB);
                                            intent.putExtra("originating_mobile_no_key",
                                                    originatingMobileNo);
                                            intent.putExtra("merchant_category_code_key",
                                                    merchantCategoryCode);
                                            intent.putExtra("merchant_city_key",
                                                    merchantCity);
                                            intent.putExtra("postal_code_key",
                                                    postalCode);
                                            intent.putExtra("reference_label_key",
                                                    referenceLabel);

                                            setResult(5024, intent);
                                            finish();
                                        } else {
                                            // The argument order differs from
                                            // PayMerchantActivity.launch above. Both take long
                                            // positional String lists, so swapping two arguments
                                            // still compiles.
                                            FundsTransferActivity.start(ScanBarcodeActivity.this,
                                                    quickTransfer,
                                                    toolbarTitle,
                                                    availableBalance,
                                                    paymentType,
                                                    bankName,
                                                    bankCode,
                                                    recipientName,
                                                    recipientAccount,
                                                    amountDue,
                                                    message,
                                                    loyaltyNo,
                                                    merchantCelNo,
                                                    merchantId,
                                                    convFeeAUB,
                                                    convFeeNonAUB,
                                                    originatingMobileNo,
                                                    merchantCategoryCode,
                                                    merchantCity,
                                                    postalCode,
                                                    proxyNotifyFlag,
                                                    referenceLabel,
                                                    terminalLabel,
                                                    acquirerInfo,
                                                    dmcBankCode,
                                                    "0",
                                                    billNo,
                                                    customerLabel
                                            );
                                        }
                                    } else {
                                        showMessageDialog("Unrecognized payment institution.");
                                    }
                                } else {
                                    showMessageDialog(body.getMessage());
                                }
                            } else {
                                showMessageDialog(activity.getString(StringResourceIds.emptyResponseMessage));
                            }
                        } else if (checkIfServerError(response.code())) {
                            // An unauthorized status re-authenticates through initAlipayIfNeeded,
                            // which repeats this lookup on success. Other server-error codes go to
                            // showUnsuccessfulResponse.
                            if (response.code() == HttpCodes.httpUnauthorizedCode) {
                                initAlipayIfNeeded(activity, qrPayload);
                            } else {
                                showUnsuccessfulResponse(response.code(), activity);
                            }
                        } else {
                            // A non-success status that checkIfServerError rejects gets the
                            // generic request-failed text.
                            showMessageDialog(activity.getString(StringResourceIds.requestFailedMessage));
                        }
                    }

                    @Override
                    public void onFailure(Call<ReceivingBankInfoResponse> call, Throwable t) {
                        // Network or parsing failures dismiss the dialog and show the connection
                        // message. barcodeBusy stays set until that dialog's negative button is
                        // pressed.
                        progressDialog.dismiss();
                        showMessageDialog(activity.getString(StringResourceIds.connectionFailedMessage));
                    }
                });
            }
        }
    }

    /**
     * Refreshes authentication through AuthTokenManager and, on success, reruns lookUpBankInfo
     * with the same payload on the UI thread. It does nothing when developer options were enabled
     * manually.
     */
    public final void initAlipayIfNeeded(Activity activity, QrPayload qrPayload) {
        if (!isDevOptEnabledManually()) {
            AuthTokenManager.authenticate(activity, new AuthTokenManager.AuthCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lookUpBankInfo(qrPayload);
                        }
                    });
                }
            });
        }

    }

    /**
     * A case-sensitive startsWith over the list that returns at the first match, and false for an
     * empty list. A prefix that ends in "/" therefore requires that slash in the scan.
     */
    private boolean isPrefixAllowed(String displayValue) {
        for (String prefix : allowedPrefixes) {
            if (displayValue.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public final void handleBarcode(String displayValue) {
        // Empty values and scans that arrive while busy are ignored. The flag is set before any
        // other work, so repeated detector frames of the same code are dropped.
        if (!StringUtils.isEmpty(displayValue) && !barcodeBusy) {
            barcodeBusy = true;
            DebugLog.logKeyValue("BarcodeDetected", displayValue);
            scannedValue = displayValue;
            DebugLog.logKeyValue("barcodeScannedValue", scannedValue);
            // PAYMAYA QR CHECKER
            JSONObject mObject = new JSONObject();
            JSONObject tObject = new JSONObject();

            // Input that is not JSON leaves both objects empty, which means unknown. If "m" exists
            // but "t" does not, mObject is already set when the "t" lookup throws, so the code
            // counts as static.
            try {
                JSONObject jObject = new JSONObject(displayValue);
                mObject = jObject.getJSONObject("m");
                tObject = jObject.getJSONObject("t");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            DebugLog.logKeyValue("mKeyLength: ", String.valueOf(mObject.length()));
            DebugLog.logKeyValue("tKeyLength: ", String.valueOf(tObject.length()));

            // An "m" object with a "t" object is dynamic; an "m" object alone is static; anything
            // else is unknown.
            if (mObject.length() > 0 && tObject.length() > 0) {
                // DYNAMIC QR
                qrType = dynamicQrType;
                isPayMayaQr = true;
                DebugLog.logDebug("PayMaya Dynamic QR Code");
            } else if (mObject.length() > 0) {
                // STATIC QR
                qrType = staticQrType;
                isPayMayaQr = true;
                DebugLog.logDebug("PayMaya Static QR Code");
            } else {
                // NON-PAYMAYA QR
                qrType = unknownQrType;
                isPayMayaQr = false;
                DebugLog.logDebug("Not supported type of PayMaya QR Code");
            }

            DebugLog.logKeyValue("barcodeDisplayValue", displayValue);

            // SwiftPass codes are handed over as scanned
            if (displayValue.startsWith(appConfig.getSwiftPassPrefix())
                    || isPrefixAllowed(displayValue)) {
                // finish() runs before the launch, so this screen leaves the back stack. The gate
                // is reset here because no later callback will reset it.
                finish();
                SwiftPassActivity.launch(this, displayValue, quickTransfer);

                barcodeBusy = false;
            } else {
                // A null payload from BankCodes leads to the unreadable-code message.
                QrPayload qrPayload = BankCodes.parseQrPayload(displayValue);
                String token = PreferenceUtils.getString(activity, "pref_authentication_token", "");

                if (qrPayload != null) {
                    AnalyticsTracker.logScanQrSuccess(mFirebaseAnalytics);

                    DebugLog.logKeyValue("QR PAYMENT TYPE", qrPayload.getPaymentType());
                    DebugLog.logDebug(qrPayload.getInstitutionCode());

                    // Merchant institution codes go through the bank lookup on the UI thread. If
                    // DrawerHelper reports a dialog showing, the raw payload goes to
                    // SwiftPassActivity instead.
                    if (qrPayload.getInstitutionCode().equals("ph.ppmi.p2m") ||
                            qrPayload.getInstitutionCode().equals("ph.ppmi.p2micro") ||
                            qrPayload.getInstitutionCode().equals("ph.ppmi.p2b")) {
                        if (!DrawerHelper.isDialogShowing) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lookUpBankInfo(qrPayload);
                                }
                            });
                        } else {
                            String value = qrPayload.getRawValue();
                            DebugLog.logDebug("barcodeDisplayValue: " + value);
                            SwiftPassActivity.launch(this, value, quickTransfer);
                        }
                    } else if ("99964403".equals(qrPayload.getPaymentType())) {
                        // Payloads with this payment type also take the bank lookup, whatever
                        // their institution code is.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lookUpBankInfo(qrPayload);
                            }
                        });
                    } else {
                        // Other payloads show the unreadable message. barcodeBusy stays true until
                        // that dialog's negative button is pressed or the screen resumes.
                        showUnreadableQrMessage();
                    }
                } else {
                    showUnreadableQrMessage();
                }
            }
        }
    }

    public void showMessageOnUi(String message) {
        // Posts to the UI thread, so callers on any thread can raise the message dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessageDialog(message);
            }
        });
    }

    public final void showMessageDialog(String errorMsg) {
        // Only the negative button clears barcodeBusy. The positive button leaves scanning paused
        // until onResume or a toggle of the slide panel.
        DialogUtils.showCallbackDialog(this, errorMsg, false, new DialogUtils.DialogCallback() {

            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
                barcodeBusy = false;
            }
        });
    }

    public final void showUnreadableQrMessage() {
        // Stays silent while no scan has been accepted. A null or blank
        // BankCodes.unreadableMessage falls back to the fixed English text.
        if (!StringUtils.isEmpty(scannedValue)) {
            String unreadable = BankCodes.unreadableMessage;
            if (unreadable != null && !"".equals(unreadable.trim())) {
                showMessageOnUi(BankCodes.unreadableMessage);
            } else {
                showMessageOnUi("Sample Wallet app cannot read the QR code. ");
            }
        }
    }

    public final void resumeCamera() throws SecurityException {
        this.gmsSupportHelper.isHmsAvailable(this);
        // A null source, because permission is not yet granted or an earlier start failed, leaves
        // the preview off. An IOException releases the source and nulls it, so later resumes skip
        // the start until startCamera builds a new one.
        if (cameraSource != null) {
            try {
                cameraPreview.start(cameraSource,
                        graphicOverlay);

            } catch (IOException e) {
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    public final void initAlipay(boolean isAuthSuccess) {
        // The init config uses envType "SANDBOX" with shadow on.
        InitConfig initConfig = new InitConfig();
        initConfig.envType = "SANDBOX";
        initConfig.shadow = true;

        IAPConnect.init((Application) getApplicationContext(), initConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                DebugLog.logKeyValue("Alipay IAPConnect: ", "SUCCESS");
                // Recording success lets the next onCreate skip init and load the logos directly.
                PreferenceUtils.setBoolean(activity, "alipay_iapconnect_initiated", true);
                loadAcceptanceMarkLogos();

                if (!isDevOptEnabledManually()) {
                    // An auth code is requested here only when called with true; onCreate passes
                    // false.
                    if (isAuthSuccess) {
                        viewModel.requestAuthCode(activity, buildAuthCodeRequest());
                    }
                }
            }

            @Override
            public void onFailure(InitErrorCode errorCode, String errorMsg) {
                DebugLog.logKeyValue("Alipay IAPConnect: ", "FAIL");
                // On failure, the flag is cleared so the next visit tries again, the alert is
                // shown and this screen closes.
                PreferenceUtils.setBoolean(activity, "alipay_iapconnect_initiated", false);
                DialogUtils.showAlert(activity, "Failed to initiate Alipay. Please try again later");
                finish();
            }
        });
    }

    // Payment code: "18" + zero-padded decimal hash + account number + timestamp
    public final String buildPaymentCode(String accountNo, String formattedDate,
                                         String defaultDeviceId) {
        // The device id goes only into the hash input. The account number and timestamp are also
        // appended as they are.
        String paymentCodeString = accountNo + formattedDate + defaultDeviceId;
        // SHA-256 gives 32 bytes, which Hex.encodeHex turns into 64 hex characters.
        String hexHashString = new String(Hex.encodeHex(DigestUtils.sha256(paymentCodeString)));
        DebugLog.logKeyValue("hexHashString", hexHashString);
        // Parsed in radix 16 with no sign, so the value is non-negative, at most 2^256−1, about
        // 1.16×10^77, which is a 78-digit number.
        BigInteger hexHashInt = new BigInteger(hexHashString, 16);
        DebugLog.logKeyValue("decimalHashInt", String.valueOf(hexHashInt));
        // %078d left-pads with zeros to exactly 78 digits, so the hash part has a fixed width.
        // Locale.US keeps the digits ASCII.
        String paddedIntHash = String.format(Locale.US, "%078d", hexHashInt);
        DebugLog.logKeyValue("paddedIntHash", paddedIntHash);
        // The length is 2 + 78 + account length + 14. A 12-character account number gives 106.
        String value = "18" + paddedIntHash + accountNo + formattedDate;
        DebugLog.logKeyValue("paymentCode", value);
        DebugLog.logKeyValue("paymentCodeLength", String.valueOf(value.length()));
        return value;
    }

    /**
     * Shows the downloaded logos in a Flexbox row spaced evenly, sized to the logo container's
     * current height. Tapping any logo routes like the pay card: the abroad preference "Y" opens
     * BScancActivity, anything else opens EnterPasswordActivity with mode 0.
     */
    public final void setupPaymentList() {
        AcceptanceMarkAdapter adapter = new AcceptanceMarkAdapter(logoBitmaps, binding.logoContainer.getHeight(),
                new AcceptanceMarkAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick() {
                        if (PreferenceUtils.getString(activity, "scan_to_pay_abroad_enabled", "N")
                                .equals("Y")) {
                            BScancActivity.launch(activity, true);
                        } else {
                            EnterPasswordActivity.start(activity, false, 0);
                        }
                    }
                });

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.SPACE_EVENLY);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Closes the progress dialog that loadAcceptanceMarkLogos opened.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Downloads every region logo into the outer logoBitmaps in the background. The logos field
     * must be set before execute, or the loop has nothing to iterate.
     */
    public class LogoLoadTask extends AsyncTask<String, Void, Void> {

        public List<MPPAcceptanceMarkLogo> logos;

        @Override
        public Void doInBackground(String... strings) {
            // A logo that fails to download or decode is skipped, so the list can end up shorter
            // than logos.
            for (MPPAcceptanceMarkLogo logo : logos) {
                try {
                    InputStream in = new URL(logo.logoUrl).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    logoBitmaps.add(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, so building the RecyclerView adapter here
            // touches views from that thread.
            setupPaymentList();
        }
    }

    /**
     * Fallback that downloads one fixed logo when the region is unsupported or has no logos, then
     * builds the list the same way.
     */
    public class DefaultLogoLoadTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... strings) {
            try {
                InputStream in = new URL("https://gw.alipay.com/acceptance/market/ALIPAY_PLUS.png").openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                logoBitmaps.add(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            setupPaymentList();
        }
    }

    /**
     * Opens this screen with the extras onCreate reads, clearing any activities above an existing
     * instance, using request code 1028. The scan-only flags are not set here, so they default to
     * false.
     */
    public static void launchScan(Activity activity, String title, String balance, boolean isScanToPay,
                                  boolean quickTransfer) {
        Intent intent = new Intent(activity, ScanBarcodeActivity.class);
        intent.putExtra(toolbarKey, title);
        intent.putExtra(DrawerHelper.balanceKey, balance);
        intent.putExtra(scanningKey, isScanToPay);
        intent.putExtra(quickTransferKey, quickTransfer);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 1028);
    }

    /**
     * Shows the progress dialog, then picks the region's MPM acceptance-mark logos when IAPConnect
     * supports the current region and returns a non-empty list. Otherwise it falls back to the
     * default logo. Either task ends in setupPaymentList, which dismisses the dialog.
     */
    public final void loadAcceptanceMarkLogos() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        String region = IAPConnect.getCurrentRegion();
        boolean isRegionSupported = IAPConnect.isAlipayPlusSupportedRegion(region);
        if (isRegionSupported) {
            acceptanceMarkLogos = IAPConnect.getAcceptanceMarkLogos("PAYMENT_SCENARIO_MPM", region);
            if (acceptanceMarkLogos != null && !acceptanceMarkLogos.isEmpty()) {
                LogoLoadTask task = new LogoLoadTask();
                task.logos = acceptanceMarkLogos;
                task.execute();
            } else {
                DefaultLogoLoadTask defaultLogoLoadTask = new DefaultLogoLoadTask();
                defaultLogoLoadTask.execute();
            }
        } else {
            DefaultLogoLoadTask defaultLogoLoadTask = new DefaultLogoLoadTask();
            defaultLogoLoadTask.execute();
        }
    }

    /**
     * In quick transfer, every panel is hidden. Otherwise scan-to-pay shows only the constraint
     * panel, and plain mode hides the transfer and constraint panels while leaving the top panel
     * alone.
     */
    public final void updateLayoutVisibility(boolean isScanToPay) {
        if (!quickTransfer) {
            if (isScanToPay) {
                constraintPanel.setVisibility(View.VISIBLE);
                transferPanel.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
            } else {
                transferPanel.setVisibility(View.GONE);
                constraintPanel.setVisibility(View.GONE);
            }
        } else {
            transferPanel.setVisibility(View.GONE);
            topPanel.setVisibility(View.GONE);
            constraintPanel.setVisibility(View.GONE);
        }
    }

    public final void toggleSlideOverlay() {
        // Toggles are ignored while a slide animation is still running, so repeated taps or swipes
        // cannot start overlapping animations.
        if (slideAnimation == null || slideAnimation.hasEnded()) {
            int from = 0;
            int to = 0;

            int[] location = new int[2];
            slidePanel.getLocationOnScreen(location);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);

            // The distance from the panel's top edge to the bottom of the screen. With a
            // 2000-pixel display and the panel starting at 1400, the slide covers 600 pixels.
            int height = displayMetrics.heightPixels - location[1];

            // Opening pauses scanning, shows the overlay and panel, and slides up from that
            // distance to 0. Closing reverses each step and slides from 0 down by the same
            // distance.
            if (slidePanel.getVisibility() != View.VISIBLE) {
                barcodeBusy = true;
                updateLayoutVisibility(false);
                scanOverlay.setVisibility(View.VISIBLE);
                slidePanel.setVisibility(View.VISIBLE);
                touchPanel.setEnabled(true);
                from = height;
            } else {
                barcodeBusy = false;
                updateLayoutVisibility(true);
                scanOverlay.setVisibility(View.GONE);
                slidePanel.setVisibility(View.GONE);
                touchPanel.setEnabled(false);
                to = height;
            }

            slideAnimation = new TranslateAnimation(0, 0, from, to);
            // The 200 ms duration also sets how long hasEnded stays false and further toggles are
            // ignored.
            slideAnimation.setDuration(200);
            slidePanel.startAnimation(slideAnimation);
        }
    }

}
