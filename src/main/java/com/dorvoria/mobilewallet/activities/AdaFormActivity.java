/*
 * Runs the enrollment form for an auto debit arrangement with a merchant. The user picks a
 * merchant from a cached or freshly fetched list, then fills the input slots that merchant
 * defines, some of them chosen from code lists, and may enter an amount. On submit the form is
 * validated and may show a terms dialog. It then opens ConfirmationActivity with request code 3. A
 * result of 13 carries the password, which submitEnrollment sends with the form through AdaApi;
 * success opens ResultActivity. The chosen merchant, its field list, the amount flag and the
 * confirmation rows live in activity fields that these steps write and read in that order.
 */
package com.dorvoria.mobilewallet.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.network.models.ADAData;
import com.dorvoria.mobilewallet.network.models.BillMerchants;
import com.dorvoria.mobilewallet.network.models.BillerMerchantDropdown;
import com.dorvoria.mobilewallet.network.models.EnrollADARequest;
import com.dorvoria.mobilewallet.network.models.EnrollADAResponse;
import com.dorvoria.mobilewallet.network.models.GetMerchantsObject;
import com.dorvoria.mobilewallet.network.models.GetMerchantsResponse;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.adapters.MerchantListAdapter;
import network.api.AdaApi;
import androidx.core.content.ContextCompat;
import app.ui.AppConfig;
import app.ui.DrawerHelper;
import app.binding.AdaFormBinding;
import app.binding.MerchantDialogBinding;
import app.account.TermsDialogFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import app.wallet.MerchantField;
import app.wallet.OnboardingItem;
import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The activity is the TermsListener for the terms dialog, so closing that dialog continues
 * submission through onTermsClosed.
 */
public class AdaFormActivity extends IdleLogoutActivity implements TermsDialogFragment.TermsListener {
    //layout objects
    public ProgressBar loadingBar;
    public Button secondaryButton;
    public Button submitButton;
    public Toolbar toolbar;
    public TextView titleText;
    //input fields
    public TextInputEditText merchantInput, notesInput, extraInput, amountInput, paymentRefInput,
            field1Input, field2Input, field2Input2, field3Input, field4Input, field5Input, remarksInput;
    /**
     * Both sections start hidden. The validation and confirmation code only counts a slot while
     * detailsLayout is visible, and that happens after populateFields.
     */
    public LinearLayout searchLayout, detailsLayout;
    public TextInputLayout field1Layout, field2Layout, field3Layout, field4Layout, field5Layout, amountLayout, infoLayout;
    //objects
    public ProgressDialog progressDialog;
    /**
     * Holds the merchant list dialog or option dialog shown last. showMerchantDialog refuses to
     * open another while it is showing, and the option dialog's handlers dismiss it and set it
     * back to null.
     */
    public Dialog activeDialog;
    /**
     * These are static, so every instance shares them. toolbarTitle is passed to ResultActivity as
     * its toolbar name and buttonName to ConfirmationActivity as its button label.
     */
    public static String toolbarTitle = "Auto Debit Arrangements", buttonName = "Confirm";
    /**
     * availableBalance comes from the launching intent's DrawerHelper.balanceKey extra. It is
     * displayed in field2Input and compared against the entered amount during validation.
     * homeButtonMode is read from the extras as well.
     */
    public String homeButtonMode, availableBalance;
    /**
     * Shared empty value used to clear inputs and to test whether the amount input holds any text.
     */
    public final String emptyText = "";
    /**
     * After initiateBinding this is the same list object as AppConfig.merchantList. Merchants
     * loaded once are therefore reused by later pickMerchant calls without another request.
     */
    public ArrayList<GetMerchantsObject> merchantList;
    public GetMerchantsObject selectedMerchant;
    /**
     * Merchants whose names contain the current search text. The list is reset to the full list
     * when the dialog opens and rebuilt on every keystroke.
     */
    public ArrayList<GetMerchantsObject> filteredMerchants;
    /**
     * Up to five MerchantField entries for the chosen merchant, in data1 to data5 order, leaving
     * out data names that are null. Entry i drives input slot i+1 through setupField.
     */
    public ArrayList<MerchantField> fieldList;
    public ImageButton infoButton;
    public AdaFormBinding binding;
    public Activity hostActivity;
    public Context context;
    /**
     * Maps each description the user picked in a dropdown slot to its code. showBillerDialog fills
     * it and submitEnrollment reads it, so the server gets codes rather than the descriptions
     * shown. Lookups match the exact text.
     */
    public final TreeMap<String, String> billerDescriptionToCode = new TreeMap<>();
    /**
     * Rows for ResultActivity. They are cleared and rebuilt only after a successful enrollment:
     * the reference and date rows first, then the stored confirmation rows.
     */
    public final ArrayList<String> resultNames = new ArrayList<>();
    public final ArrayList<String> resultValues = new ArrayList<>();
    /**
     * The confirmation rows kept by showConfirmation. The result screen repeats them after the
     * server answers, because the confirmation screen's own lists are local to that method.
     */
    public final ArrayList<String> confirmNames = new ArrayList<>();
    public final ArrayList<String> confirmValues = new ArrayList<>();
    /**
     * The amount flag is "Y" only when the chosen merchant asks for an amount, which turns on the
     * amount layout, the amount checks, the amount row and the amount sent. Any other value turns
     * amount mode off, including "N" and the initial "false". parsedAmount is written only by
     * formatAmount.
     */
    public String selectedMerchantCode, selectedMerchantName, selectedTerms, parsedAmount = "", amountFlag = "false";

    /**
     * Inflates the layout, caches the views in fields, hides the sections, attaches listeners and
     * clears the inputs. It must run before any view field is used, which is why onCreate calls it
     * before setSupportActionBar(toolbar).
     */
    private void initiateBinding() {
        binding = AdaFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadingBar = binding.loadingBar;
        toolbar = binding.toolbar;
        titleText = binding.titleText;
        amountLayout = binding.amountLayout;
        infoLayout = binding.infoLayout;
        field1Layout = binding.field1Layout;
        field2Layout = binding.field2Layout;
        field3Layout = binding.field3Layout;
        field4Layout = binding.field4Layout;
        field5Layout = binding.field5Layout;
        field2Input = binding.field2Input;
        amountInput = binding.amountInput;
        merchantInput = binding.merchantInput;
        paymentRefInput = binding.paymentRefInput;
        field1Input = binding.field1Input;
        field2Input2 = binding.field2Input2;
        field3Input = binding.field3Input;
        field4Input = binding.field4Input;
        field5Input = binding.field5Input;
        // remarksInput is bound to the same view as paymentRefInput. The remarks value shown on
        // the confirmation screen is therefore the same text that submitEnrollment sends as
        // paymentRef.
        remarksInput = binding.paymentRefInput;
        searchLayout = binding.searchLayout;
        detailsLayout = binding.detailsLayout;

        // Only the merchant input shows at first. populateFields reveals the details once a
        // merchant is chosen.
        searchLayout.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.GONE);

