/*
 * Shows one wallet transaction and files a problem report for it through DisputeApi. Intent extras
 * from launch fill the header views, a label/value details list and the strings that the request
 * builders later read. When the transaction's dispute flag is 2, onCreate loads complaint types;
 * picking one reveals up to five input fields, submit validates them and starts authentication,
 * and the observed result supplies a password before submitDispute sends the request. For any
 * other flag, onCreate calls submitDispute at once and sends only transaction details. The
 * progress dialog, complaint lists, selected complaint and password are fields shared across these
 * callbacks.
 */
package com.dorvoria.mobilewallet.activities.reportproblem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.MainActivity;
import com.dorvoria.mobilewallet.network.models.AdditionalTransactionDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemAcquirerBankDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemComplaintDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemDisputeDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemGetComplaintListResponse;
import com.dorvoria.mobilewallet.network.models.ReportProblemRequest;
import com.dorvoria.mobilewallet.network.models.ReportProblemResponse;
import com.dorvoria.mobilewallet.network.models.ReportProblemTransactionDetails;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.textfield.TextInputLayout;

import androidx.activity.EdgeToEdge;

import res.AnimResourceIds;
import res.ColorResourceIds;
import res.DrawableResourceIds;
import res.LayoutResourceIds;
import app.res.StringResourceIds;
import res.StyleResourceIds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.binding.BankPickerBinding;
import app.ui.AppConfig;
import app.binding.DialogPasswordPromptBinding;
import databinding.ReportProblemFormBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import app.wallet.BiometricAuthenticator;
import app.wallet.BiometricViewModel;
import app.wallet.BiometricViewModelFactory;

import app.adapters.KeyValueAdapter;

import network.api.DisputeApi;

/**
 * Extends IdleLogoutActivity, which supplies the isDevOptEnabledManually and
 * showUnsuccessfulResponse calls used below. Every view field is assigned in initiateBinding, so
 * each one is null until onCreate has called it.
 */
public class ReportProblemFormActivity extends IdleLogoutActivity {
    public Activity activity;
    /**
     * Read from the transaction in onCreate. A value of 2 selects the complaint form, sent with
     * password and dispute details; any other value files a request without them. It stays 0 when
     * the transaction or its flag is null.
     */
    public int disputeFlag = 0;
    public ReportProblemFormBinding binding;
    public KeyValueAdapter detailsAdapter;
    /**
     * Parallel lists for the details list: the label at index i belongs to the value at index i,
     * so both must always be appended together.
     */
    public ArrayList<String> detailLabels, detailValues;
    public TransactionHistoryDetails transactionDetails;
    public View disputeSection;
    public Toolbar toolbar;
    public TextInputLayout field1Layout, field2Layout, field3Layout, field4Layout, field5Layout;
    public EditText complaintTypeInput, field1Input, field2Input, field3Input, field4Input,
            field5Input;
    public TextView dateView, descriptionView, payeeView, amountView, statusView;
    /**
     * transactionDateFormatted and amountText go into the request, while displayDate and
     * formattedAmount are only shown. password starts empty and is filled from the authentication
     * result or from the password prompt before submitDispute reads it.
     */
    public String transactionDateFormatted, displayDate, description, payee,
            formattedAmount, formattedLedgerBalance, transactionCode, referenceNo, amountText,
            password;
    public RecyclerView detailsRecycler;
    public LinearLayout contentLayout;
    public ArrayList<AdditionalTransactionDetails> additionalDetails;
    public ProgressDialog progressDialog;
    /**
     * complaintDetailsList is the list the picker indexes when a complaint type is chosen; it is
     * cleared and refilled on each successful fetch.
     */
    public ArrayList<ReportProblemComplaintDetails> complaintDetailsList, complaintList;
    public ArrayList<ReportProblemAcquirerBankDetails> acquirerBankList;
    public ArrayAdapter<String> complaintTypeAdapter;
    /**
     * complaintDescriptions is the picker's data source. It is filled in the same order as
     * complaintDetailsList, so a picked position maps to the matching complaint.
     */
    public ArrayList<String> complaintDescriptions, complaintTypeNames;
    /**
     * Set only when a complaint type is picked; buildDisputeDetails and configureFields read it,
     * so neither may run before a pick.
     */
    public ReportProblemComplaintDetails selectedComplaint;
    /**
     * Names the last request for showRetryDialog, which only sends again when it holds the
     * complaint-list value.
     */
    public String serviceName;
    public BiometricViewModel viewModel;
    public BiometricAuthenticator authHelper;
    public BiometricViewModelFactory authRepository;

