/*
 * Collects a money transfer to another bank's account and sends it. The receiving bank list comes
 * from the server or the shared DrawerHelper cache, and a scanned code can prefill and lock the
 * form. Data moves from the intent extras or a scan result into fillFromExtras, then into the form
 * fields. showConfirmation turns the form into parallel label and value lists and asks
 * ConfirmationActivity for the password. The password comes back in onActivityResult and goes to
 * sendTransfer; handleResult then adds the receipt rows and opens ResultActivity. The
 * quickTransfer flag decides both the Retrofit client and the request shape throughout.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.network.models.FundTransferResponse;
import com.dorvoria.mobilewallet.network.models.FundsTransferDestinationBank;
import com.dorvoria.mobilewallet.network.models.FundsTransferReceivingAcct;
import com.dorvoria.mobilewallet.network.models.FundsTransferReceivingBankDetails;
import com.dorvoria.mobilewallet.network.models.FundsTransferSendRequest;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.PaymentDetails;
import com.dorvoria.mobilewallet.network.models.QuickTransferReceivingAcct;
import com.dorvoria.mobilewallet.network.models.QuickTransferRequest;
import com.dorvoria.mobilewallet.network.models.QuickTransferResponse;
import com.dorvoria.mobilewallet.network.models.QuickTransferSendRequest;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.BankCodes;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;

import java.util.ArrayList;

import app.binding.ActivityFundsTransferBinding;
import app.res.StringResourceIds;
import app.ui.AppConfig;
import app.ui.DrawerHelper;
import network.api.FundTransferApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Sends money to an account at another bank or wallet: the user picks the receiving bank, enters
 * the account number and name, the amount and the purpose, or fills them from a scanned QR code.
 * The password comes from ConfirmationActivity; the transfer is sent with the bearer client, or
 * together with the login when the user is not logged in (quick transfer).
 */
public class FundsTransferActivity extends IdleLogoutActivity {

    /**
     * These three public static strings are the confirmation title, the button label and the
     * result-screen title passed on in intents; because they are static and writable, a change
     * made anywhere applies to every later instance.
     */
    public static String confirmTransferTitle = "Confirm Transfer";
    public static String toolbarNameValue = "Funds Transfer";
    public static String transferButtonName = "Transfer";
    /**
     * The same key string is also written as a literal when the flag is forwarded to
     * ConfirmationActivity, so both places must stay equal.
     */
    private static final String quickTransferKey = "quick_transfer_key";

    public Activity activity;
    public ActivityFundsTransferBinding binding;
    public Toolbar toolbar;
    public Spinner bankSpinner;
    public EditText accountNumberInput, accountNameInput, amountInput, purposeInput;

    /**
     * When true, loadReceivingBanks and sendTransfer use ApiClient.createAuthClient instead of the
     * bearer client, and sendTransfer bundles a login with the transfer; the flag is also
     * forwarded to the scanner, confirmation and result screens.
     */
    public boolean quickTransfer;
    public String balance = "0.00";
    /**
     * Payment details from a scanned code; an empty string means the code gave none. They go into
     * the request as they are, except that an originatingMobileNo of "***" is replaced by the
     * stored mobile number in sendTransfer.
     */
    public String bankName = "", bankCode = "", paymentType = "", loyaltyNo = "", merchantCelNo = "",
            merchantId = "", convenienceFeeAub = "", convenienceFeeOth = "", originatingMobileNo = "",
            proxyNotifyFlag = "", referenceLabel = "", terminalLabel = "", acquirerInfo = "", bic = "",
            creditCardTag = "", billNo = "", customerLabel = "";
    /**
     * Spinner positions index this list directly, so the adapter's names must be built from it in
     * the same order, as showBanks does.
     */
    public ArrayList<FundsTransferReceivingBankDetails> receivingBanks = new ArrayList<>();
    /**
     * fieldNames and fieldValues are parallel lists: entry i of each is one label and its value.
     * showConfirmation rebuilds them and handleResult appends the receipt rows.
     */
    public ArrayList<String> fieldNames = new ArrayList<>();
    public ArrayList<String> fieldValues = new ArrayList<>();

