/*
 * Shows a payment code as both a barcode and a QR code, keeps the code fresh, and polls for the
 * payment made against it. onCreate wires up the views and a PaymentCodeViewModel. It then either
 * requests an auth code at once or first initialises IAPConnect, and from there the observers on
 * the view model's LiveData drive the flow. Each new code is saved with a timestamp in preferences
 * and shown in shortened form, and two CountDownTimers start: a 60 s expiry that requests a new
 * code, and a 3 s poll for payment details that the details observer reschedules while the payment
 * is still in process. Every view-model request is skipped when isDevOptEnabledManually() returns
 * true. Acceptance-mark logos load through two chained AsyncTasks into the shared bitmaps list.
 */
package com.dorvoria.mobilewallet.activities.alipayqr.bscanc;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.OnboardingActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeRequest;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsRequest;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsResponse;
import com.dorvoria.mobilewallet.network.models.SystemCredentials;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.OneTimeValue;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.iap.ac.android.biz.IAPConnect;
import com.iap.ac.android.biz.common.callback.InitCallback;
import com.iap.ac.android.biz.common.model.InitConfig;
import com.iap.ac.android.biz.common.model.InitErrorCode;
import com.iap.ac.android.biz.common.model.remoteconfig.common.MPPAcceptanceMarkLogo;

import startup.AppInitializer;

import app.res.AppIds;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Mipmap;
import app.res.StringResourceIds;

import app.adapters.AcceptanceMarkAdapter;
import app.binding.ActivityBscancBinding;
import fragments.BarcodeFragment;
import fragments.QrFragment;
import repository.PaymentRepository;
import app.ui.DrawerHelper;
import viewmodels.PaymentCodeViewModel;
import app.wallet.OnboardingItem;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * isDevOptEnabledManually() comes from the superclass chain. The public fields below are shared by
 * the activity, its anonymous listeners, observers and timers, and the two inner AsyncTasks.
 */
public class BScancActivity extends IdleLogoutActivity {

    public ActivityBscancBinding binding;

    public Toolbar toolbar;
    public FrameLayout barcodeLayout;
    public FrameLayout qrLayout;
    public ImageView maskIcon;
    public ImageButton noteButton;
    public ImageButton refreshButton;
    public TextView titleView;

    /**
     * Intent extra key under which launch() stores its fromShowQR flag.
     */
    public static String EXTRA_FROM_SHOW_QR = "from_show_qr_key";
    public static String PAY_MERCHANT_TITLE = "Pay Merchant";
    /**
     * When true, the next toggleMaskPaymentCode() shows the shortened form and sets this to false;
     * when false, the toggle shows the full code and sets it back to true.
     */
    public boolean masked = true;
    /**
     * Empty means no code yet, and the tile clicks, the copy long-press, the toggle and onResume
     * all check for that before acting.
     */
    public String paymentCode = "";

    public PaymentCodeViewModel viewModel;
    public PaymentRepository paymentRepository;
    public final boolean created = false;

    /**
     * Replaced by a new timer each time startExpiryCountdown schedules one; the previous timer is
     * cancelled first.
     */
    public CountDownTimer expiryTimer;
    /**
     * Holds the one pending poll; startPaymentDetailsPolling cancels it before creating the next
     * one.
     */
    public CountDownTimer paymentDetailsTimer;
    public RecyclerView recyclerView;
    /**
     * Decoded logos in download order: the fixed logo from FetchPlusLogoTask first, then the
     * region logos from FetchAcceptanceLogosTask.
     */
    public List<Bitmap> bitmaps;
    public List<MPPAcceptanceMarkLogo> acceptanceMarkLogos;
    public BarcodeFragment barcodeFragment;
    public QrFragment qrFragment;
    public Activity activity;
    public ProgressDialog progressDialog;
    /**
     * Limits the status-message dialog to one per code. It is reset when a new code arrives and
     * each time a poll timer fires.
     */
    public boolean errorDialogShown = false;