        secondaryButton = binding.secondaryButton;
        submitButton = binding.submitButton;
        notesInput = binding.notesInput;
        extraInput = binding.extraInput;
        infoButton = binding.infoButton;

        // A non-cancelable progress dialog kept on the activity. The two network methods build and
        // dismiss their own dialogs instead of using this one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        //status bar
        WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarView);

        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.submitButton);

        // Shares the app-wide merchant cache by reference rather than copying it, so a clear or
        // addAll on either name changes both.
        merchantList = AppConfig.merchantList;
        filteredMerchants = new ArrayList<>();
        fieldList = new ArrayList<>();

        // Tapping the merchant input opens the cached list, or fetches merchants first when the
        // cache is empty.
        merchantInput.setOnClickListener(v -> {
            pickMerchant();
        });

        // The info button opens a single onboarding page explaining this feature.
        infoButton.setOnClickListener(v -> {
            showOnboarding();
        });

        //auto format number on focus change.
        amountInput.setOnFocusChangeListener((v, hasFocus) -> {
            // A view keeps only one focus-change listener. This one is replaced by the one in
            // setupAmountFormatting and then by the one in onCreate, so only the onCreate version,
            // which also requires amount mode, stays active.
            if (!hasFocus && !StringUtils.isEmptyString(amountInput.getText().toString())) {
                formatAmount();
            }
        });

        // Attaches the live comma-formatting watcher before clearFields runs.
        setupAmountFormatting();

        // Wires the validation and submission flow to the submit button.
        setupSubmitListener();

        // clearFields runs after the watcher is attached, so clearing amountInput passes through
        // afterTextChanged, which leaves empty text unchanged.
        clearFields();
    }

    /**
     * Empties every input slot and clears any error markers from the slots and the amount.
     * field2Input is not touched here, so the balance that onCreate writes into it later stays.
     */
    private void clearFields() {
        extraInput.setText(emptyText);
        paymentRefInput.setText(emptyText);
        field1Input.setText(emptyText);
        field2Input2.setText(emptyText);
        field3Input.setText(emptyText);
        field4Input.setText(emptyText);
        field5Input.setText(emptyText);
        remarksInput.setText(emptyText);
        merchantInput.setText(emptyText);
        notesInput.setText(emptyText);
        extraInput.setText(emptyText);
        amountInput.setText(emptyText);
        amountInput.setError(null);
        field1Input.setError(null);
        field2Input2.setError(null);
        field3Input.setError(null);
        field4Input.setError(null);
        field5Input.setError(null);
    }

    /**
     * Returns each field's name in list order, one per field, keeping null or empty names. An
     * empty field list gives an empty result.
     */
    public static List<String> getFieldLabels(List<MerchantField> fieldList) {
        List<String> labels = new ArrayList<>();

        for(MerchantField field: fieldList) {
            labels.add(field.getName());
        }

        return labels;
    }

    /**
     * Drops empty names, the same test setupField uses to hide a slot, so the labels line up
     * one-to-one with the values collected from visible slots. For example, names ["Account No",
     * "", "Name"] give ["Account No", "Name"].
     */
    private List<String> getShownFieldLabels() {
        List<String> labels = new ArrayList<>();
        for (String label : getFieldLabels(fieldList)) {
            if (!StringUtils.isEmptyString(label)) {
                labels.add(label);
            }
        }
        return labels;
    }

    /**
     * Shows the merchant picker over the full list, with a search field that narrows the list as
     * the user types. A pick in either the full or the filtered list goes through the same
     * selection steps.
     */
    private void showMerchantDialog() {
        // Resets the filter to the whole list each time the dialog opens, so a search left over
        // from before does not carry over.
        filteredMerchants.clear();
        filteredMerchants.addAll(merchantList);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        MerchantDialogBinding merchantDialogBinding = MerchantDialogBinding.inflate(getLayoutInflater());
        merchantDialogBinding.titleText.setText(hostActivity.getString(StringResourceIds.merchantDialogTitle));
        builder.setView(merchantDialogBinding.getRoot());
        // If an earlier dialog is still showing, it returns without creating a second one. The
        // binding inflated above is simply dropped.
        if(activeDialog != null) {
            if(activeDialog.isShowing()) {
                return;
            }
        }
        AlertDialog merchantDialog = builder.create();
        activeDialog = merchantDialog;
        activeDialog.show();

        //populate recyclerview
        RecyclerView recyclerView = merchantDialogBinding.recyclerView;
        if(recyclerView != null) {
            // The adapter over the full list handles a pick: it stores the merchant, sets the
            // amount flag, fills in the form and closes the dialog.
            MerchantListAdapter laadjies = new MerchantListAdapter(merchantList, this, new MerchantListAdapter.OnMerchantClickListener() {
                @Override
                public void onMerchantClick(GetMerchantsObject getMerchantsObject) {
                    selectedMerchant = getMerchantsObject;
                    amountFlag = getMerchantsObject.getWithAmount();

                    // A merchant with no amount setting gets "N", so amount mode turns on only
                    // when the merchant explicitly says "Y".
                    if(StringUtils.isEmptyString(amountFlag)) {
                        amountFlag = "N";
                    }

                    // populateFields reads amountFlag to decide whether to show the amount layout,
                    // so the flag must be set before this call.
                    populateFields(getMerchantsObject);
                    merchantDialog.dismiss();
                }
            });
            RecyclerView.Adapter adapter = laadjies;
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // The list gets a vertical divider between rows and a linear layout manager, so
            // merchants show one per row.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

        //set up search field
        TextView searchField = merchantDialogBinding.searchField;

        if(searchField != null) {
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke rebuilds the filtered list from scratch using the full
                    // merchantList as its source.
                    filteredMerchants.clear();

                    for (int i = 0; i < merchantList.size(); i++) {
                        // A case-insensitive substring match, lowercased with Locale.ENGLISH so
                        // the comparison does not change with the device language. An empty query
                        // matches every merchant because every string contains "". For example,
                        // "ba" matches "Bank Two".
                        if (merchantList.get(i).getMerchantname().toLowerCase(Locale.ENGLISH).contains(s.toString().toLowerCase(Locale.ENGLISH))) {
                            filteredMerchants.add(merchantList.get(i));
                        }
                    }

                    // This listener already runs on the UI thread, where runOnUiThread runs the
                    // action immediately.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new adapter over the filtered list with the same pick behaviour as
                            // the full-list adapter, so a pick from search results sets the same
                            // state.
                            MerchantListAdapter laadjies = new MerchantListAdapter(filteredMerchants, AdaFormActivity.this, new MerchantListAdapter.OnMerchantClickListener() {
                                @Override
                                public void onMerchantClick(GetMerchantsObject getMerchantsObject) {
                                    selectedMerchant = getMerchantsObject;
                                    amountFlag = getMerchantsObject.getWithAmount();

                                    if(StringUtils.isEmptyString(amountFlag)) {
                                        amountFlag = "N";
                                    }

                                    populateFields(getMerchantsObject);
                                    merchantDialog.dismiss();
                                }
                            });

                            RecyclerView.Adapter adapter = laadjies;
                            adapter.notifyDataSetChanged();

                            if(recyclerView != null) {
                                recyclerView.setAdapter(adapter);
                            }

                        }
                    });
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

    }

    /**
     * Called when the terms dialog closes. It re-enables submit and continues straight to the
     * confirmation screen, the same step taken when a merchant has no terms.
     */
    @Override
    public void onTermsClosed() {
        submitButton.setEnabled(true);
        showConfirmation(false);
    }

    /**
     * Lists the descriptions from a slot's dropdown. When the user picks one, the slot shows the
     * description, the description-to-code mapping is recorded, and the view is tagged with
     * "code:description".
     */
    public final void showBillerDialog (EditText billerInput, MerchantField merchantField) {
        List<String> itemCodes = new ArrayList<>();
        List<String> itemDescriptions = new ArrayList<>();

        // The code and description lists are filled in the same order from the dropdown's values,
        // so the clicked item index i selects the matching code at index i.
        for(BillerMerchantDropdown dropdown: merchantField.getDropdown().values()) {
            itemCodes.add(dropdown.getCode());
            itemDescriptions.add(dropdown.getDescription());
        }

        String title = hostActivity.getString(StringResourceIds.selectOptionTitle, merchantField.getName());
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(title)
                .setItems(itemDescriptions.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    String selectedCode = itemCodes.get(i);
                                    // The dropdown is looked up by the uppercased code. If no
                                    // entry matches, get returns null and the following call
                                    // throws; the catch below prints the error and leaves the
                                    // input unchanged.
                                    billerInput.setText(merchantField.getDropdown().get(selectedCode.toUpperCase()).getDescription());
                                    billerDescriptionToCode.put(merchantField.getDropdown().get(selectedCode.toUpperCase()).getDescription(), merchantField.getDropdown().get(selectedCode.toUpperCase()).getCode());
                                    billerInput.setTag(selectedCode + ":" + merchantField.getDropdown().get(selectedCode.toUpperCase()).getDescription());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Clears activeDialog after a pick so that showMerchantDialog's
                                // guard does not block the next merchant dialog.
                                if (activeDialog != null) {
                                    if (activeDialog.isShowing()) {
                                        activeDialog.dismiss();
                                        activeDialog = null;
                                    }
                                }
                            }
                });
        // Cancel dismisses the dialog and clears activeDialog the same way a pick does, but
        // changes no input.
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (activeDialog != null) {
                    if (activeDialog.isShowing()) {
                        activeDialog.dismiss();
                        activeDialog = null;
                    }
                }
            }
        });
        // activeDialog now refers to this option dialog instead of the merchant dialog that opened
        // earlier.
        activeDialog = builder.create();
        activeDialog.show();
    }

    /**
     * Sends the enrollment with the password from the confirmation screen. It requires
     * selectedMerchant to be set, which only a merchant pick does. The request carries the stored
     * account number, the merchant code, the five slot values, the amount in amount mode and the
     * payment reference. On success it opens the result screen with reference, date and the
     * confirmation rows.
     */
    public final void submitEnrollment(String password) {
        // The account number comes from the "pref_account_no" preference, with an empty string if
        // it was never stored.
        String accountNo = PreferenceUtils.getPreference(hostActivity, "pref_account_no", "");
        BillMerchants billMerchant = new BillMerchants(
                selectedMerchant.getMerchantcode()
        );

        String field1 = field1Input.getText().toString().trim();
        String field2 = field2Input2.getText().toString().trim();
        String field3 = field3Input.getText().toString().trim();
        String field4 = field4Input.getText().toString().trim();
        String field5 = field5Input.getText().toString().trim();

        // A slot holding a description picked from a dropdown is sent as its code. For example, if
        // "Option A" was picked with code "A1", the text "Option A" becomes "A1"; typed text not
        // in the map goes as typed.
        field1 = billerDescriptionToCode.containsKey(field1) ? billerDescriptionToCode.get(field1) : field1;
        field2 = billerDescriptionToCode.containsKey(field2) ? billerDescriptionToCode.get(field2) : field2;
        field3 = billerDescriptionToCode.containsKey(field3) ? billerDescriptionToCode.get(field3) : field3;
        field4 = billerDescriptionToCode.containsKey(field4) ? billerDescriptionToCode.get(field4) : field4;
        field5 = billerDescriptionToCode.containsKey(field5) ? billerDescriptionToCode.get(field5) : field5;

        // Values go in slot order 1 to 5. Hidden slots contribute the empty text that setupField
        // left in them.
        ADAData adaData = new ADAData(
                field1,
                field2,
                field3,
                field4,
                field5
        );

        // The amount is sent only in amount mode. It is parsed from the input as it reads now.
        String hasAmount = amountFlag.equals("Y") ? StringUtils.AmountParser.parseAmount(amountInput.getText().toString()) : "";
        // Read from the same view as remarksInput, so the payment reference sent equals the last
        // row shown on the confirmation screen.
        String paymentRef = paymentRefInput.getText().toString().trim();

        // Nothing is sent, and no progress dialog shown, when isDevOptEnabledManually() returns
        // true or ApiClient returns no client.
        if(!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createDefaultBearerClient(this);
            if(retrofit != null) {
                // A blocking, non-cancelable dialog covers the request and is dismissed first in
                // both callbacks.
                ProgressDialog dialog = new ProgressDialog(hostActivity, ResourceIds.progressDialogTheme);
                dialog.setCancelable(false);
                dialog.setMessage(hostActivity.getString(StringResourceIds.loadingMessage));
                dialog.show();
                AdaApi adaApi = retrofit.create(AdaApi.class);
                EnrollADARequest requestBody = new EnrollADARequest(
                        password,
                        accountNo,
                        billMerchant,
                        adaData,
                        hasAmount,
                        paymentRef
                );

                Call<EnrollADAResponse> call = adaApi.enrollAda(requestBody);
                DebugLog.logDebug(call.request().toString());
                // The call runs asynchronously. Retrofit on Android delivers these callbacks on
                // the main thread, so they can touch views and dialogs directly.
                call.enqueue(new Callback<EnrollADAResponse>() {
                    @Override
                    public void onResponse(Call<EnrollADAResponse> call, Response<EnrollADAResponse> response) {
                        dialog.dismiss();
                        if (response != null && response.isSuccessful()) {
                            EnrollADAResponse enrollADAResponse = response.body();
                            if (enrollADAResponse != null) {
                                // A code of 0 marks success. Any other code falls to the branches
                                // below, including -114 when the host is an IdleLogoutActivity.
                                if (enrollADAResponse.getCode() == 0) {
                                    AnalyticsTracker.logPayBillSuccess(mFirebaseAnalytics);
                                    // finish() only schedules this screen to close, so the rest of
                                    // this block still runs and starts ResultActivity.
                                    finish();

                                    resultNames.clear();
                                    resultValues.clear();

                                    Intent intent = new Intent(hostActivity, ResultActivity.class);
                                    intent.putExtra("toolbar_name_key", toolbarTitle);
                                    intent.putExtra("status_name_key", enrollADAResponse.getMessage());
                                    // The result rows start with the reference and date at
                                    // positions 0 and 1, then the confirmation rows follow. For
                                    // example, a merchant with two visible slots gives 2 + 4 = 6
                                    // rows.
                                    resultNames.add(0, "Reference No.");
                                    resultValues.add(0, enrollADAResponse.getTransactionNo());

                                    resultNames.add(1, "Date");
                                    resultValues.add(1, DateUtils.convertDateTimeFormat(enrollADAResponse.getTransactionDate()));

                                    resultNames.addAll(confirmNames);
                                    resultValues.addAll(confirmValues);

                                    intent.putStringArrayListExtra("field_names_key", resultNames);
                                    intent.putStringArrayListExtra("field_values_key", resultValues);
                                    startActivity(intent);

                                } else if (enrollADAResponse.getCode() == -114 && hostActivity instanceof IdleLogoutActivity) {
                                    ((IdleLogoutActivity) hostActivity).forceLogout(
                                            enrollADAResponse.getMessage()
                                    );
                                } else {
                                    // Any other failure code is logged and shown to the user with
                                    // the server's message.
                                    DebugLog.logDebug(enrollADAResponse.getCode() + "");
                                    DebugLog.logDebug(enrollADAResponse.getMessage() + "");

                                    // DrawerHelper.currentPage is incremented when the message
                                    // equals AppConfig.incorrectPasswordMessage and reset to 0 for
                                    // any other failure message. Every HTTP error and failed call
                                    // in this method also resets it.
                                    if (!enrollADAResponse.getMessage().equals(AppConfig.incorrectPasswordMessage)) {
                                        DrawerHelper.currentPage = 0;
                                    } else {
                                        DrawerHelper.currentPage++;
                                    }

                                    // Reported to analytics as a "web_service" error, with the
                                    // code and message joined by a space.
                                    AnalyticsTracker.logSubmitBillError(
                                            mFirebaseAnalytics,
                                            enrollADAResponse.getMessage(),
                                            enrollADAResponse.getCode() + " " + enrollADAResponse.getMessage(),
                                            "web_service"
                                    );

                                    DialogUtils.showErrorDialogWithTitle(hostActivity, "", enrollADAResponse.getMessage());
                                }
                            } else {
                                // A successful HTTP reply with no body is treated as a web-service
                                // error and shows the no-response message.
                                AnalyticsTracker.logSubmitBillError(
                                        mFirebaseAnalytics,
                                        hostActivity.getString(StringResourceIds.noResponseMessage),
                                        "<no message returned in web service>",
                                        "web_service"
                                );
                                DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringResourceIds.noResponseMessage));
                            }
                        } else {
                            // A non-2xx reply: checkIfServerError picks "server" or "network" as
                            // the analytics category, then showUnsuccessfulResponse shows the
                            // dialog for that status code.
                            DrawerHelper.currentPage = 0;

                            DebugLog.logNothing(hostActivity, "Error " + response.code() + " - " + response.message());

                            if(checkIfServerError(response.code())) {
                                AnalyticsTracker.logSubmitBillError(
                                        mFirebaseAnalytics,
                                        hostActivity.getString(StringResourceIds.serverErrorTitle) + " " + hostActivity.getString(StringResourceIds.serverErrorMessage),
                                        response.code() + " " + response.message(),
                                        "server"
                                );
                            } else {
                                AnalyticsTracker.logSubmitBillError(
                                        mFirebaseAnalytics,
                                        hostActivity.getString(StringResourceIds.networkErrorMessage),
                                        response.code() + " " + response.message(),
                                        "network"
                                );
                            }

                            showUnsuccessfulResponse(response.code(), hostActivity);
                        }
                    }

                    @Override
                    public void onFailure(Call<EnrollADAResponse> call, Throwable t) {
                        // A failed call, with no HTTP reply at all, is reported with the
                        // throwable's message and shows the generic request-failed dialog.
                        DrawerHelper.currentPage = 0;

                        dialog.dismiss();

                        AnalyticsTracker.logSubmitBillError(
                                mFirebaseAnalytics,
                                t.getLocalizedMessage(),
                                t.getLocalizedMessage(),
                                "network"
                        );

                        DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringResourceIds.requestFailedMessage));
                    }
                });
            }
        }

    }

    //get merchant list
    public final void loadMerchants(boolean fetchOnly) {
        // Fetches the merchant list and refills the shared cache. Unless fetchOnly is true, it
        // then opens the picker, or reports that no merchants exist. pickMerchant calls it with
        // false when the cache is empty.
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createDefaultBearerClient(this);
            if(retrofit != null) {
                ProgressDialog dialog = new ProgressDialog(hostActivity, ResourceIds.progressDialogTheme);
                dialog.setCancelable(false);
                dialog.setMessage(hostActivity.getString(StringResourceIds.loadingMessage));
                dialog.show();
                AdaApi adaInterface = retrofit.create(AdaApi.class);
                Call<GetMerchantsResponse> call = adaInterface.getAdaMerchants();
                call.enqueue(new Callback<GetMerchantsResponse>() {
                    @Override
                    public void onResponse(Call<GetMerchantsResponse> call, Response<GetMerchantsResponse> response) {
                        dialog.dismiss();
                        if (response.isSuccessful()) {
                            GetMerchantsResponse getMerchantsResponse = response.body();
                            if (getMerchantsResponse != null) {
                                if (getMerchantsResponse.getCode() == 0) {
                                    // merchantList is the same object as AppConfig.merchantList,
                                    // so clearing it empties the shared cache before the
                                    // response's merchants are appended. A null or empty merchant
                                    // list in the response leaves the cache empty.
                                    merchantList.clear();
                                    filteredMerchants.clear();
                                    if (getMerchantsResponse.getBillMerchants() != null) {
                                        if (getMerchantsResponse.getBillMerchants().size() > 0) {
                                            AppConfig.merchantList.addAll(getMerchantsResponse.getBillMerchants());
                                        }
                                    }

                                    // Re-points merchantList at the shared cache so both names
                                    // keep referring to the same list.
                                    merchantList = AppConfig.merchantList;

                                    //show the merchant dialog unless only fetching
                                    if(!fetchOnly) {
                                        // With the cache filled the picker opens at once. An empty
                                        // result shows the no-merchants error instead of an empty
                                        // dialog.
                                        if(!merchantList.isEmpty()) {
                                            showMerchantDialog();
                                        } else {
                                            DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringResourceIds.noMerchantsMessage));
                                        }
                                    }
                                } else {
                                    // A non-zero code is logged as a billers error, and the
                                    // server's message is shown as it stands.
                                    AnalyticsTracker.logBillersError(
                                            mFirebaseAnalytics,
                                            getMerchantsResponse.getMessage(),
                                            getMerchantsResponse.getCode() + " " + getMerchantsResponse.getMessage(),
                                            "web_service"
                                    );

                                    DialogUtils.showErrorDialog(hostActivity, getMerchantsResponse.getMessage());
                                }
                            } else {
                                AnalyticsTracker.logBillersError(
                                        mFirebaseAnalytics,
                                        hostActivity.getString(StringResourceIds.noResponseMessage),
                                        "<no message returned in web service>",
                                        "web_service"
                                );
                                DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringResourceIds.noResponseMessage));
                            }
                        } else {
                            // A non-2xx reply is logged under the ADA merchants error with a
                            // "server" or "network" category, then shown through
                            // showUnsuccessfulResponse.
                            DebugLog.logNothing(hostActivity, "Error " + response.code() + " - " + response.message());
                            if(checkIfServerError(response.code())) {
                                AnalyticsTracker.logAdaMerchantsError(
                                        mFirebaseAnalytics,
                                        hostActivity.getString(StringResourceIds.serverErrorTitle) + " " + hostActivity.getString(StringResourceIds.serverErrorMessage),
                                        response.code() + " " + response.message(),
                                        "server"
                                );
                            } else {
                                AnalyticsTracker.logAdaMerchantsError(
                                        mFirebaseAnalytics,
                                        hostActivity.getString(StringResourceIds.networkErrorMessage),
                                        response.code() + " " + response.message(),
                                        "network"
                                );
                            }

                            showUnsuccessfulResponse(response.code(), hostActivity);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetMerchantsResponse> call, Throwable t) {
                        // A failed call dismisses the progress dialog and shows the generic
                        // request-failed message. The cache stays as it was.
                        dialog.dismiss();

                        AnalyticsTracker.logAdaMerchantsError(
                                mFirebaseAnalytics,
                                t.getLocalizedMessage(),
                                t.getLocalizedMessage(),
                                "network"
                        );

                        DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(StringResourceIds.requestFailedMessage));
                    }
                });
            }
        }
    }

    /**
     * The text is parsed, turned into a Double and rewritten through StringUtils.formatDouble,
     * then parsed again into parsedAmount. Double.valueOf throws NumberFormatException if the
     * parsed text is not numeric, so callers only call it when the input is non-empty.
     */
    public void formatAmount() {
        Double dou = Double.valueOf(StringUtils.AmountParser.parseAmount(amountInput.getText().toString()));
        amountInput.setText(StringUtils.formatDouble(dou));
        parsedAmount = StringUtils.AmountParser.parseAmount(amountInput.getText().toString());
        DebugLog.logDebug(parsedAmount + "");
    }

    /**
     * Handles the confirmation screen's answer. Request code 3 matches startActivityForResult in
     * showConfirmation. Only result code 13 continues, and then data is expected to hold the
     * password under AppConfig.passwordPrefKey; every other combination is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // confirmation screen request with a confirmed result
        switch (requestCode) {
            case 3:
                switch (resultCode) {
                    case 13:
                        data.getStringExtra("token_key");

                        // Checks connectivity before sending. Without a network only an error
                        // dialog appears, the form stays filled in, and the user can submit again.
                        if (ApiClient.isNetworkAvailable(AdaFormActivity.this)) {
                            //submit ADA enrollment
                            String passWord = data.getStringExtra(AppConfig.passwordPrefKey);
                            submitEnrollment(
                                    passWord
                            );
                        } else {
                            DialogUtils.showErrorDialog(AdaFormActivity.this, hostActivity.getString(StringResourceIds.noConnectionMessage));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Sets up the screen in this order: it stores the activity references, binds the views,
     * installs the toolbar with a tinted back icon, reads the balance from the intent and installs
     * the final amount focus listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hostActivity and context are set before initiateBinding because the dialogs, strings and
        // network callbacks used throughout this class go through them.
        hostActivity = this;
        context = this;
        initiateBinding();

        setSupportActionBar(toolbar);

        // The extras are optional. Without them availableBalance stays null and homeButtonMode
        // stays unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            availableBalance = bundle.getString(DrawerHelper.balanceKey);
            homeButtonMode = bundle.getString("toolbar_home_button_mode_key", "");
        }

        //enable home button and modify as needed
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            actionBar.setDisplayShowTitleEnabled(false);
            // The back arrow is tinted with the primary color and replaces the default up
            // indicator. The toolbar title is hidden because the layout has its own title text.
            Drawable icon = DrawableUtils.getDrawable(hostActivity, Drawable2.backIcon, Color2.primaryColor);
            getSupportActionBar().setHomeAsUpIndicator(icon);
        }

        // String.valueOf turns a missing balance into the text "null" instead of throwing.
        field2Input.setText(String.valueOf(availableBalance));

        // Being set last, this is the focus listener that stays active. It formats the amount on
        // blur only in amount mode and only when some text was entered.
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !amountInput.getText().toString().equals(emptyText) && amountFlag.equals("Y")) {
                    //amount mode
                    formatAmount();
                }
            }
        });
    }

    /**
     * The toolbar back arrow closes this screen. Other menu items fall through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Handle home button click event
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Re-enables submit on return, because the no-terms path disables it just before opening the
     * confirmation screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        submitButton.setEnabled(true);
    }

    /**
     * Rebuilds the form for the chosen merchant. For example, a merchant with data1 "Account No",
     * data2 null and data3 "Name" gets fieldList ["Account No", "Name"]. Slot 1 is then labeled
     * Account No, slot 2 Name, and slots 3 to 5 are hidden.
     */
    public final void populateFields(GetMerchantsObject merchant) {
        fieldList.clear();
        // Each non-null dataN name adds one field, carrying the map from its dataN dropdown, or
        // null when that dropdown is absent. A non-null but empty name is still added, and
        // setupField hides its slot.
        if(merchant.getData1() != null) {
            if(merchant.getData1Dropdown() != null) {
                fieldList.add(new MerchantField(merchant.getData1(), merchant.getData1Dropdown().getBillerMerchantDropdown()));
            } else {
                fieldList.add(new MerchantField(merchant.getData1(), null));
            }
        }
        if(merchant.getData2() != null) {
            if(merchant.getData2Dropdown() != null) {
                fieldList.add(new MerchantField(merchant.getData2(), merchant.getData2Dropdown().getBillerMerchantDropdown()));
            } else {
                fieldList.add(new MerchantField(merchant.getData2(), null));
            }
        }
        if(merchant.getData3() != null) {
            if(merchant.getData3Dropdown() != null) {
                fieldList.add(new MerchantField(merchant.getData3(), merchant.getData3Dropdown().getBillerMerchantDropdown()));
            } else {
                fieldList.add(new MerchantField(merchant.getData3(), null));
            }
        }
        if(merchant.getData4() != null) {
            if(merchant.getData4Dropdown() != null) {
                fieldList.add(new MerchantField(merchant.getData4(), merchant.getData4Dropdown().getBillerMerchantDropdown()));
            } else {
                fieldList.add(new MerchantField(merchant.getData4(), null));
            }
        }
        if(merchant.getData5() != null) {
            if(merchant.getData5Dropdown() != null) {
                fieldList.add(new MerchantField(merchant.getData5(), merchant.getData5Dropdown().getBillerMerchantDropdown()));
            } else {
                fieldList.add(new MerchantField(merchant.getData5(), null));
            }
        }

        // Reveals the details and the submit button. The amount layout is made visible only when
        // amountFlag is "Y".
        searchLayout.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.VISIBLE);

        submitButton.setVisibility(View.VISIBLE);
        if(amountFlag.equals("Y")) {
            amountLayout.setVisibility(View.VISIBLE);
        }
        infoLayout.setVisibility(View.VISIBLE);
        // Clears the remarks view, which is also the payment reference view, so a value from the
        // previous merchant does not carry over.
        remarksInput.setText("");

        // Must follow the fieldList rebuild above, because setupField reads fieldList by index.
        setupFields();

        merchantInput.setText(merchant.getMerchantname());
        selectedMerchantCode = merchant.getMerchantcode();
        selectedMerchantName = merchant.getMerchantname();
        // A non-empty selectedTerms makes the submit step show the terms dialog before the
        // confirmation screen.
        selectedTerms = merchant.getTermsAndConditions();
    }

    /**
     * Validates the form on submit. Errors are collected in a fixed order and only the first is
     * shown; with none, the flow continues to the terms dialog or straight to confirmation.
     */
    public void setupSubmitListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean insufficientFlag = false;
                ArrayList<String> errors = new ArrayList<>();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // In amount mode a non-empty amount is parsed and must be above zero. A value of 0
                // or less marks the input "Invalid Amount".
                if (amountFlag.equals("Y")) {
                    //check amount input
                    String amount = "0";

                    if(!StringUtils.isEmptyString(amountInput.getText().toString())) {
                        String invalidAmountPrompt = "Invalid Amount";

                        amount = StringUtils.AmountParser.parseAmount(amountInput.getText().toString());
                        if (Double.parseDouble(amount) <= 0) {
                            amountInput.setError(invalidAmountPrompt);
                            errors.add(invalidAmountPrompt);
                        }

                        // Available Balance
                        if (Double.parseDouble(amountInput.getText().toString().replace(",", "")) > Double.parseDouble(availableBalance.replace(",", ""))) {
                            // The raw input with commas removed is compared with the balance with
                            // commas removed. For example, "1,500.00" against "1,200.00" compares
                            // 1500.0 > 1200.0 and flags insufficient balance.
                            insufficientFlag = true;
                        }
                    }

                    DebugLog.logDebug(amountInput.getText().toString());
                }

                // Hides Keyboard
                if (imm != null) {
                    // Hides the soft keyboard before any error dialog or next screen appears.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // An empty merchant input means no merchant was picked, and the required-merchant
                // message is added.
                if (merchantInput.getText().toString().equals("")) {
                    String error = "Please select a Merchant";
                    merchantInput.setError(error);
                    errors.add(error);
                }

                // A slot is required only while its layout and the details section are visible.
                // Its message is the required-field prefix followed by the slot's hint, such as
                // the prefix plus "Account No".
                if (field1Layout.getVisibility() == View.VISIBLE) {
                    if (field1Input.getText().toString().equals("") && detailsLayout.getVisibility() == View.VISIBLE) {
                        String error = hostActivity.getString(StringResourceIds.requiredFieldPrefix) + field1Layout.getHint().toString();
                        field1Input.setError(error);
                        errors.add(error);
                    }
                }

                if (field2Layout.getVisibility() == View.VISIBLE) {
                    if (field2Input2.getText().toString().equals("") && detailsLayout.getVisibility() == View.VISIBLE) {
                        String error = hostActivity.getString(StringResourceIds.requiredFieldPrefix) + field2Layout.getHint().toString();
                        field2Input2.setError(error);
                        errors.add(error);
                    }
                }

                if (field3Layout.getVisibility() == View.VISIBLE) {
                    if (field3Input.getText().toString().equals("") && detailsLayout.getVisibility() == View.VISIBLE) {
                        String error = hostActivity.getString(StringResourceIds.requiredFieldPrefix) + field3Layout.getHint().toString();
                        field3Input.setError(error);
                        errors.add(error);
                    }
                }

                if (field4Layout.getVisibility() == View.VISIBLE) {
                    if (field4Input.getText().toString().equals("") && detailsLayout.getVisibility() == View.VISIBLE) {
                        String error = hostActivity.getString(StringResourceIds.requiredFieldPrefix) + field4Layout.getHint().toString();
                        field4Input.setError(error);
                        errors.add(error);
                    }
                }

                if (field5Layout.getVisibility() == View.VISIBLE) {
                    if (field5Input.getText().toString().equals("") && detailsLayout.getVisibility() == View.VISIBLE) {
                        String error = hostActivity.getString(StringResourceIds.requiredFieldPrefix) + field5Layout.getHint().toString();
                        field5Input.setError(error);
                        errors.add(error);
                    }
                }

                // The empty-amount and insufficient-balance errors are added after the slot
                // errors, so they are shown only when nothing earlier failed.
                if (amountFlag.equals("Y")) {
                    if (amountInput.getText().toString().equals("")) {
                        String error = "Please fill out amount field";
                        amountInput.setError(error);
                        errors.add(error);
                    }

                    if (insufficientFlag) {
                        String error = "Insufficient Balance";
                        amountInput.setError(error);
                        errors.add(error);
                    }
                }

                // Only the first collected message is shown. For example, with no merchant picked
                // and an amount of 0, the user sees "Invalid Amount", because the amount check
                // runs first.
                if (!errors.isEmpty()) {
                    DialogUtils.showErrorDialog(AdaFormActivity.this.context, errors.get(0));
                } else {
                    // With no terms the button is disabled to block a second tap and the
                    // confirmation opens at once. onResume turns the button back on.
                    if (StringUtils.isEmptyString(selectedTerms)) {
                        //go straight to confirmation if theres no terms and conditions
                        submitButton.setEnabled(false);
                        showConfirmation(false);
                    } else {
                        //show tnc dialog if not empty string
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        // Looking up the tag first prevents a second terms dialog from stacking if
                        // the button is tapped again while one is open.
                        Fragment existingF = fragmentManager.findFragmentByTag("terms_and_conditions_fragment");

                        if (existingF == null) {
                            // The dialog is built from the selected merchant's name and terms. Its
                            // close returns through onTermsClosed.
                            DialogFragment termsDialog = TermsDialogFragment.newInstance(selectedMerchantName, selectedTerms);

                            Bundle args = new Bundle();
                            args.putString("ARGS_MERCHANT_NAME", selectedMerchant.getMerchantname());
                            args.putString("ARGS_TERMS_AND_CONDITIONS", selectedMerchant.getTermsAndConditions());

                            termsDialog.show(getSupportFragmentManager(), "terms_and_conditions_fragment");
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens OnboardingActivity with one page built from the ADA onboarding title, description and
     * icon.
     */
    public void showOnboarding() {
        List<OnboardingItem> items = new ArrayList<>();
        items.add(
                new OnboardingItem(hostActivity.getString(StringResourceIds.adaOnboardingTitle), hostActivity.getString(StringResourceIds.adaOnboardingDescription), "img_onboard_ada", Drawable2.adaOnboardingIcon)
        );

        OnboardingActivity.start(this, true, "DONE", items);
    }

    /**
     * Builds parallel label and value lists for the confirmation screen: the merchant, the visible
     * slots, the amount in amount mode, and the reference. It also stores copies in confirmNames
     * and confirmValues for the later result screen. The boolean argument does not change what is
     * built.
     */
    public final void showConfirmation(boolean isInformationCorrect) {
        // These local lists shadow the fields of the same name. Only the confirmation intent
        // receives them; the result fields stay empty until success.
        ArrayList<String> resultNames = new ArrayList<>();
        resultNames.add(hostActivity.getString(StringResourceIds.merchantLabel));
        resultNames.addAll(getShownFieldLabels());

        // Label order must mirror the value order below: merchant, shown slot labels, amount,
        // reference. Any reordering here has to be made in both places.
        if(amountFlag.equals("Y")) {
            resultNames.add(hostActivity.getString(StringResourceIds.amountLabel));
        }

        resultNames.add(hostActivity.getString(StringResourceIds.referenceLabel));

        ArrayList<String> resultValues = new ArrayList<>();
        resultValues.add(merchantInput.getText().toString());

        confirmNames.clear();
        confirmValues.clear();

        confirmNames.add(hostActivity.getString(StringResourceIds.merchantLabel));
        confirmNames.addAll(getShownFieldLabels());

        if(amountFlag.equals("Y")) {
            confirmNames.add(hostActivity.getString(StringResourceIds.amountLabel));
        }

        confirmNames.add(hostActivity.getString(StringResourceIds.referenceLabel));
        confirmValues.add(merchantInput.getText().toString());

        // A value is added only for a visible slot, matching getShownFieldLabels. With "Account
        // No" and "Name" shown, both lists hold merchant, two slot values and the reference, four
        // rows each.
        if(field1Layout.getVisibility() == View.VISIBLE && detailsLayout.getVisibility() == View.VISIBLE) {
            resultValues.add(field1Input.getText().toString());
            confirmValues.add(field1Input.getText().toString());
        }
        if(field2Layout.getVisibility() == View.VISIBLE && detailsLayout.getVisibility() == View.VISIBLE) {
            resultValues.add(field2Input2.getText().toString());
            confirmValues.add(field2Input2.getText().toString());
        }
        if(field3Layout.getVisibility() == View.VISIBLE && detailsLayout.getVisibility() == View.VISIBLE) {
            resultValues.add(field3Input.getText().toString());
            confirmValues.add(field3Input.getText().toString());
        }
        if(field4Layout.getVisibility() == View.VISIBLE && detailsLayout.getVisibility() == View.VISIBLE) {
            resultValues.add(field4Input.getText().toString());
            confirmValues.add(field4Input.getText().toString());
        }
        if(field5Layout.getVisibility() == View.VISIBLE && detailsLayout.getVisibility() == View.VISIBLE) {
            resultValues.add(field5Input.getText().toString());
            confirmValues.add(field5Input.getText().toString());
        }
        // Amount and reference values close the list in the same order as their labels, so names
        // and values stay paired by index.
        if(amountFlag.equals("Y")) {
            resultValues.add(amountInput.getText().toString());
        }
        resultValues.add(remarksInput.getText().toString());
        if(amountFlag.equals("Y")) {
            confirmValues.add(amountInput.getText().toString());
        }
        confirmValues.add(remarksInput.getText().toString());

        // Request code 3 is the one onActivityResult listens for to receive the password and
        // submit.
        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra("toolbar_name_key", hostActivity.getString(StringResourceIds.confirmationTitle));
        intent.putExtra("button_name_key", buttonName);
        intent.putStringArrayListExtra("field_names_key", resultNames);
        intent.putStringArrayListExtra("field_values_key", resultValues);

        startActivityForResult(intent, 3);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupDropdownClick(EditText editText, MerchantField field) {
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBillerDialog(
                        editText,
                        field
                );
            }
        });
    }

    /**
     * Slots 1 to 5 take fieldList entries 0 to 4. Slot 2 uses field2Input2, because field2Input
     * shows the balance.
     */
    public final void setupFields() {
        setupField(0, field1Layout, field1Input);
        setupField(1, field2Layout, field2Input2);
        setupField(2, field3Layout, field3Input);
        setupField(3, field4Layout, field4Input);
        setupField(4, field5Layout, field5Input);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupField(int index, TextInputLayout inputLayout, EditText editText) {
        // Clearing first means a slot reused for a new merchant never shows the previous
        // merchant's entry.
        editText.setText(emptyText);


        try {
            // When fieldList has fewer entries than the slot index, get throws and the catch below
            // hides the slot. For example, two fields hide slots 3 to 5.
            MerchantField field = fieldList.get(index);

            if (!StringUtils.isEmptyString(field.getName())) {
                editText.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.VISIBLE);
                inputLayout.setHint(field.getName());

                // A non-empty dropdown shows the dropdown icon in the primary color, and focus is
                // turned off so a tap opens the option list.
                if(field.getDropdown() != null) {
                    if(!field.getDropdown().isEmpty()) {
                        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, Drawable2.dropdownIcon), null);
                        editText.setCompoundDrawableTintList(ColorStateList.valueOf(hostActivity.getColor(Color2.primaryColor)));
                        editText.setFocusable(false);
                        editText.setLongClickable(false);
                        setupDropdownClick(editText, field);
                    } else {
                        // The views are reused across merchants, so a slot that was a dropdown
                        // before gets its focus back and loses its old click listener.
                        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        editText.setFocusable(true);
                        editText.setClickable(true);
                        editText.setLongClickable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.setOnTouchListener(null);
                        editText.setOnClickListener(null);
                    }
                } else {
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    editText.setFocusable(true);
                    editText.setClickable(true);
                    editText.setLongClickable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.setOnTouchListener(null);
                    editText.setOnClickListener(null);
                }
            } else {
                // A field with an empty name hides its slot, which also removes it from validation
                // and confirmation.
                editText.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            editText.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the cached merchants when any exist. Otherwise it fetches them, and the fetch opens the
     * picker when it succeeds.
     */
    public final void pickMerchant() {
        if (!merchantList.isEmpty()) {
            showMerchantDialog();
        } else {
            loadMerchants(false);
        }
    }

    /**
     * Rewrites the amount with commas as the user types and reformats it when the field loses
     * focus.
     */
    public void setupAmountFormatting() {
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The watcher detaches itself while rewriting, because setText would otherwise
                    // call afterTextChanged again without end.
                    amountInput.removeTextChangedListener(this);

                    String value = amountInput.getText().toString();


                    if (!StringUtils.isEmptyString(value)) {
                        // A leading "." becomes "0.". A leading zero not followed by a dot clears
                        // the field, so "05" becomes "".
                        if (value.startsWith(".")) {
                            amountInput.setText("0.");
                        }
                        if (value.startsWith("0") && !value.startsWith("0.")) {
                            amountInput.setText("");
                        }

                        // str reads the text after those rewrites with commas removed, and the
                        // result of formatWithCommas replaces it. The cursor moves to the end so
                        // typing continues after the last digit.
                        String str = amountInput.getText().toString().replaceAll(",", "");
                        if (!value.equals("")) {
                            amountInput.setText(StringUtils.formatWithCommas(str));
                            amountInput.setSelection(amountInput.getText().toString().length());
                        }
                    }

                    // The watcher is reattached on both the normal and the exception path, so one
                    // failure does not stop later formatting.
                    amountInput.addTextChangedListener(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    amountInput.addTextChangedListener(this);
                }
            }
        });

        //auto format number on focus change.
        amountInput.setOnFocusChangeListener((v, hasFocus) -> {
            // This focus listener is replaced by the one set later in onCreate, which adds the
            // amount-mode check.
            if (!hasFocus && !StringUtils.isEmptyString(amountInput.getText().toString())) {
                formatAmount();
            }
        });
    }
}