    /**
     * Opens the transfer form filled from a scanned QR code; the result comes back under request
     * code 1024, like the dashboard's start.
     */
    public static void start(Activity activity, boolean quickTransfer, String toolbarName, String balance,
                             String paymentType, String destinationBankName, String destinationBankCode,
                             String destinationName, String destinationAccountName, String amount, String purpose,
                             String loyaltyNo, String merchantCelNo, String merchantId, String convenienceFeeAub,
                             String convenienceFeeNonAub, String originatingMobileNo, String merchantCategoryCode,
                             String merchantCity, String postalCode, String proxyNotifyFlag, String referenceLabel,
                             String terminalLabel, String acquirerInfo, String bic, String creditCardTag,
                             String billNo, String customerLabel) {
        Intent intent = new Intent(activity, FundsTransferActivity.class);
        // With CLEAR_TOP, any activities above an existing instance of this screen in the task are
        // closed when it is started again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every key written here must match the key fillFromExtras reads, or that value arrives as
        // an empty string.
        intent.putExtra(quickTransferKey, quickTransfer);
        intent.putExtra("toolbar_key", toolbarName);
        intent.putExtra(DrawerHelper.balanceKey, balance);
        intent.putExtra("payment_type_key", paymentType);
        intent.putExtra("destination_bank_name_key", destinationBankName);
        intent.putExtra("destination_bank_code_key", destinationBankCode);
        intent.putExtra("destination_name_key", destinationName);
        intent.putExtra("destination_account_name_key", destinationAccountName);
        intent.putExtra("amount_name_key", amount);
        intent.putExtra("purpose_key", purpose);
        intent.putExtra("loyalty_no_key", loyaltyNo);
        intent.putExtra("merchant_cel_no_key", merchantCelNo);
        intent.putExtra("merchant_id_key", merchantId);
        intent.putExtra("convenience_fee_aub_key", convenienceFeeAub);
        intent.putExtra("convenience_fee_non_aub_key", convenienceFeeNonAub);
        intent.putExtra("originating_mobile_no_key", originatingMobileNo);
        intent.putExtra("merchant_category_code_key", merchantCategoryCode);
        intent.putExtra("merchant_city_key", merchantCity);
        intent.putExtra("postal_code_key", postalCode);
        intent.putExtra("proxy_notify_flag_key", proxyNotifyFlag);
        intent.putExtra("reference_label_key", referenceLabel);
        intent.putExtra("terminal_label_key", terminalLabel);
        intent.putExtra("acquirer_required_information_key", acquirerInfo);
        intent.putExtra("bic_key", bic);
        intent.putExtra("credit_card_tag_key", creditCardTag);
        intent.putExtra("bill_no_key", billNo);
        intent.putExtra("customer_label_key", customerLabel);
        // The caller receives the outcome in its own onActivityResult under request code 1024.
        activity.startActivityForResult(intent, 1024);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so that the anonymous Retrofit callbacks and listeners can reach the activity as
        // a Context.
        activity = this;

        binding = ActivityFundsTransferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        bankSpinner = binding.bankSpinner;
        accountNumberInput = binding.accountNumberInput;
        accountNameInput = binding.accountNameInput;
        amountInput = binding.amountInput;
        purposeInput = binding.purposeInput;

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(toolbarNameValue);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Without extras the flag stays false, the balance stays "0.00" and the form starts empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            quickTransfer = extras.getBoolean(quickTransferKey, false);
            balance = extras.getString(DrawerHelper.balanceKey, "0.00");
            fillFromExtras(extras);
        }
        // The null check keeps the label at "PHP" followed by the normalized "0.00" even when no
        // balance came through.
        binding.balanceText.setText("PHP " + StringUtils.normalizeAmount(balance == null ? "0.00" : balance));

        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes receivingBanks, which holds the same order as the adapter's
                // names, so the chosen bank's name and code replace any scanned ones.
                bankName = receivingBanks.get(position).getName();
                bankCode = receivingBanks.get(position).getCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The bank list is shared with the merchant payment screen through the DrawerHelper cache;
        // the fees come with the list, so it is loaded again when no scanned code gave them.
        if (DrawerHelper.bankDetails == null || DrawerHelper.bankDetails.isEmpty()
                || StringUtils.isEmpty(convenienceFeeOth)) {
            // The list is fetched when the cache is missing or empty, or when no non-AUB fee is
            // known; the fees arrive in the same response.
            loadReceivingBanks();
        } else {
            // Cached banks are shown without a request, and the fees keep whatever the scanned
            // code supplied.
            showBanks(DrawerHelper.bankDetails);
        }