    /**
     * Starts this screen with the transaction and its extra details; the two extra keys must match
     * the ones onCreate reads. FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the
     * task instead of stacking a second one.
     */
    public static void launch(Context context, TransactionHistoryDetails transactionDetails, ArrayList<AdditionalTransactionDetails> additionalDetails) {
        Intent intent = new Intent(context, ReportProblemFormActivity.class);

        intent.putExtra("transaction_details_key", transactionDetails);
        intent.putExtra("transaction_additional_details_key", additionalDetails);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge.enable is called before super.onCreate, so the window is already edge-to-edge
        // when the layout is set.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        activity = this;

        // Must come first: it inflates the layout and assigns every view field that the rest of
        // onCreate touches.
        initiateBinding();

        password = "";

        // One non-cancelable progress dialog is shared by both network calls; each callback
        // dismisses it before showing any result.
        progressDialog = new ProgressDialog(activity, StyleResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
        // The lists start empty here, before any fetch can append to them.
        complaintDetailsList = new ArrayList<>();
        complaintList = new ArrayList<>();
        acquirerBankList = new ArrayList<>();
        detailLabels = new ArrayList<>();
        detailValues = new ArrayList<>();
        complaintDescriptions = new ArrayList<>();
        complaintTypeNames = new ArrayList<>();

        overridePendingTransition(AnimResourceIds.enterAnimation, AnimResourceIds.exitAnimation);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable backIcon = DrawableUtils.getTintedDrawable(activity, DrawableResourceIds.navigationBackIcon, ColorResourceIds.navigationIconTint);
            toolbar.setNavigationIcon(backIcon);
        }

        Intent intent = getIntent();

        if (intent != null) {
            // getCurrencyInstance follows the device's default locale. decimalFormat is the same
            // object cast, so blanking its currency symbol makes formatter print grouped digits
            // with the locale's decimals and no symbol. For example, 1234.5 becomes 1,234.50 in an
            // en-US locale.
            NumberFormat formatter = NumberFormat.getCurrencyInstance();
            DecimalFormat decimalFormat = (DecimalFormat) formatter;
            DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
            symbols.setCurrencySymbol("");
            decimalFormat.setDecimalFormatSymbols(symbols);

            transactionDetails = intent.getParcelableExtra("transaction_details_key");
            // A null transaction or a null flag both give 0. Otherwise the flag string is parsed,
            // and a non-numeric string makes parseInt throw NumberFormatException.
            disputeFlag = transactionDetails != null ? transactionDetails.getDisputeFlag() != null ? Integer.parseInt(transactionDetails.getDisputeFlag()) : 0 : 0;
            additionalDetails = intent.getParcelableArrayListExtra("transaction_additional_details_key");

            // The details list always starts with the reference number and ends with the remarks,
            // with any additional details between them in their given order. Two additional
            // details, for example, give four rows.
            detailLabels.add("Reference No.");
            detailValues.add(transactionDetails.getReferenceNo());

            if (additionalDetails != null && !additionalDetails.isEmpty()) {
                for (AdditionalTransactionDetails additionalDetail : additionalDetails) {
                    detailLabels.add(additionalDetail.getLabel());
                    detailValues.add(additionalDetail.getValue());
                }
            }

            detailLabels.add("Remarks");
            detailValues.add(transactionDetails.getRemarks());

            // amountText is the raw String.valueOf of the amount and is sent unformatted in
            // requests; formattedAmount below is only for display.
            amountText = String.valueOf(transactionDetails.getAmount());
            // The same transaction date is formatted twice: the 24-hour pattern is sent in the
            // request, and the 12-hour pattern with an AM/PM marker is shown in dateView.
            transactionDateFormatted = DateUtils.formatManilaTime(transactionDetails.getTransactionDate(), "yyyy-MM-dd HH:mm:ss");
            displayDate = DateUtils.formatManilaTime(transactionDetails.getTransactionDate(), "MM/dd/yyyy h:mm aa");
            description = transactionDetails.getDescription();
            payee = transactionDetails.getPayee();
            formattedAmount = formatter.format(transactionDetails.getAmount());
            formattedLedgerBalance = formatter.format(transactionDetails.getLedgerBalance());
            String txnType = transactionDetails.getTxntype();

            dateView.setText(displayDate);
            descriptionView.setText(description);

            // The payee line is hidden when the payee is null or empty.
            if (!StringUtils.isNullOrEmpty(payee)) {
                payeeView.setText(payee);
                payeeView.setVisibility(View.VISIBLE);
            }
            else
                payeeView.setVisibility(View.GONE);

            // Debits get a leading minus and the debit color, credits a leading plus and the
            // credit color; any other type shows the plain amount in the view's existing color.
            if (txnType.equalsIgnoreCase("D")) { // Debit
                amountView.setText("- " + formattedAmount);
                amountView.setTextColor(ContextCompat.getColor(activity, ColorResourceIds.debitTextColor));
            }
            else if (txnType.equalsIgnoreCase("C")) { // Credit
                amountView.setText("+ " + formattedAmount);
                amountView.setTextColor(ContextCompat.getColor(activity, ColorResourceIds.creditTextColor));
            }
            else {
                amountView.setText(formattedAmount);
            }

            // Kept in fields because fetchComplaintList sends transactionCode and
            // buildTransactionDetails sends both values.
            transactionCode = transactionDetails.getCode();
            referenceNo = transactionDetails.getReferenceNo();
        }

        detailsAdapter = new KeyValueAdapter(detailLabels, detailValues);
        detailsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        detailsRecycler.setAdapter(detailsAdapter);

        // With flag 2 the complaint list is fetched and the form is shown. Otherwise the request
        // is sent right away, with no password or dispute details, and the form stays hidden.
        if (disputeFlag == 2) { // show the dispute section
            fetchComplaintList();
            binding.disputeContainer.setVisibility(View.VISIBLE);
        }
        else {
            submitDispute();
            binding.disputeContainer.setVisibility(View.GONE);
        }

        // biometrics
        authHelper = new BiometricAuthenticator(activity, this,
                true, "", false);
        // The view model is created through the factory so that it receives authHelper.
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes.
        authRepository = new BiometricViewModelFactory(authHelper);
        viewModel = new ViewModelProvider(this, authRepository).get(BiometricViewModel.class);

        // Observation starts here, before any submit click can call viewModel.authenticate, so
        // each result reaches the observer.
        observeAuthResult();
    }

