/*
 * Confirms a merchant payment. onCreate reads the order details from the launching intent, lists
 * them in a RecyclerView and sets up a BiometricViewModel. The pay button then either submits at
 * once or asks that view model to authenticate first. The view model's responses arrive in
 * observePayResult, which stores the returned PIN and calls submitPayment or submitQuickPayment;
 * the standard flow can also fall back to showPinDialog. Both submit methods post over Retrofit
 * and, on an accepted result code, open ResultActivity with the displayed rows plus a Remarks row.
 * The pin, remarks and the two row lists are mutable state shared by all of these steps, so the
 * request builders must run after pin and remarks are set.
 */
package com.dorvoria.mobilewallet.activities.paymerchant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.PayRequest;
import com.dorvoria.mobilewallet.network.models.PaymentDTO;
import com.dorvoria.mobilewallet.network.models.QuickPaymentRequest;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.OneTimeValue;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import java.util.ArrayList;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import binding.ActivitySwiftPassConfirmationBinding;
import app.binding.DialogPasswordPromptBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import app.wallet.BiometricAuthenticator;
import app.wallet.BiometricViewModel;
import app.wallet.BiometricViewModelFactory;

import app.adapters.FieldsAdapter;

import app.ui.AppConfig;

import network.api.PayMayaApi;

public class SwiftPassConfirmationActivity extends IdleLogoutActivity {

    /**
     * Intent extra key read in onCreate and set by launchStandard. When it is absent,
     * quickTransfer stays false and the standard flow runs, which is what launchFromPayMaya
     * produces because it never sets this key.
     */
    public static String QUICK_TRANSFER_KEY = "quick_transfer_key";

    public ActivitySwiftPassConfirmationBinding binding;

    public Activity activity;

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public EditText amountInput;
    public Button payButton;

    /**
     * Order details copied from intent extras in onCreate. merchantId, transactionRefNo and
     * signature are filled only when calledFromPayMaya is false, and acquirerId only when it is
     * true.
     */
    public String orderNo;
    public String merchantId;
    public String merchantName;
    public String transactionAmount;
    public String transactionRefNo;
    public String signature;
    public String remarks;
    /**
     * Credential sent with each request. It is cleared on every pay click, then set from the view
     * model's code-0 message or from the PIN dialog before a submit method builds its request.
     */
    public String pin;
    public String acquirerId;
    public String accountNo;

    /**
     * Parsed numeric form of transactionAmount, or 0.0 when parsing fails. It drives the 2000
     * threshold in the pay click handler and is the amount sent in quick payments.
     */
    public double amount;

    /**
     * Selects the flow. True sends a QuickPaymentRequest through the auth client and passes
     * needsAccountPassword as false to the authenticator; false sends a PayRequest.
     */
    public boolean quickTransfer = false;
    public boolean calledFromPayMaya;
    public boolean scannedQrDynamic;

    public ProgressDialog progressDialog;

    public BiometricAuthenticator presenter;
    public BiometricViewModel viewModel;
    public BiometricViewModelFactory viewModelFactory;

    /**
     * Parallel label and value lists, where index i in one pairs with index i in the other, so
     * every add must be mirrored. They feed FieldsAdapter and are passed as they are to
     * ResultActivity.
     */
    public ArrayList<String> fieldNames;
    public ArrayList<String> fieldValues;