        // The scanner opens in FT_SCAN_ONLY mode with the current title, balance and flag; its
        // reply is handled in onActivityResult under request 1028 with result 5024.
        binding.scanButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ScanBarcodeActivity.class);
            intent.putExtra("FT_SCAN_ONLY", true);
            intent.putExtra("toolbar_key", getIntent().getStringExtra("toolbar_key"));
            intent.putExtra(DrawerHelper.balanceKey, balance);
            intent.putExtra(quickTransferKey, quickTransfer);
            startActivityForResult(intent, 1028);
        });
        binding.confirmButton.setOnClickListener(v -> showConfirmation());
    }

    /**
     * Takes the receiving account and payment details that a scanned code gave. Values the code
     * fixes (account, name, and an amount the payer may not change) can no longer be edited.
     */
    public final void fillFromExtras(Bundle extras) {
        // Every field is overwritten on each call, and a missing key becomes "". This matters
        // because the method runs both at start and after a scan from this screen, so a second
        // scan clears payment details the first one set.
        bankName = extras.getString("destination_bank_name_key", "");
        bankCode = extras.getString("destination_bank_code_key", "");
        paymentType = extras.getString("payment_type_key", "");
        loyaltyNo = extras.getString("loyalty_no_key", "");
        merchantCelNo = extras.getString("merchant_cel_no_key", "");
        merchantId = extras.getString("merchant_id_key", "");
        convenienceFeeAub = extras.getString("convenience_fee_aub_key", "");
        convenienceFeeOth = extras.getString("convenience_fee_non_aub_key", "");
        originatingMobileNo = extras.getString("originating_mobile_no_key", "");
        proxyNotifyFlag = extras.getString("proxy_notify_flag_key", "");
        referenceLabel = extras.getString("reference_label_key", "");
        terminalLabel = extras.getString("terminal_label_key", "");
        acquirerInfo = extras.getString("acquirer_required_information_key", "");
        bic = extras.getString("bic_key", "");
        creditCardTag = extras.getString("credit_card_tag_key", "");
        billNo = extras.getString("bill_no_key", "");
        customerLabel = extras.getString("customer_label_key", "");

        String accountNo = extras.getString("destination_name_key", "");
        String accountName = extras.getString("destination_account_name_key", "");
        String amount = extras.getString("amount_name_key", "");
        String purpose = extras.getString("purpose_key", "");
        // The inputs change only when a value is present. A later scan without an account number
        // keeps the earlier text and its disabled state.
        if (!StringUtils.isEmpty(accountNo)) {
            accountNumberInput.setText(accountNo);
            accountNumberInput.setEnabled(false);
        }
        if (!StringUtils.isEmpty(accountName)) {
            accountNameInput.setText(accountName);
            accountNameInput.setEnabled(false);
        }
        // The amount stays locked unless the flag rule below allows editing; an empty or absent
        // flag keeps it locked.
        if (!StringUtils.isEmpty(amount)) {
            amountInput.setText(amount);
            // A proxy-notify flag ending in 1 or 2 lets the payer change the amount.
            boolean editable = !StringUtils.isEmpty(proxyNotifyFlag)
                    && (proxyNotifyFlag.endsWith("1") || proxyNotifyFlag.endsWith("2"));
            amountInput.setEnabled(editable);
        }
        // "***" is treated as no purpose, and the field keeps whatever the user typed.
        if (!StringUtils.isEmpty(purpose) && !purpose.equals("***")) {
            purposeInput.setText(purpose);
        }
        // In onCreate this runs before any bank list is loaded, so it matches nothing; showBanks
        // calls it again once the list is shown.
        selectBank();
    }

    public final void loadReceivingBanks() {
        // When isDevOptEnabledManually reports true, no request is sent and the spinner stays
        // empty.
        if (isDevOptEnabledManually()) {
            return;
        }
        Retrofit retrofit = quickTransfer ? ApiClient.createAuthClient(activity)
                : ApiClient.createDefaultBearerClient(activity);
        // A null client ends the load silently; no dialog is shown and the spinner stays empty.
        if (retrofit == null) {
            return;
        }
        // The dialog cannot be cancelled, which blocks further input until one of the two
        // callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(StringResourceIds.progressMessage));
        progressDialog.show();

        retrofit.create(FundTransferApi.class).getReceivingBanks().enqueue(new Callback<FundsTransferDestinationBank>() {
            @Override
            public void onResponse(Call<FundsTransferDestinationBank> call, retrofit2.Response<FundsTransferDestinationBank> response) {
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    // A non-2xx HTTP status goes to showUnsuccessfulResponse and leaves the cache
                    // untouched.
                    showUnsuccessfulResponse(response.code(), activity);
                    return;
                }
                FundsTransferDestinationBank body = response.body();
                if (body == null) {
                    DialogUtils.showErrorDialog(activity, getString(StringResourceIds.emptyResponseMessage));
                } else if (body.getCode() != 0) {
                    DialogUtils.showErrorDialog(activity, body.getMessage());
                } else {
                    // Fees from a scanned code take priority; the server's fees fill only the
                    // empty ones.
                    if (StringUtils.isEmpty(convenienceFeeAub)) {
                        convenienceFeeAub = body.getConvenienceFee_AUB();
                    }
                    if (StringUtils.isEmpty(convenienceFeeOth)) {
                        convenienceFeeOth = body.getConvenienceFee_OTH();
                    }
                    // The cache's bank list is replaced and its name list is rebuilt in the same
                    // order, so screens sharing DrawerHelper see matching positions.
                    DrawerHelper.bankDetails = body.getReceivingBanksList();
                    DrawerHelper.bankNames.clear();
                    for (FundsTransferReceivingBankDetails bank : body.getReceivingBanksList()) {
                        DrawerHelper.bankNames.add(bank.getName());
                    }
                    showBanks(body.getReceivingBanksList());
                }
            }

            @Override
            public void onFailure(Call<FundsTransferDestinationBank> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(activity, getString(StringResourceIds.requestFailedMessage));
            }
        });
    }

    public final void showBanks(ArrayList<FundsTransferReceivingBankDetails> banks) {
        // The wanted bank is read before the adapter is replaced and written back afterwards, so
        // selectBank matches the scanned name or code rather than anything the selection listener
        // stored in between.
        String wantedName = bankName;
        String wantedCode = bankCode;
        // This is a copy, so later changes to the list that was passed in do not shift the
        // spinner's positions.
        receivingBanks = new ArrayList<>(banks);
        ArrayList<String> names = new ArrayList<>();
        for (FundsTransferReceivingBankDetails bank : receivingBanks) {
            names.add(bank.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankSpinner.setAdapter(adapter);
        bankName = wantedName;
        bankCode = wantedCode;
        // If a match is found, setSelection moves the spinner to it, and the listener then reports
        // that same bank.
        selectBank();
    }

    /** Shows the bank given by a scanned code, matched by code or name, as the chosen one. */
    public final void selectBank() {
        // The first bank in list order whose code or name matches, ignoring case, wins. For
        // example, an empty bankCode with bankName "some bank" still selects an entry named "Some
        // Bank". After a match, both fields take the list's spelling. With no match the spinner is
        // left alone and the scanned values stay.
        for (int i = 0; i < receivingBanks.size(); i++) {
            FundsTransferReceivingBankDetails bank = receivingBanks.get(i);
            if ((!StringUtils.isEmpty(bankCode) && bankCode.equalsIgnoreCase(bank.getCode()))
                    || (!StringUtils.isEmpty(bankName) && bankName.equalsIgnoreCase(bank.getName()))) {
                bankSpinner.setSelection(i);
                bankName = bank.getName();
                bankCode = bank.getCode();
                return;
            }
        }
    }

    /** Checks the form and asks ConfirmationActivity for the password (request 3). */
    public void showConfirmation() {
        // Checks run in a fixed order (bank, account number, account name, amount), and only the
        // first failure is reported.
        String accountNo = accountNumberInput.getText().toString().trim();
        String accountName = accountNameInput.getText().toString().trim();
        double amount = parseAmount();
        if (StringUtils.isEmpty(bankCode)) {
            DialogUtils.showErrorDialog(activity, "Please select the receiving bank.");
        } else if (StringUtils.isEmpty(accountNo)) {
            accountNumberInput.setError(getString(StringResourceIds.fieldRequired));
            DialogUtils.showErrorDialog(activity, "Please input the account number.");
        } else if (StringUtils.isEmpty(accountName)) {
            accountNameInput.setError(getString(StringResourceIds.fieldRequired));
            DialogUtils.showErrorDialog(activity, "Please input the account name.");
        } else if (amount <= 0) {
            amountInput.setError("Please enter a valid amount");
            DialogUtils.showErrorDialog(activity, "Please input amount.");
        } else {
            // The input is rewritten in the formatted form, so sendTransfer later parses the same
            // amount that the confirmation shows.
            amountInput.setText(StringUtils.formatAmount(amount));
            fieldNames.clear();
            fieldValues.clear();
            fieldNames.add("Receiving Bank");
            fieldValues.add(bankName);
            fieldNames.add("Account No.");
            fieldValues.add(accountNo);
            fieldNames.add("Account Name");
            fieldValues.add(accountName);
            fieldNames.add("Transaction Amount");
            fieldValues.add(StringUtils.formatAmount(amount));
            // The AUB fee is shown when the bank code equals BankCodes.BANK_NAME, ignoring case;
            // otherwise the OTH fee is shown. An empty fee adds no row.
            String fee = BankCodes.BANK_NAME.equalsIgnoreCase(bankCode) ? convenienceFeeAub : convenienceFeeOth;
            if (!StringUtils.isEmpty(fee)) {
                fieldNames.add("Convenience Fee");
                fieldValues.add(fee);
            }
            // The purpose is listed untrimmed here, while sendTransfer trims it before sending.
            if (!StringUtils.isEmpty(purposeInput.getText().toString())) {
                fieldNames.add("Purpose");
                fieldValues.add(purposeInput.getText().toString());
            }

            Intent intent = new Intent(activity, ConfirmationActivity.class);
            intent.putExtra("toolbar_name_key", confirmTransferTitle);
            intent.putExtra("button_name_key", transferButtonName);
            intent.putExtra("quick_transfer_key", quickTransfer);
            intent.putStringArrayListExtra("field_names_key", fieldNames);
            intent.putStringArrayListExtra("field_values_key", fieldValues);
            // The reply comes back in onActivityResult under request 3, and only result code 13
            // leads to a transfer.
            startActivityForResult(intent, 3);
        }
    }

    private double parseAmount() {
        try {
            // Thousands separators are removed first, so "1,250.50" parses as 1250.5. Any text
            // that is still not a number, including an empty field, gives 0.
            return Double.parseDouble(amountInput.getText().toString().replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sends the transfer with the password the confirmation screen returned. */
    public void sendTransfer(String password) {
        if (isDevOptEnabledManually()) {
            return;
        }
        // The form is read again at send time instead of reusing values captured in
        // showConfirmation; the inputs are still live while the confirmation screen is open.
        String accountNo = accountNumberInput.getText().toString().trim();
        String accountName = accountNameInput.getText().toString().trim();
        String purpose = purposeInput.getText().toString().trim();
        double amount = parseAmount();
        // "***" from a scanned code means the payer's own number, read from the stored preference;
        // an empty preference gives "".
        String mobileNo = "***".equals(originatingMobileNo)
                ? PreferenceUtils.getString(activity, "account_mobile_number", "") : originatingMobileNo;
        // Both request shapes carry the same PaymentDetails built from the scanned fields.
        PaymentDetails paymentDetails = new PaymentDetails(proxyNotifyFlag, referenceLabel, terminalLabel,
                acquirerInfo, bic, creditCardTag, billNo, customerLabel);

        Retrofit retrofit = quickTransfer ? ApiClient.createAuthClient(activity)
                : ApiClient.createDefaultBearerClient(activity);
        // A null client returns before any dialog is shown, so nothing is left on screen.
        if (retrofit == null) {
            return;
        }
        FundTransferApi api = retrofit.create(FundTransferApi.class);
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(StringResourceIds.progressMessage));
        progressDialog.show();

        if (quickTransfer) {
            // Not logged in: the stored user name and the password log in with the transfer.
            String username = PreferenceUtils.getString(activity, "preferences_username_key", "");
            // The password goes both into the login request and into the send request.
            LoginRequest loginRequest = new LoginRequest(username, password,
                    DeviceUtils.getDeviceId(activity), DeviceUtils.getDeviceInfo(activity));
            QuickTransferSendRequest sendRequest = new QuickTransferSendRequest(amount, password, paymentType,
                    purpose, loyaltyNo, mobileNo,
                    new QuickTransferReceivingAcct(accountNo, accountName, bankCode, merchantCelNo, merchantId, ""),
                    paymentDetails);
            // The login and the transfer travel in one QuickTransferRequest, so a single call both
            // authenticates and sends.
            api.quickTransfer(new QuickTransferRequest(loginRequest, sendRequest)).enqueue(new Callback<QuickTransferResponse>() {
                @Override
                public void onResponse(Call<QuickTransferResponse> call, retrofit2.Response<QuickTransferResponse> response) {
                    progressDialog.dismiss();
                    QuickTransferResponse body = response.body();
                    // The reference number and date are read only when a body exists; otherwise
                    // null is passed, and handleResult reports the empty body before using them.
                    handleResult(response, body, body == null ? null : body.getRefNo(),
                            body == null ? null : body.getTransactionDate());
                }

                @Override
                public void onFailure(Call<QuickTransferResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    DialogUtils.showErrorDialog(activity, getString(StringResourceIds.requestFailedMessage));
                }
            });
        } else {
            FundsTransferSendRequest request = new FundsTransferSendRequest(amount, password, paymentType, purpose,
                    loyaltyNo, new FundsTransferReceivingAcct(accountNo, accountName, bankCode, merchantCelNo, merchantId, ""),
                    "", mobileNo, paymentDetails);
            // Both paths end in handleResult, so success and error handling behave the same for
            // the two request types.
            api.transferFunds(request).enqueue(new Callback<FundTransferResponse>() {
                @Override
                public void onResponse(Call<FundTransferResponse> call, retrofit2.Response<FundTransferResponse> response) {
                    progressDialog.dismiss();
                    FundTransferResponse body = response.body();
                    handleResult(response, body, body == null ? null : body.getRefNo(),
                            body == null ? null : body.getTransactionDate());
                }

                @Override
                public void onFailure(Call<FundTransferResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    DialogUtils.showErrorDialog(activity, getString(StringResourceIds.requestFailedMessage));
                }
            });
        }
    }

    /**
     * Code 0 opens the result screen with the receipt; -114 ends the session with the server's
     * message; any other code shows that message.
     */
    public final void handleResult(retrofit2.Response<?> response, Response body, String refNo, String transactionDate) {
        // The body is typed as the shared Response base, so one method reads getCode and
        // getMessage for both response types.
        if (!response.isSuccessful()) {
            showUnsuccessfulResponse(response.code(), activity);
        } else if (body == null) {
            DialogUtils.showErrorDialog(activity, getString(StringResourceIds.emptyResponseMessage));
        } else if (body.getCode() == 0) {
            AnalyticsTracker.logTransferMoneySuccess(mFirebaseAnalytics);
            // The rows are appended to the lists built in showConfirmation, so the receipt shows
            // every confirmed row plus the reference number and the reformatted date and time.
            fieldNames.add("Reference No.");
            fieldValues.add(refNo);
            fieldNames.add("Date & Time");
            fieldValues.add(DateUtils.convertDateTimeFormat(transactionDate));

            // The form is finished before the result screen starts, so going back from the receipt
            // does not reopen a form that was already sent.
            finish();
            Intent intent = new Intent(activity, ResultActivity.class);
            intent.putExtra("toolbar_name_key", toolbarNameValue);
            intent.putExtra("status_name_key", body.getMessage());
            intent.putExtra("quick_transfer_flag_key", quickTransfer);
            intent.putStringArrayListExtra("field_names_key", fieldNames);
            intent.putStringArrayListExtra("field_values_key", fieldValues);
            startActivity(intent);
        } else if (body.getCode() == -114) {
            // forceLogout receives the server's message for display when the session ends.
            forceLogout(body.getMessage());
        } else {
            DialogUtils.showErrorDialog(activity, body.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A transfer is sent only when all three hold: request 3, result 13 and reply data
        // present; a cancelled confirmation does nothing.
        if (requestCode == 3 && resultCode == 13 && data != null) {
            String password = data.getStringExtra(AppConfig.passwordPrefKey);
            // Network availability is checked before the password, and both failures show the same
            // submit error.
            if (!ApiClient.isNetworkAvailable(this)) {
                DialogUtils.showErrorDialog(this, getString(StringResourceIds.submitErrorMessage));
            } else if (StringUtils.isEmpty(password)) {
                DialogUtils.showErrorDialog(this, getString(StringResourceIds.submitErrorMessage));
            } else {
                sendTransfer(password);
            }
        } else if (requestCode == 1028 && resultCode == 5024 && data != null
                && data.getExtras() != null && data.hasExtra("destination_bank_code_key")) {
            // A code scanned from this screen only fills the form.
            fillFromExtras(data.getExtras());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen without sending anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