    @Override
    public void onBackPressed() {
        // Finishes directly, so back presses never pop the fragment entries that the attach
        // methods add to the back stack.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);

        super.onCreate(savedInstanceState);
        // Kept so the anonymous listeners and the inner tasks can use the activity as their
        // Context.
        this.activity = this;

        initViews();

        // Cleared so that a missing code in the paymentCode observer takes the fetchAuthCode
        // branch rather than refreshAuthCode.
        DrawerHelper.selectedAccountId = "";
        paymentRepository = new PaymentRepository();
        // PaymentRepository is passed as the ViewModelProvider factory, so it builds the
        // PaymentCodeViewModel. The provider hands back the same instance across configuration
        // changes of this activity.
        viewModel = new ViewModelProvider(this, paymentRepository).get(PaymentCodeViewModel.class);

        progressDialog = new ProgressDialog(activity);
        // Not cancelable, so it stays on screen until an observer, displayAcceptanceMarks or
        // onDestroy dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));

        PreferenceUtils.initPreferences(activity);
        PreferenceUtils.clearPreferences(activity);

        observeViewModel();

        bitmaps = new ArrayList<>();
        acceptanceMarkLogos = new ArrayList<>();

        // The stored flag chooses between this path (logos and auth code now) and initAlipayIap,
        // whose success callback does the same work but calls refreshAuthCode instead of
        // fetchAuthCode.
        if (PreferenceUtils.getBoolean(activity, "alipay_iapconnect_initiated", false)) {
            // acceptanceMarkLogos was created empty just above, so on this path the logo task
            // always starts.
            if (acceptanceMarkLogos.isEmpty()) {
                new FetchPlusLogoTask().execute();
            }

            if (!isDevOptEnabledManually()) {
                viewModel.fetchAuthCode(activity, buildAuthCodeRequest());
            }
        } else {
            initAlipayIap();
        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            Drawable arrowDrawable = DrawableUtils.getTintedDrawable(this, Drawable2.backIcon, Color2.iconTint);
            getSupportActionBar().setHomeAsUpIndicator(arrowDrawable);
        }
    }

    private void initViews() {
        binding = ActivityBscancBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        barcodeLayout = binding.barcodeLayout;
        qrLayout = binding.qrLayout;
        maskIcon = binding.maskIcon;
        noteButton = binding.noteButton;
        refreshButton = binding.refreshButton;
        titleView = binding.titleView;
        recyclerView = binding.recyclerView;

        WindowInsetsHelper.configureStatusBarForView(this, binding.contentView);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.statusLayout);

        maskIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMaskPaymentCode();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only onConfirm requests a new auth code. The resulting code arrives through the
                // paymentCode observer, which restarts both timers.
                DialogUtils.showConfirmDialog(activity, "Refresh the code?", "Do you want to refresh the barcode/QR code?", false, "Okay",
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            if (!isDevOptEnabledManually()) {
                                viewModel.fetchAuthCode(activity, buildAuthCodeRequest());
                            }
                        }
                    }
                );
            }
        });

        noteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<OnboardingItem> data = new ArrayList<>();
                Integer noteImage = Mipmap.noteImage;
                String subSubtitle = "1.  Open Alipay+\u2122 QR Code<br><br>2. Show QR code to merchant<br><br>3.  Complete your payment";

                OnboardingItem item = new OnboardingItem("Note",
                    "Payment codes are only used for payments with merchants. To protect your payment, " +
                            "please don't send them to others.", noteImage, subSubtitle, Integer.valueOf(Drawable2.noteIcon));
                data.add(item);

                // Shows the single note page built above through the onboarding screen.
                OnboardingActivity.startWithLottie(activity, true, "Done", data, true, true);
            }
        });

        barcodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isNullOrEmpty(paymentCode)) {
                    // The expiry timer stops while the full-screen view is open. onResume restarts
                    // it from the stored start time, so time spent away still counts; the barcode
                    // tile passes 0 and the QR tile passes 1.
                    cancelExpiryTimer();
                    ShowQRActivity.start3(activity, paymentCode, 0);
                }
            }
        });

        qrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isNullOrEmpty(paymentCode)) {
                    cancelExpiryTimer();
                    ShowQRActivity.start3(activity, paymentCode, 1);
                }
            }
        });

        binding.paymentCodeText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!StringUtils.isNullOrEmpty(paymentCode)) {
                    // Returning true below consumes the long press, so no click fires after the
                    // copy.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Payment Code", paymentCode);
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(activity, "Payment Code copied successfully", Toast.LENGTH_SHORT).show();
                }

                return true;
            }
        });
    }

    private void observeViewModel() {
        // A null value triggers a fresh fetch. A wrapper whose take() yields a value triggers
        // refreshAuthCode; the response itself is not read here, and the code is shown through the
        // paymentCode observer.
        viewModel.authCode().observe(this, new Observer<OneTimeValue<GetAuthCodeResponse>>() {
            @Override
            public void onChanged(OneTimeValue<GetAuthCodeResponse> data) {
                if (data == null) {
                    if (!isDevOptEnabledManually()) {
                        viewModel.fetchAuthCode(activity, buildAuthCodeRequest());
                    }
                } else {
                    if (data.take() != null) {
                        if (!isDevOptEnabledManually()) {
                            viewModel.refreshAuthCode();
                        }
                    }
                }
            }
        });

        // Acts only while statusLayout is GONE, and reads the flag with peek() rather than take().
        viewModel.isLoading().observe(this, new Observer<OneTimeValue<Boolean>>() {
            @Override
            public void onChanged(OneTimeValue<Boolean> loading) {
                if (loading != null) {
                    if (binding.statusLayout.getVisibility() == View.GONE) {
                        if (loading.peek()) {
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        }
                    }
                }
            }

        });

        viewModel.paymentCode().observe(this, new Observer<OneTimeValue<String>>() {
            @Override
            public void onChanged(OneTimeValue<String> data) {
                // With no code, the expiry timer stops and a new code is requested: fetched when
                // selectedAccountId is empty, refreshed otherwise.
                if (data == null) {
                    cancelExpiryTimer();

                    if (StringUtils.isNullOrEmpty(DrawerHelper.selectedAccountId)) {
                        if (!isDevOptEnabledManually()) {
                            viewModel.fetchAuthCode(activity, buildAuthCodeRequest());
                        }
                    } else {
                        if (!isDevOptEnabledManually()) {
                            viewModel.refreshAuthCode();
                        }
                    }
                } else {
                    if (data.take() != null) {
                        String code = data.peek();

                        if (!StringUtils.isNullOrEmpty(code)) {
                            // Both keys are written before the timers start, because
                            // startExpiryCountdown and startPaymentDetailsPolling measure elapsed
                            // time from these stored values. Stamped now, that gives a full 60 s
                            // expiry and a first poll 3 s later.
                            PreferenceUtils.putLong(activity, "b_scan_c_expiry_countdown_started", System.currentTimeMillis());
                            PreferenceUtils.putString(activity, "b_scan_c_code", data.peek());
                            paymentCode = data.peek();
                            // Setting masked to true before the toggle makes the new code appear
                            // in shortened form first; for example, 12345678 shows as "1234
                            // ******".
                            masked = true;
                            toggleMaskPaymentCode();
                            // Must run after paymentCode is assigned, because the fragments are
                            // built from it.
                            setupFragments();
                            startExpiryCountdown();
                            errorDialogShown = false;

                            PreferenceUtils.putLong(activity, "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
                            startPaymentDetailsPolling();

                            if (!isDevOptEnabledManually()) {
                                // Besides the 3 s timer, details are also requested once right
                                // away.
                                viewModel.fetchPaymentDetails(activity, buildPaymentDetailsRequest(paymentCode));
                            }

                            // Once statusLayout is hidden, the isLoading observer starts showing
                            // and hiding the progress dialog.
                            if (binding.statusLayout.getVisibility() == View.VISIBLE) {
                                binding.statusLayout.setVisibility(View.GONE);
                            }
                        } else {
                            cancelExpiryTimer();

                            if (StringUtils.isNullOrEmpty(DrawerHelper.selectedAccountId)) {
                                if (!isDevOptEnabledManually()) {
                                    viewModel.fetchAuthCode(activity, buildAuthCodeRequest());
                                }
                            } else {
                                if (!isDevOptEnabledManually()) {
                                    viewModel.refreshAuthCode();
                                }
                            }
                        }
                    }
                }
            }
        });

        viewModel.paymentDetails().observe(this, new Observer<OneTimeValue<GetPaymentDetailsResponse>>() {
            @Override
            public void onChanged(OneTimeValue<GetPaymentDetailsResponse> data) {
                // Null details restamp the poll time, so the next poll runs 3 s from now.
                if (data == null) {
                    PreferenceUtils.putLong(activity,
                            "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
                    startPaymentDetailsPolling();

                    return;
                }

                if (data.take() != null) {
                    String status = data.peek().getStatus();

                    // An empty status returns before the timers are touched, so the expiry
                    // countdown keeps running and this handler schedules no further poll.
                    if (StringUtils.isNullOrEmpty(status)) {
                        return;
                    }

                    // Every non-empty status stops both the expiry countdown and the polling.
                    // Only PAYMENT_IN_PROCESS schedules another poll in this handler.
                    cancelExpiryTimer();
                    cancelPaymentDetailsTimerTask();

                    switch (status) {
                        case "SUCCESS":
                            // The ResultActivity extras use two parallel lists: the name at each
                            // index labels the value at the same index, so add fields to both in
                            // the same order.
                            Intent resultIntent = new Intent(activity, ResultActivity.class);
                            resultIntent.putExtra("toolbar_name_key", PAY_MERCHANT_TITLE);
                            resultIntent.putExtra("status_name_key", data.peek().getMessage());
                            resultIntent.putExtra("from_alipay_flag_key", 0);

                            ArrayList<String> fieldNames = new ArrayList<>();
                            fieldNames.add("Merchant Name" );
                            fieldNames.add("Transaction Amount (PHP)");
                            fieldNames.add("Exchange Rate");
                            fieldNames.add("Transaction Reference No.");
                            fieldNames.add("Date & Time");
                            ArrayList<String> fieldValues = new ArrayList<>();

                            // Fixes the amount to two fraction digits; for example, 1500 becomes
                            // "1500.00" and 12.5 becomes "12.50".
                            DecimalFormat decimalFormat = new DecimalFormat();
                            decimalFormat.setMaximumFractionDigits(2);
                            decimalFormat.setMinimumFractionDigits(2);
                            decimalFormat.setGroupingUsed(false); // 1000 will not become 1,000, so no comma

                            fieldValues.add(data.peek().getMerchantName());
                            fieldValues.add(decimalFormat.format(data.peek().getTxnAmt()));
                            fieldValues.add(data.peek().getFxRate());
                            fieldValues.add(data.peek().getRefNo());
                            fieldValues.add(DateUtils.convertDateTimeFormat(data.peek().getTransactionDate()));
                            resultIntent.putStringArrayListExtra("field_names_key", fieldNames);
                            resultIntent.putStringArrayListExtra("field_values_key", fieldValues);
                            startActivity(resultIntent);
                            break;
                        case "PAYMENT_IN_PROCESS":
                            // Keeps the progress dialog up while the next poll is scheduled 3 s
                            // from the new stamp.
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                            PreferenceUtils.putLong(activity,
                                    "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
                            startPaymentDetailsPolling();
                            break;
                        default:
                            // Any other status shows getStatusMsg() only if no dialog has been
                            // shown since the last reset. Confirming restamps the poll time and
                            // requests a new auth code, whose arrival restarts the timers;
                            // cancelling leaves both timers stopped.
                            if (!errorDialogShown) {
                                errorDialogShown = true;

                                DialogUtils.showMessageDialog(activity, data.peek().getStatusMsg(), new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        PreferenceUtils.putLong(activity,
                                                "b_scan_c_get_payment_details_timer", System.currentTimeMillis());

                                        if (!isDevOptEnabledManually()) {
                                            viewModel.fetchAuthCode(activity, buildAuthCodeRequest());
                                        }
                                    }
                                });
                            }
                    }
                } else {
                    // A wrapper whose take() yields nothing still schedules the next poll 3 s out.
                    PreferenceUtils.putLong(activity,
                            "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
                    startPaymentDetailsPolling();
                }
            }
        });

    }

    /**
     * Schedules one fetchPaymentDetails call 3 s after the stored timestamp. For example, a stamp
     * written 1200 ms ago gives an 1800 ms timer, while a stamp 3000 ms or older, including the
     * default of 0, schedules nothing. The timer fires once and onTick is empty, so polling
     * continues only while the observers restamp and call this again.
     */
    public final void startPaymentDetailsPolling() {
        long timerStartTime = PreferenceUtils.getLong(activity,
                "b_scan_c_get_payment_details_timer", 0L);

        long elapsedTime = System.currentTimeMillis() - timerStartTime;

        if (elapsedTime < 3000L) {
            long timeLeft = 3000L - elapsedTime;
            // Ensures only one poll is pending at a time.
            cancelPaymentDetailsTimerTask();

            // timeInMillis, long countDownInterval
            paymentDetailsTimer = new CountDownTimer(timeLeft, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Reset so a status message from this poll can show its dialog again.
                    errorDialogShown = false;
                    if (!isDevOptEnabledManually()) {
                        // paymentCode is read when the timer fires, not when it was scheduled.
                        viewModel.fetchPaymentDetails(activity, buildPaymentDetailsRequest(paymentCode));
                    }
                }
            }.start();
        }
    }

    /**
     * Like buildAuthCodeRequest, this uses DrawerHelper.accountId rather than selectedAccountId,
     * together with fixed system credentials.
     */
    public final GetPaymentDetailsRequest buildPaymentDetailsRequest(String paymentCode) {
        SystemCredentials systemCredentials = new SystemCredentials("sample-ws-user", "YOUR_PASSWORD", 0);
        String accountId = DrawerHelper.accountId;
        return new GetPaymentDetailsRequest(systemCredentials, accountId, paymentCode);
    }

    public final void cancelPaymentDetailsTimerTask() {
        if (paymentDetailsTimer != null) {
            paymentDetailsTimer.cancel();
        }
    }

    /**
     * Initialises IAPConnect with the application context in the SANDBOX environment. The outcome
     * is written to the same preference flag that onCreate checks.
     */
    public final void initAlipayIap() {
        InitConfig initConfig = new InitConfig();
        initConfig.envType = "SANDBOX";
        initConfig.shadow = true;

        IAPConnect.init((Application) getApplicationContext(), initConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                DebugLog.logKeyValue("Alipay IAPConnect: ", "SUCCESS");
                // After this, a later onCreate takes the direct path, as long as the flag is still
                // set when it is read.
                PreferenceUtils.putBoolean(activity, "alipay_iapconnect_initiated", true);

                if (acceptanceMarkLogos.isEmpty()) {
                    new FetchPlusLogoTask().execute();
                }

                if (!isDevOptEnabledManually()) {
                    // Unlike the direct path in onCreate, this asks the view model to refresh
                    // rather than fetch.
                    viewModel.refreshAuthCode();
                }
            }

            @Override
            public void onFailure(InitErrorCode errorCode, String errorMessage) {
                DebugLog.logKeyValue("Alipay IAPConnect: ", "FAIL");
                // The flag is cleared so a later onCreate tries init again. The message is shown
                // and the screen is closed.
                PreferenceUtils.putBoolean(activity, "alipay_iapconnect_initiated", false);

                DialogUtils.showMessage(activity,
                        "Failed to initiate Alipay. Please try again later");
                finish();
            }
        });
    }

    /**
     * The account comes from DrawerHelper.accountId at call time, so each request follows the
     * currently selected account.
     */
    private GetAuthCodeRequest buildAuthCodeRequest() {
        SystemCredentials systemCredentials = new SystemCredentials("sample-ws-user", "YOUR_PASSWORD", 0);
        String accountId = DrawerHelper.accountId;
        return new GetAuthCodeRequest(systemCredentials, accountId, "YOUR_CUSTOMER_ID");
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses this activity when it is already at the top of the task,
     * delivering the intent to onNewIntent instead of running onCreate again.
     */
    public static void launch(Activity activity, boolean fromShowQR) {
        Intent intent = new Intent(activity, BScancActivity.class);
        intent.putExtra(EXTRA_FROM_SHOW_QR, fromShowQR);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Replaces the container's content and adds a back-stack entry named pageTag. setupFragments
     * calls both attach methods, so every new or changed code adds two entries.
     */
    public void attachBarcodeFragment(Fragment fragment, String pageTag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(AppIds.barcodeContainer, fragment);
        ft.addToBackStack(pageTag).commit();
    }

    public void attachQrFragment(Fragment fragment, String pageTag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(AppIds.qrContainer, fragment);
        ft.addToBackStack(pageTag).commit();
    }

    /**
     * Builds new fragments from the current paymentCode and passes 0 as the second argument to
     * both.
     */
    public final void setupFragments() {
        barcodeFragment = BarcodeFragment.newInstance(paymentCode, 0);
        qrFragment = QrFragment.newInstance(paymentCode, 0);
        attachBarcodeFragment(barcodeFragment, "barcodeFragment");
        attachQrFragment(qrFragment, "qrFragment");
    }

    /**
     * Same scheme as polling, with a 60 s window. A start stored 45 s ago leaves 15 s. If 60 s or
     * more have passed, no timer starts and a new auth code is requested right away.
     */
    public final void startExpiryCountdown() {
        long timerStartTime = PreferenceUtils.getLong(activity, "b_scan_c_expiry_countdown_started", 0L);
        long elapsedTime = System.currentTimeMillis() - timerStartTime;

        if (elapsedTime < 60000L) {
            long timeLeft = 60000L - elapsedTime;
            // Cancels the old timer first, so a restart from onResume or a new code never leaves
            // two timers that would each request a code.
            cancelExpiryTimer();

            // timeInMillis, long countDownInterval
            expiryTimer = new CountDownTimer(timeLeft, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                // The payment code has expired, request a new auth code
                @Override
                public void onFinish() {
                    requestNewAuthCode();
                }
            }.start();
        } else {
            requestNewAuthCode();
        }
    }

    /**
     * The fetch runs regardless of selectedAccountId. Clearing it makes later missing codes also
     * take the fetchAuthCode branch.
     */
    private void requestNewAuthCode() {
        DrawerHelper.selectedAccountId = "";

        if (!isDevOptEnabledManually()) {
            viewModel.fetchAuthCode(activity, buildAuthCodeRequest());
        }
    }

    private void cancelExpiryTimer() {
        if (expiryTimer != null) {
            expiryTimer.cancel();
        }
    }

    /**
     * Does nothing while paymentCode is empty. When masked is true, it shows the first four
     * characters plus six asterisks and sets masked to false; otherwise it shows the whole code
     * and sets masked to true. The shortened form needs at least four characters.
     */
    public final void toggleMaskPaymentCode() {
        if (!StringUtils.isNullOrEmpty(paymentCode)) {
            if (masked) {
                masked = false;
                maskIcon.setImageResource(Drawable2.maskIconOn);
                String maskedCode = paymentCode.substring(0, 4) + " " + "******";
                binding.paymentCodeText.setText(maskedCode);
            } else {
                masked = true;
                maskIcon.setImageResource(Drawable2.maskIconOff);
                binding.paymentCodeText.setText(paymentCode);
            }
        }
    }

    /**
     * Every menu item, including the home arrow, finishes the screen through onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset so a toggle right after resuming shows the shortened form.
        masked = true;

        if (!StringUtils.isNullOrEmpty(paymentCode)) {
            // When the stored code differs from the one in memory, the stored code wins, and the
            // fragments and text are rebuilt from it.
            if (!paymentCode.equals(PreferenceUtils.getString(activity, "b_scan_c_code", ""))) {
                paymentCode = PreferenceUtils.getString(activity, "b_scan_c_code", "");

                setupFragments();
                toggleMaskPaymentCode();
            }

            // Resumes from the stored start time, so a code that had 20 s left when a tap paused
            // it gets 20 s, not 60 s. Once the full 60 s have passed, a new code is requested.
            startExpiryCountdown();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissed here so the dialog window does not outlive the activity.
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    private void displayAcceptanceMarks() {
        // Lays out whatever bitmaps were collected, possibly none, in an evenly spaced row, then
        // closes the progress dialog.
        AcceptanceMarkAdapter acceptanceMarkAdapter = new AcceptanceMarkAdapter(bitmaps, 65, null);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_EVENLY);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(acceptanceMarkAdapter);

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * First of two chained tasks. It downloads one fixed logo off the main thread, then on the
     * main thread decides whether region logos are needed. A failed download is printed and
     * skipped.
     */
    public class FetchPlusLogoTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... params) {
            try {
                Bitmap bm = BitmapFactory.decodeStream(new URL("https://gw.alipay.com/acceptance/market/ALIPAY_PLUS.png")
                        .openStream());
                bitmaps.add(bm);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            acceptanceMarkLogos = new ArrayList<>();

            // Region logos are requested only when IAPConnect reports the current region as
            // supported. Every path that does not start the second task displays the marks right
            // away.
            String region = IAPConnect.getCurrentRegion();

            if (IAPConnect.isAlipayPlusSupportedRegion(region)) {
                acceptanceMarkLogos = IAPConnect.getAcceptanceMarkLogos("PAYMENT_SCENARIO_UPM", region);

                if (acceptanceMarkLogos != null && !acceptanceMarkLogos.isEmpty()) {
                    FetchAcceptanceLogosTask fetchAcceptanceLogosTask = new FetchAcceptanceLogosTask();
                    fetchAcceptanceLogosTask.logos = acceptanceMarkLogos;
                    fetchAcceptanceLogosTask.execute();
                } else {
                    displayAcceptanceMarks();
                }
            } else {
                displayAcceptanceMarks();
            }
        }
    }

    /**
     * logos must be assigned before execute(). Each URL is downloaded in list order and appended
     * after the fixed logo, and a failed download skips only that one logo.
     */
    public class FetchAcceptanceLogosTask extends AsyncTask<String, Void, Void> {
        public List<MPPAcceptanceMarkLogo> logos;

        @Override
        public Void doInBackground(String... params) {
            for (MPPAcceptanceMarkLogo logo : logos) {
                try {
                    Bitmap bm = BitmapFactory.decodeStream(new URL(logo.logoUrl).openStream());
                    bitmaps.add(bm);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread after every download has been tried, so the adapter receives
            // the full list.
            displayAcceptanceMarks();
        }
    }
}