    @Override
    public void onBackPressed() {
        // Back and up both go through closeScreen, so the keyboard is hidden and the closing
        // animation plays.
        closeScreen();
    }

    @Override
    public boolean onSupportNavigateUp() {
        closeScreen();
        return super.onSupportNavigateUp();
    }

    /**
     * Calling overridePendingTransition after finish sets the animation used as this activity
     * leaves.
     */
    private void closeScreen() {
        KeyboardUtils.hideKeyboard(activity);
        finish();
        overridePendingTransition(AnimResourceIds.exitAnimation, AnimResourceIds.closeExitAnimation);
    }

    /**
     * Removes the field's error as soon as it holds any text; clearing the text back to empty
     * leaves the error in place. Each call adds one more watcher, so a field set up several times
     * carries several of them.
     */
    private void clearErrorOnTyping(EditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    field.setError(null); // Remove previous error
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Loads the complaint types for this transaction's code. With no network it offers close or
     * retry. When developer options are flagged or no Retrofit client is returned, it ends without
     * a dialog. When no bearer token is saved, it shows an info dialog without retry.
     */
    private void fetchComplaintList() {
        // Set before anything else so that a retry from showRetryDialog comes back here.
        serviceName = "web_service_get_complaint";

        if (ApiClient.isNetworkAvailable(activity)) {
            if (!isDevOptEnabledManually()) {
                Retrofit retrofit = ApiClient.createBearerClientFromContext(activity);

                if (retrofit == null)
                    return;

                String bearerToken = PreferenceUtils.getStringPreference(activity, "pref_bearer_token", "");

                if (StringUtils.isNullOrEmpty(bearerToken)) {
                    DialogUtils.showInfoDialog(activity, activity.getString(StringResourceIds.missingTokenTitle), activity.getString(StringResourceIds.missingTokenMessage));
                }
                else {
                    progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));
                    progressDialog.show();

                    Map<String, String> params = new HashMap<>();

                    // The server selects complaint types by the transaction code saved in
                    // onCreate.
                    params.put("mnemCode", transactionCode);

                    DisputeApi apiService = retrofit.create(DisputeApi.class);

                    apiService.getComplaintList(params).enqueue(new Callback<ReportProblemGetComplaintListResponse>() {

                        @Override
                        public void onResponse(Call<ReportProblemGetComplaintListResponse> call, retrofit2.Response<ReportProblemGetComplaintListResponse> response) {
                            DebugLog.logDebug(params.toString());
                            // Dismissed before any branch, so no later dialog appears under the
                            // spinner.
                            progressDialog.dismiss();

                            if (response.isSuccessful()) {
                                ReportProblemGetComplaintListResponse data = response.body();

                                if (data != null) {
                                    // Body code 0 with a non-empty list fills the picker lists. An
                                    // empty list, a body code from 400 to 599 or a missing body
                                    // offers retry with a fixed message; any other body code
                                    // offers retry with the server's own message.
                                    if (data.getCode() == 0) {
                                        // Only complaintDetailsList is cleared here.
                                        // complaintDescriptions is appended in the same loop
                                        // order, which keeps index i in both lists on the same
                                        // complaint.
                                        complaintDetailsList.clear();//reset the list
                                        complaintDetailsList.addAll(data.getReportProblemComplaintDetailsArrayList());

                                        if (complaintDetailsList.size() != 0) {
                                            for (ReportProblemComplaintDetails complaintDetails : complaintDetailsList) {
                                                complaintDescriptions.add(complaintDetails.getComplaintDescription());
                                            }

                                            complaintTypeNames.addAll(complaintDescriptions);
                                            complaintList.addAll(complaintDetailsList);
                                        }
                                        else {
                                            showRetryDialog("", activity.getString(StringResourceIds.complaintListError));
                                        }
                                    }
                                    else if (data.getCode() >= 400 && data.getCode() <= 599) {
                                        showRetryDialog("", activity.getString(StringResourceIds.complaintListError));
                                    }
                                    else {
                                        showRetryDialog("", data.getMessage());
                                    }
                                }
                                else {
                                    showRetryDialog("", activity.getString(StringResourceIds.emptyResponseMessage));
                                }
                            }
                            else {
                                // Codes 400 to 599 other than 401 offer retry; any other code goes to
                                // showUnsuccessfulResponse.
                                if (response.code() >= 400 && response.code() <= 599 && response.code() != AppConfig.httpUnauthorizedCode)
                                    showRetryDialog("", activity.getString(StringResourceIds.complaintListError));
                                else
                                    showUnsuccessfulResponse(response.code(), activity);
                            }
                        }

                        @Override
                        public void onFailure(Call<ReportProblemGetComplaintListResponse> call, Throwable t) {
                            // A transport failure, such as no connection or a timeout, also offers
                            // close or retry.
                            progressDialog.dismiss();
                            showRetryDialog("", activity.getString(StringResourceIds.requestFailedMessage));
                        }
                    });
                }
            }
        }
        else {
            showRetryDialog("", activity.getString(StringResourceIds.alertNoInternet));
        }
    }

    /**
     * Handles authentication results, acting only when take() yields a response; code and message
     * are then read with peek(). Code 0 with a message uses that message as the password and
     * submits. Code 0 without a message and code -1 show a dialog whose negative callback opens
     * the password prompt; codes 1 and 2 open it directly. Any other code does nothing.
     */
    private void observeAuthResult() {
        // With the activity as owner, LiveData delivers results only while it is started and drops
        // the observer when it is destroyed.
        viewModel.getResponses().observe(this, oneTimeResponse -> {
            if (oneTimeResponse == null)
                return;

            Response response = oneTimeResponse.take();
            if (response == null) return;

            int code = oneTimeResponse.peek().getCode();

            if (code == 0) {
                String message = oneTimeResponse.peek().getMessage();

                if (Validators.isNotEmpty(message)) {
                    // The message text becomes the password that buildRequest sends.
                    password = message;
                    submitDispute();
                }
                else {
                    DialogUtils.showConfirmDialog(activity, "", "Unable to use biometrics. Please enter password instead", "Okay", new DialogUtils.DialogCallback() {
                        @Override
                        public void onPositive() {}

                        @Override
                        public void onNegative() {
                            showPasswordPrompt();
                        }
                    });
                }
            }
            else if ((code == 1)||(code == 2)) { //show password prompt
                showPasswordPrompt();
            }
            else if (code == -1) {
                String message = oneTimeResponse.peek().getMessage();

                DialogUtils.showDialog(activity, "", message, false, "Okay", new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {}

                    @Override
                    public void onNegative() {
                        showPasswordPrompt();
                    }
                });
            }
        });
    }

    /**
     * Asks for the password in a non-cancelable dialog, so only its two buttons close it. Cancel
     * just closes it and sends nothing. The binding's views are null-checked before their
     * listeners are set.
     */
    private void showPasswordPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogPasswordPromptBinding dlgBinding = DialogPasswordPromptBinding.inflate(getLayoutInflater());

        builder.setView(dlgBinding.getRoot());

        AlertDialog dlg = builder.create();
        dlg.setCancelable(false);
        dlg.show();

        EditText passwordInput = dlgBinding.passwordInput;
        View okButton = dlgBinding.okButton;
        View cancelButton = dlgBinding.cancelButton;

        if (passwordInput != null && okButton != null && cancelButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the empty check, so an empty attempt still overwrites any
                    // earlier password. With text it hides the keyboard, closes the dialog and
                    // submits; when empty it shows an alert and leaves the dialog open.
                    password = passwordInput.getText().toString();

                    if (Validators.isNotEmpty(password)) {
                        KeyboardUtils.hideKeyboardFrom(activity, passwordInput);
                        dlg.dismiss();
                        submitDispute();
                    }
                    else {
                        DialogUtils.showAlert(activity, activity.getString(StringResourceIds.passwordRequired));
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        }
    }

    /**
     * Offers close or retry. Only fetchComplaintList calls this method, after setting serviceName,
     * so serviceName is non-null here. Close finishes the screen, and retry fetches the complaint
     * list again.
     */
    private void showRetryDialog(String title, String message) {
        DialogUtils.showConfirmationDialog(activity, title, message, false,
                activity.getString(StringResourceIds.closeButtonLabel), activity.getString(StringResourceIds.retryButtonLabel),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        closeScreen();
                    }

                    @Override
                    public void onNegative() {
                        if (serviceName.equalsIgnoreCase("web_service_get_complaint"))
                            fetchComplaintList();
                        else if (serviceName.equalsIgnoreCase("web_service_get_acquirer_bank")) {
                            // the acquirer bank list is not fetched again
                        }
                    }
                });
    }

    /**
     * Inflates the view binding, sets it as content and copies its views into the fields the other
     * methods use.
     */
    private void initiateBinding() {
        binding = ReportProblemFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        contentLayout = binding.contentLayout;
        toolbar = binding.toolbar;
        disputeSection = binding.disputeSection;
        complaintTypeInput = binding.complaintTypeInput;
        field1Layout = binding.field1Layout;
        field2Layout = binding.field2Layout;
        field3Layout = binding.field3Layout;
        field4Layout = binding.field4Layout;
        field5Layout = binding.field5Layout;
        field1Input = binding.field1Input;
        field2Input = binding.field2Input;
        field3Input = binding.field3Input;
        field4Input = binding.field4Input;
        field5Input = binding.field5Input;
        dateView = binding.dateView;
        descriptionView = binding.descriptionView;
        payeeView = binding.payeeView;
        amountView = binding.amountView;
        detailsRecycler = binding.detailsRecycler;
        statusView = binding.statusView;

        WindowInsetsHelper.configureStatusBarWithButton(this, binding.rootLayout, binding.submitButton);

        binding.complaintTypeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showComplaintTypePicker();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus moves to the content layout first, so no input keeps focus while the
                // keyboard is hidden.
                contentLayout.requestFocus();
                KeyboardUtils.hideKeyboard(activity);

                if (!validateFields())
                    return;

                // Nothing is sent from here. The result arrives in observeAuthResult, which
                // supplies the password and calls submitDispute.
                viewModel.authenticate();
            }
        });
    }

    /**
     * Sends the report built by buildRequest. When isDevOptEnabledManually returns true or no
     * client is returned, it ends with no dialog and no request. Body code 0 shows the dispute
     * message and logs the dispute reference and date. Other body codes, a missing body and
     * transport failures show an alert with no retry, and other HTTP statuses go to
     * showUnsuccessfulResponse.
     */
    public final void submitDispute() {
        if (!isDevOptEnabledManually()) {

            Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);

            if (retrofit == null)
                return;

            progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));
            progressDialog.show();

            DisputeApi apiService = retrofit.create(DisputeApi.class);

            // Built at send time so that it picks up the current password, selected complaint and
            // field text.
            ReportProblemRequest request = buildRequest();

            apiService.fileDispute(request).enqueue(new Callback<ReportProblemResponse>() {
                @Override
                public void onResponse(Call<ReportProblemResponse> call, retrofit2.Response<ReportProblemResponse> response) {
                    progressDialog.dismiss();

                    if (response.isSuccessful()) {
                        ReportProblemResponse data = response.body();

                        if (data != null) {
                            if (data.getCode() == 0) {
                                DialogUtils.showMessageDialog(activity, data.getDisputeMessage(), false, new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onPositive() { }
                                    @Override
                                    public void onNegative() {
                                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity
                                        // forward and finishes the activities above it in the
                                        // task, including this one.
                                        Intent intent = new Intent(ReportProblemFormActivity.this, MainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                });
                                DebugLog.logKeyValue("DisputeRef", data.getDisputeRefNo());
                                DebugLog.logKeyValue("TransactionDate", data.getTransactionDate());
                            }
                            else
                                DialogUtils.showAlert(activity, data.getMessage());
                        }
                        else {
                            DialogUtils.showAlert(activity, activity.getString(StringResourceIds.emptyResponseMessage));
                        }
                    }
                    else {
                        showUnsuccessfulResponse(response.code(), activity);
                    }
                }

                @Override
                public void onFailure(Call<ReportProblemResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    DialogUtils.showAlert(activity, activity.getString(StringResourceIds.requestFailedMessage));
                }
            });
        }
    }

    /**
     * Checks each visible field for a value and skips hidden ones. Every empty visible field gets
     * an inline error, but only the first gets focus and a dialog. Example: with fields 2 and 4
     * empty, both show errors, field 2 takes focus, the dialog names field 2's hint, and false is
     * returned.
     */
    private boolean validateFields() {
        boolean isOkay = true;
        // Values come through getFieldValue, so they are trimmed and a hidden field gives null.
        String field1Value = getFieldValue(field1Layout, field1Input);
        String field2Value = getFieldValue(field2Layout, field2Input);
        String field3Value = getFieldValue(field3Layout, field3Input);
        String field4Value = getFieldValue(field4Layout, field4Input);
        String field5Value = getFieldValue(field5Layout, field5Input);

        if (field1Layout.getVisibility() == View.VISIBLE )
            if (!Validators.isNotEmpty(field1Value)) { // Validate field1
                isOkay = false;
                field1Input.setError(activity.getString(StringResourceIds.fieldRequiredError));
                field1Input.requestFocus();

                // The message is the field's hint followed by the required-suffix string.
                new AlertDialog.Builder(activity).setMessage(field1Layout.getHint()+" "+activity.getString(StringResourceIds.fieldRequiredSuffix))
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }

        // Only the first invalid field gets focus and a dialog
        if (field2Layout.getVisibility() == View.VISIBLE )
            if (!Validators.isNotEmpty(field2Value)) { // Validate field2
                field2Input.setError(activity.getString(StringResourceIds.fieldRequiredError));
                if (isOkay) {
                    field2Input.requestFocus();

                    new AlertDialog.Builder(activity).setMessage(field2Layout.getHint() + " " + activity.getString(StringResourceIds.fieldRequiredSuffix))
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                isOkay = false;
            }

        if (field3Layout.getVisibility() == View.VISIBLE )
            if (!Validators.isNotEmpty(field3Value)) { // Validate field3
                field3Input.setError(activity.getString(StringResourceIds.fieldRequiredError));
                if (isOkay) {
                    field3Input.requestFocus();

                    new AlertDialog.Builder(activity).setMessage(field3Layout.getHint() + " " + activity.getString(StringResourceIds.fieldRequiredSuffix))
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                isOkay = false;
            }

        if (field4Layout.getVisibility() == View.VISIBLE )
            if (!Validators.isNotEmpty(field4Value)) { // Validate field4
                field4Input.setError(activity.getString(StringResourceIds.fieldRequiredError));
                if (isOkay) {
                    field4Input.requestFocus();

                    new AlertDialog.Builder(activity).setMessage(field4Layout.getHint() + " " + activity.getString(StringResourceIds.fieldRequiredSuffix))
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                isOkay = false;
            }

        if (field5Layout.getVisibility() == View.VISIBLE )
            if (!Validators.isNotEmpty(field5Value)) { // Validate field5
                field5Input.setError(activity.getString(StringResourceIds.fieldRequiredError));
                if (isOkay) {
                    field5Input.requestFocus();

                    new AlertDialog.Builder(activity).setMessage(field5Layout.getHint() + " " + activity.getString(StringResourceIds.fieldRequiredSuffix))
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                isOkay = false;
            }

        return isOkay;
    }

    /**
     * Needs selectedComplaint, which only the picker sets. Its complaint code is passed first,
     * followed by the raw amount and the five field values; hidden fields give null.
     */
    public final ReportProblemDisputeDetails buildDisputeDetails() {
        String bankCode = selectedComplaint.getComplaintCode();
        String amount = amountText;
        String field1Value = getFieldValue(field1Layout, field1Input);
        String field2Value = getFieldValue(field2Layout, field2Input);
        String field3Value = getFieldValue(field3Layout, field3Input);
        String field4Value = getFieldValue(field4Layout, field4Input);
        String field5Value = getFieldValue(field5Layout, field5Input);

        return new ReportProblemDisputeDetails(bankCode, amount, field1Value, field2Value, field3Value, field4Value, field5Value);
    }

    /**
     * The password and dispute details are sent only when disputeFlag is 2; for any other flag
     * both are null.
     */
    public final ReportProblemRequest buildRequest() {
        ReportProblemTransactionDetails transactionDetails = buildTransactionDetails();
        ReportProblemRequest request;

        if (disputeFlag == 2) {
            ReportProblemDisputeDetails disputeDetails = buildDisputeDetails();
            request = new ReportProblemRequest(password, transactionDetails, disputeDetails);
        }
        else { // Build request without dispute details
            request = new ReportProblemRequest(null, transactionDetails, null);
        }

        return request;
    }

    /* === BUILD TRANSACTION DETAILS === */
    public final ReportProblemTransactionDetails buildTransactionDetails() {
        String payee = transactionDetails.getPayee();
        String amount = amountText;
        String tranDateTime = transactionDateFormatted;
        String tranCode = transactionCode;
        String referenceNumer = referenceNo;
        // forAccountId takes the transaction's txn code, which is a separate getter from the
        // getCode value saved as transactionCode.
        String forAccountId = transactionDetails.getTxnCode();

        List<String> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();

        // Fill with nulls initially
        for (int i = 0; i < 5; i++) {
            keys.add(null);
            values.add(null);
        }

        // Additional details fill the five slots in order, and unused slots stay null. Two
        // details, for example, set key1/value1 and key2/value2 and leave the other three null.
        // The lists hold exactly five slots, so set throws IndexOutOfBoundsException on a sixth
        // detail.
        if (additionalDetails != null && !additionalDetails.isEmpty()) {
            int valueIndex = 0;

            for (AdditionalTransactionDetails detail : additionalDetails) {
                keys.set(valueIndex, detail.getLabel());
                values.set(valueIndex, detail.getValue());
                valueIndex++;
            }
        }

        String key1 = keys.get(0);
        String key2 = keys.get(1);
        String key3 = keys.get(2);
        String key4 = keys.get(3);
        String key5 = keys.get(4);
        String value1 = values.get(0);
        String value2 = values.get(1);
        String value3 = values.get(2);
        String value4 = values.get(3);
        String value5 = values.get(4);

        return new ReportProblemTransactionDetails(payee, amount, tranDateTime, tranCode, referenceNumer, forAccountId, key1, key2, key3, key4, key5, value1, value2, value3, value4, value5);
    }

    /* === HELPER TO GET FIELD VALUE === */
    public final String getFieldValue(TextInputLayout layout, EditText input) {
        // A field that is not VISIBLE returns null even if text remains in it; a visible field
        // returns its text trimmed.
        return (layout.getVisibility() == View.VISIBLE ) ? input.getText().toString().trim() : null;
    }

    /**
     * Empties all five inputs, visible or not. Errors already set stay, because the watchers only
     * clear errors on non-empty text.
     */
    public final void clearFields() {
        field1Input.getText().clear();
        field2Input.getText().clear();
        field3Input.getText().clear();
        field4Input.getText().clear();
        field5Input.getText().clear();
    }

    /* === HELPER METHOD TO SET HINT, ERROR, AND USER TYPING CLEARANCE === */
    public final void setupField(String hintText, TextInputLayout layout, EditText input) {
        // TextUtils.isEmpty is true for null or empty text. A complaint with no label for this
        // field therefore hides it, so getFieldValue returns null for it and validateFields skips
        // it.
        if (!TextUtils.isEmpty(hintText)) {
            layout.setVisibility(View.VISIBLE);
            layout.setHint(hintText);
            // Clear error when user starts typing
            clearErrorOnTyping(input);
        }
        else {
            layout.setVisibility(View.GONE);
        }
    }

    /* === CONFIGURE DISPUTE FIELDS USING THE HELPER === */
    public final void configureFields() {
        // Show fields only if they have a valid hint
        // First show the submit button
        binding.submitButton.setVisibility(View.VISIBLE);

        // Set hints for each field
        setupField(selectedComplaint.getField1(), field1Layout, field1Input);
        // Each setupField call uses the matching getter, so whether field N is shown depends only
        // on whether the selected complaint has a label for field N.
        setupField(selectedComplaint.getField2(), field2Layout, field2Input);
        setupField(selectedComplaint.getField3(), field3Layout, field3Input);
        setupField(selectedComplaint.getField4(), field4Layout, field4Input);
        setupField(selectedComplaint.getField5(), field5Layout, field5Input);
    }

    /**
     * Lists the complaint types in the shared picker layout with its search box hidden. The
     * adapter is rebuilt over complaintDescriptions on each call. A picked position also indexes
     * complaintDetailsList, which relies on both lists having the same order.
     */
    public final void showComplaintTypePicker() { // Choose complaint type
        KeyboardUtils.hideKeyboard(activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        BankPickerBinding dlgBinding = BankPickerBinding.inflate(getLayoutInflater());

        builder.setView(dlgBinding.getRoot());

        AlertDialog dlg = builder.create();
        DialogUtils.configureDialog(dlg);

        ListView bankList = dlgBinding.bankListView;
        TextView dlgTitle = dlgBinding.titleView;
        EditText searchInput = dlgBinding.searchInput;
        searchInput.setVisibility(View.GONE); //Hide the search view
        dlgTitle.setText("Select type of complaint");

        complaintTypeAdapter = new ArrayAdapter<>(this, LayoutResourceIds.listItemLayout, complaintDescriptions);
        bankList.setAdapter(complaintTypeAdapter);

        // Captured when the picker opens, before any pick, so it holds the previously chosen type
        // for the comparison below.
        String currentText = complaintTypeInput.getText().toString().trim();

        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedBankType = complaintDescriptions.get(position);

                complaintTypeInput.setText(selectedBankType);
                // configureFields reads selectedComplaint, so the assignment must come first.
                selectedComplaint = complaintDetailsList.get(position);
                configureFields(); // visibility is handled per field

                // Picking the same type again keeps the typed values; picking a different type
                // empties all five inputs, since the new type may label the fields differently.
                if (!currentText.equals(selectedBankType.trim())) //Clear the input text if the selected type is not the same as the previous selection
                    clearFields();

                dlg.dismiss(); // Dismiss the dialog after selection
            }
        });
    }
}