    /**
     * Order matters here: initiateBinding must assign toolbar and recyclerView before they are
     * used below, and the view model must exist before observePayResult subscribes to it.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstance);

        activity = this;

        initiateBinding();

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Drawable d = DrawableUtils.getDrawable(activity, Drawable2.navigationBack, Color2.toolbarIcon);
            getSupportActionBar().setHomeAsUpIndicator(d);
        }

        // Not cancelable, so the spinner cannot be dismissed while a request is in flight; each
        // network callback dismisses it.
        progressDialog = new ProgressDialog(activity, ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));

        Intent intent = getIntent();

        if (intent != null) {
            quickTransfer = intent.getBooleanExtra(QUICK_TRANSFER_KEY, false);
            calledFromPayMaya = intent.getBooleanExtra("gets_called_from_pay_maya", false);
            scannedQrDynamic = intent.getBooleanExtra("is_scanned_qr_code_dynamic", false);

            orderNo = intent.getStringExtra("order_no_key");
            // Pipe characters in the merchant name are shown as colons.
            merchantName = intent.getStringExtra("merchant_name_key").replace("|", ":");
            transactionAmount = intent.getStringExtra("transaction_amount_key");
            // Account number comes from preferences, defaulting to empty, and is sent in every
            // PayRequest.
            accountNo = PreferenceUtils.getString(activity, "pref_account_no", "");

            // Commas are stripped before parsing, so "2,500.50" becomes 2500.5. A missing extra (a
            // NullPointerException on replace) or text such as "abc" is caught and gives 0.0,
            // which falls below the 2000 threshold.
            try {
                amount = Double.parseDouble(transactionAmount.replace(",", ""));
            }
            catch (Exception e) {
                amount = 0.0;
            }

            String formattedAmount = StringUtils.formatAmount(amount);

            // Base rows in display order. The standard path appends a fourth reference row below,
            // and an accepted submit appends Remarks.
            fieldNames = new ArrayList<>();
            fieldNames.add("Order No.");
            fieldNames.add("Merchant Name");
            fieldNames.add("Transaction Amount (PHP)");

            fieldValues = new ArrayList<>();
            fieldValues.add(orderNo);
            fieldValues.add(merchantName);
            fieldValues.add(formattedAmount);

            // launchFromPayMaya sets this flag and passes acquirerId. launchStandard leaves it
            // false, so there only the merchant id, reference number and signature are read, even
            // though launchStandard also passes acquirerId.
            if (calledFromPayMaya) {
                acquirerId = intent.getStringExtra("acquirer_id_key");
            }
            else {
                merchantId = intent.getStringExtra("merchant_id_key");
                transactionRefNo = intent.getStringExtra("transaction_ref_no_key");
                signature = intent.getStringExtra("signature_key");

                fieldNames.add("Transaction Reference No.");
                fieldValues.add(transactionRefNo);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            FieldsAdapter adapter = new FieldsAdapter(this, fieldNames, fieldValues, 0);
            recyclerView.setAdapter(adapter);
        }

        // Passed to the authenticator as needsAccountPassword: true for the standard flow, false
        // for quick transfer.
        boolean needsAccountPassword = !quickTransfer;
        presenter = new BiometricAuthenticator(activity, this, needsAccountPassword, "", false);
        viewModelFactory = new BiometricViewModelFactory(presenter);
        // If a BiometricViewModel already exists for this activity, such as after a rotation,
        // ViewModelProvider returns it without calling the factory, so it keeps the presenter it
        // was first built with.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(BiometricViewModel.class);

        observePayResult();
    }

    /**
     * Makes the toolbar's up arrow act like the back button and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Inflates the view binding, sets it as the content view and copies its views into the fields
     * that onCreate and the submit methods use. It also installs the pay button's click handler.
     */
    private void initiateBinding() {
        binding = ActivitySwiftPassConfirmationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        amountInput = binding.amountInput;
        recyclerView = binding.recyclerView;
        payButton = binding.payButton;

        WindowInsetsHelper.configureStatusBarWithButton(this, binding.contentLayout, payButton);

        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared so a PIN from an earlier attempt is not reused; the observer or the PIN
                // dialog must supply a fresh one.
                pin = "";

                // Amounts above 2000 go through the authenticator first
                if (amount > 2000.0) {
                    // The network is checked only in this branch. Below the threshold, a missing
                    // connection surfaces later through the request callbacks.
                    if (ApiClient.isNetworkAvailable(activity)) {
                        viewModel.authenticate();
                    }
                    else {
                        DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.noInternetConnection));
                    }
                }
                else {
                    // With an amount of 1500.0, a quick transfer still authenticates to obtain a
                    // PIN, while a standard payment is submitted directly with pin still empty.
                    if (quickTransfer) {
                        viewModel.authenticate();
                    }
                    else {
                        submitPayment();
                    }
                }
            }
        });
    }

    /**
     * Observes with this activity as lifecycle owner, so updates arrive only while it is started
     * and the observer is removed on destroy. Code 0 carries the PIN in its message; codes 1, 2
     * and -1 lead to manual entry or to re-enabling the button; any other code is ignored.
     */
    private void observePayResult() {
        viewModel.getResponses().observe(this, new Observer<OneTimeValue<Response>>() {
            @Override
            public void onChanged(OneTimeValue<Response> oneTimeResponse) {
                if (oneTimeResponse != null) {
                    // When take() yields null the update is skipped; otherwise peek() is used
                    // afterwards to read the same response's code and message.
                    Response event = oneTimeResponse.take();

                    if (event != null) {
                        int code = oneTimeResponse.peek().getCode();

                        if (code == 0) {
                            String message = oneTimeResponse.peek().getMessage();

                            if (Validators.isNotEmpty(message)) {
                                // The message of a code-0 response becomes the PIN. An empty
                                // message means nothing further happens.
                                pin = message;

                                if (Validators.isNotEmpty(pin)) {
                                    if (quickTransfer) {
                                        // When an authentication token is stored,
                                        // authenticateThenRun re-authenticates through
                                        // AuthTokenManager before the quick payment; with no
                                        // stored token the quick payment goes out directly.
                                        if (StringUtils.isNotEmpty(PreferenceUtils.getString(activity, "pref_authentication_token", ""))) {
                                            authenticateThenRun(activity);
                                        }
                                        else {
                                            submitQuickPayment();
                                        }
                                    }
                                    else {
                                        submitPayment();
                                    }
                                }
                                else {
                                    DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.pinRequired));
                                }
                            }
                        }
                        else if (code == 1 || code == 2) {
                            // For codes 1 and 2, the standard flow falls back to typing the PIN,
                            // while a quick transfer only re-enables the pay button so the user
                            // can try again.
                            if (!quickTransfer) {
                                showPinDialog();
                            }
                            else {
                                payButton.setEnabled(true);
                            }
                        }
                        else if (code == -1) {
                            String message = oneTimeResponse.peek().getMessage();

                            // Code -1 shows the message with a single Okay action that opens the
                            // PIN dialog; cancelling does nothing.
                            DialogUtils.showConfirmDialog(activity, "", message, false, "Okay", new DialogUtils.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    showPinDialog();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Calls submitQuickPayment only from AuthTokenManager's onSuccess callback, and does nothing
     * when isDevOptEnabledManually() returns true. It is also reached from a 401 reply in
     * submitQuickPayment, so the quick payment is resubmitted after re-authentication.
     */
    private void authenticateThenRun(Activity activity) {
        if (!isDevOptEnabledManually()) {
            AuthTokenManager.authenticate(activity, new AuthTokenManager.AuthCallback() {
                @Override
                public void onSuccess() {
                    submitQuickPayment();
                }
            });
        }
    }

    /**
     * The button is disabled first so a second tap cannot send a duplicate request. The error
     * paths below re-enable it, and an accepted result navigates away with it still disabled. No
     * request is made when isDevOptEnabledManually() returns true or no client is returned.
     */
    public final void submitPayment() {
        payButton.setEnabled(false);

        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);

            if (retrofit != null) {
                progressDialog.show();

                // remarks is read from the amountInput field just before buildPayRequest, which
                // copies it into the request.
                remarks = amountInput.getText().toString().trim();

                PayMayaApi service = retrofit.create(PayMayaApi.class);

                PayRequest request = buildPayRequest();

                Call<Response> call = service.pay(request);
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            Response data = response.body();

                            if (data != null) {
                                // Code 0 and the AppConfig connection, server, parse and unknown
                                // codes all open ResultActivity. Of these, only the connection
                                // code is marked Failed with the failed icon; the rest show
                                // Success. The timeout code and any other code show the server
                                // message and allow another attempt.
                                if (data.getCode() == 0
                                        || data.getCode() == AppConfig.errorConnectionCode
                                        || data.getCode() == AppConfig.errorServerCode
                                        || data.getCode() == AppConfig.errorParseCode
                                        || data.getCode() == AppConfig.errorUnknownCode) {
                                    // Remarks is appended to the same lists shown on this screen
                                    // before they are handed to ResultActivity.
                                    fieldNames.add("Remarks");
                                    fieldValues.add(remarks);

                                    Intent intent = new Intent(activity, ResultActivity.class);
                                    intent.putExtra("toolbar_name_key", "Pay Merchant");

                                    if (data.getCode() == AppConfig.errorConnectionCode) {
                                        intent.putExtra("status_name_key", "Failed");
                                        intent.putExtra("status_icon_key", Drawable2.statusFailed);
                                    }
                                    else {
                                        intent.putExtra("status_name_key", "Success");
                                    }

                                    intent.putStringArrayListExtra("field_names_key", fieldNames);
                                    intent.putStringArrayListExtra("field_values_key", fieldValues);

                                    startActivity(intent);
                                }
                                else if (data.getCode() == AppConfig.errorTimeoutCode) {
                                    DialogUtils.showErrorDialog(activity, data.getMessage());
                                    payButton.setEnabled(true);
                                }
                                else {
                                    DialogUtils.showErrorDialog(activity, data.getMessage());
                                    payButton.setEnabled(true);
                                }
                            }
                            else {
                                DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.emptyResponse));
                                payButton.setEnabled(true);
                            }
                        }
                        else {
                            // For a non-2xx HTTP status, showUnsuccessfulResponse, inherited from
                            // the superclass, reports the status code.
                            showUnsuccessfulResponse(response.code(), activity);
                            payButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        progressDialog.dismiss();

                        // TLS handshake or peer verification errors are shown with the exception
                        // details, and the pay button stays disabled. Other failures show a
                        // generic message and re-enable it.
                        if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
                            DialogUtils.showThrowableDialog(activity, t);
                        }
                        else {
                            DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.requestFailed));
                            payButton.setEnabled(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * calledFromPayMaya requests carry acquirerId and a QR type, "DYNAMIC_QR" when
     * scannedQrDynamic is true and "STATIC_QR" otherwise; the standard form omits both. Every form
     * reads pin and remarks, so call this only after both are set.
     */
    public final PayRequest buildPayRequest() {
        PayRequest request;

        if (calledFromPayMaya) {
            if (scannedQrDynamic) {
                request = new PayRequest(accountNo, transactionAmount, orderNo, merchantName, acquirerId, remarks, pin, "DYNAMIC_QR");
            }
            else {
                request = new PayRequest(accountNo, transactionAmount, orderNo, merchantName, acquirerId, remarks, pin, "STATIC_QR");
            }
        }
        else {
            request = new PayRequest(accountNo, transactionAmount, orderNo, merchantName, remarks, pin);
        }

        return request;
    }

    /**
     * Follows submitPayment with these differences: it uses createAuthClient, sends a
     * QuickPaymentRequest, adds quick_transfer_flag_key to the result intent and answers HTTP 401
     * by re-authenticating and resubmitting.
     */
    public final void submitQuickPayment() {
        payButton.setEnabled(false);

        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createAuthClient(activity);

            if (retrofit != null) {
                progressDialog.show();

                remarks = amountInput.getText().toString().trim();

                PayMayaApi service = retrofit.create(PayMayaApi.class);

                QuickPaymentRequest request = buildQuickPaymentRequest();

                Call<Response> call = service.quickPayment(request);
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();

                        // Logs the built request's string form on every HTTP reply, before the
                        // reply is checked.
                        DebugLog.logDebug(request.toString());

                        if (response.isSuccessful()) {
                            Response data = response.body();

                            if (data != null) {
                                if (data.getCode() == 0
                                        || data.getCode() == AppConfig.errorConnectionCode
                                        || data.getCode() == AppConfig.errorServerCode
                                        || data.getCode() == AppConfig.errorParseCode
                                        || data.getCode() == AppConfig.errorUnknownCode) {
                                    fieldNames.add("Remarks");
                                    fieldValues.add(remarks);

                                    Intent intent = new Intent(activity, ResultActivity.class);
                                    intent.putExtra("toolbar_name_key", "Pay Merchant");

                                    if (data.getCode() == AppConfig.errorConnectionCode) {
                                        intent.putExtra("status_name_key", "Failed");
                                        intent.putExtra("status_icon_key", Drawable2.statusFailed);
                                    }
                                    else {
                                        intent.putExtra("status_name_key", "Success");
                                    }

                                    intent.putExtra("quick_transfer_flag_key", quickTransfer);
                                    intent.putStringArrayListExtra("field_names_key", fieldNames);
                                    intent.putStringArrayListExtra("field_values_key", fieldValues);

                                    startActivity(intent);
                                }
                                else if (data.getCode() == AppConfig.errorTimeoutCode) {
                                    DialogUtils.showErrorDialog(activity, data.getMessage());
                                    payButton.setEnabled(true);
                                }
                                else {
                                    DialogUtils.showErrorDialog(activity, data.getMessage());
                                    payButton.setEnabled(true);
                                }
                            }
                            else {
                                DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.emptyResponse));
                                payButton.setEnabled(true);
                            }
                        }
                        else {
                            // A 401 starts authenticateThenRun, which resubmits on success. The
                            // button is re-enabled here in either case, and that resubmit disables
                            // it again.
                            if (response.code() == AppConfig.httpUnauthorizedCode) {
                                authenticateThenRun(activity);
                            }
                            else {
                                showUnsuccessfulResponse(response.code(), activity);
                            }

                            payButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        progressDialog.dismiss();

                        if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
                            DialogUtils.showThrowableDialog(activity, t);
                        }
                        else {
                            DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.requestFailed));
                            payButton.setEnabled(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the login part from the stored username, the current pin, the device id and the app
     * version. The payment part uses the parsed amount, not the raw string.
     */
    public final QuickPaymentRequest buildQuickPaymentRequest() {
        String username = PreferenceUtils.getString(activity, "preferences_username_key", "");
        int acquirer_id;

        // acquirerId is read from the intent only when calledFromPayMaya is true; otherwise it is
        // null here. Null or non-numeric text such as "12a" throws NumberFormatException and falls
        // back to 0, while "0042" parses to 42.
        try {
            acquirer_id  = Integer.parseInt(acquirerId);
        }
        catch (NumberFormatException e) {
            DebugLog.logDebug(e.toString());
            acquirer_id = 0;
        }

        LoginRequest loginRequestDTO = new LoginRequest(username, pin, DeviceUtils.getDeviceId(activity), DeviceUtils.getAppVersion(activity));
        PaymentDTO paymentDTO = new PaymentDTO(amount, orderNo, merchantName, acquirer_id);
        QuickPaymentRequest request = new QuickPaymentRequest(loginRequestDTO, paymentDTO);

        return request;
    }

    /**
     * PIN entry for the standard flow only; it always ends in submitPayment, never
     * submitQuickPayment. The dialog is not cancelable, so it closes only through its own buttons.
     */
    private void showPinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogPasswordPromptBinding binding = DialogPasswordPromptBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        EditText pinInput = binding.pinInput;
        View confirmButton = binding.confirmButton;
        View cancelButton = binding.cancelButton;

        // Handlers are attached only when all three views exist in the binding; otherwise the
        // dialog shows with no handlers.
        if (pinInput != null && confirmButton != null && cancelButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pin = pinInput.getText().toString();

                    // An empty PIN keeps the dialog open and shows an error over it. A non-empty
                    // PIN hides the keyboard, closes the dialog and submits.
                    if (Validators.isNotEmpty(pin)) {
                        KeyboardUtils.hideKeyboard(activity, pinInput);
                        dialog.dismiss();

                        submitPayment();
                    }
                    else {
                        DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.pinRequired));
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing here sends nothing.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Starts the standard flow. The amount must be a decimal string, with commas allowed, or
     * onCreate uses 0.0. The calledFromPayMaya extra is not set, so onCreate ignores the
     * acquirerId passed here.
     */
    public static void launchStandard(Context context, String orderNo, String merchantId, String merchantName, String transactionAmountKey, String transactionRefNo, String signature, String acquirerId, boolean quickTransfer) {
        Intent intent = new Intent(context, SwiftPassConfirmationActivity.class);
        intent.putExtra("order_no_key", orderNo);
        intent.putExtra("merchant_id_key", merchantId);
        intent.putExtra("merchant_name_key", merchantName);
        intent.putExtra("transaction_amount_key", transactionAmountKey);
        intent.putExtra("transaction_ref_no_key", transactionRefNo);
        intent.putExtra("signature_key", signature);
        intent.putExtra("acquirer_id_key", acquirerId);
        intent.putExtra(QUICK_TRANSFER_KEY, quickTransfer);

        context.startActivity(intent);
    }

    /**
     * Starts a flow with QUICK_TRANSFER_KEY unset, so quickTransfer is false and payments always
     * go through submitPayment. getsCalledFromPayMaya then decides which PayRequest form
     * buildPayRequest creates.
     */
    public static void launchFromPayMaya(Context context, boolean getsCalledFromPayMaya, boolean isScannedQrCodeDynamic, String transactionAmount, String orderNo, String merchantName, String acquirerId) {
        Intent intent = new Intent(context, SwiftPassConfirmationActivity.class);
        intent.putExtra("gets_called_from_pay_maya", getsCalledFromPayMaya);
        intent.putExtra("is_scanned_qr_code_dynamic", isScannedQrCodeDynamic);
        intent.putExtra("transaction_amount_key", transactionAmount);
        intent.putExtra("order_no_key", orderNo);
        intent.putExtra("merchant_name_key", merchantName);
        intent.putExtra("acquirer_id_key", acquirerId);

        context.startActivity(intent);
    }
}
