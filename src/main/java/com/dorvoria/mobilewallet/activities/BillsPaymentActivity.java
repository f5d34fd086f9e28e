/*
 * Runs the bill payment screen, where the user picks a biller, fills in the biller's own fields,
 * enters an amount and pays. Billers come from the static DrawerHelper cache or from
 * fetchBillers(), and showBillerPicker() passes the chosen one to selectBiller(). selectBiller()
 * resets the form, shows the fee, requests previous transactions and sets up the five label
 * fields, each either typed or picked from a list. The pay button runs validateForm(),
 * formatAmount() and openConfirmation(). A confirmation result then drives sendPayment(), whose
 * request is kept so addFavorite() can reuse it. Biller codes, fees and the data*Value codes are
 * fields shared across these methods.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.network.models.AddFavoritesRequest;
import com.dorvoria.mobilewallet.network.models.Biller;
import com.dorvoria.mobilewallet.network.models.BillerData;
import com.dorvoria.mobilewallet.network.models.BillerDestination;
import com.dorvoria.mobilewallet.network.models.BillerDropdown;
import com.dorvoria.mobilewallet.network.models.BillerPreviousTransactionRequest;
import com.dorvoria.mobilewallet.network.models.BillerSendRequest;
import com.dorvoria.mobilewallet.network.models.Billers;
import com.dorvoria.mobilewallet.network.models.FavoriteBillers;
import com.dorvoria.mobilewallet.network.models.LabelDropdown;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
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
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import adapters.BillerAdapter;
import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.Str;
import app.res.StringResourceIds;

import app.binding.BankPickerBinding;
import app.binding.BillsPaymentBinding;
import app.binding.DialogPreviousTransactionsBinding;

import app.ui.AppConfig;
import app.ui.DrawerHelper;

import app.wallet.OnboardingItem;

import startup.AppInitializer;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Retrofit;

import network.api.BillersApi;
import network.api.FavoritesService;

/**
 * The two Saripaar listener callbacks further down are empty, so the pay button checks the form
 * through validateForm() instead.
 */
public class BillsPaymentActivity extends IdleLogoutActivity implements Validator.ValidationListener {

    /**
     * View Binding reference, assigned in initiateBinding().
     */
    public BillsPaymentBinding binding;

    /**
     * Tag for fields the user types into. Set by setFieldReadOnly().
     */
    public final Integer editableTag = 1;

    /**
     * Tag for fields filled by picking from a dropdown. Set by setFieldReadOnly().
     */
    public final Integer readOnlyTag = 2;

    /** Title text for the confirmation screen. */
    public static String confirmTitle = "Confirm Payment";

    /** Toolbar title passed via Intent extra key "toolbar_key". */
    public String toolbarTitle = "";

    /** Title text for the pay bills screen. */
    public static String payBillsTitle = "Pay Bills";

    /** Label shown on the confirm action button. */
    public static String confirmButtonName = "Confirm";

    /** Reference to the current activity, used as context for dialogs and intents. */
    public Activity activity;

    /**
     * Saripaar validator instance. Assigned in onCreate.
     */
    public Validator validator;

    /** Toolbar displayed at the top of the activity. */
    public Toolbar toolbar;

    /**
     * Field names for the confirmation and result screens.
     * Cleared and rebuilt in openConfirmation().
     */
    public ArrayList<String> fieldNames = new ArrayList<String>();

    /**
     * Field values for the confirmation and result screens.
     * Cleared and rebuilt in openConfirmation().
     */
    public ArrayList<String> fieldValues = new ArrayList<String>();

    /**
     * Biller institution input field (click to open picker). Bound from BillsPaymentBinding.
     */
    @NotEmpty(message = "Biller institution is required.")
    @Order(1)
    private EditText mBillerInstitutionEditText;

    /** First biller-defined input field. Bound from binding. */
    @NotEmpty
    @Order(2)
    private EditText mEdittextOne;

    /** Second biller-defined input field. Bound from binding. */
    @NotEmpty
    @Order(3)
    private EditText mEdittextTwo;

    /** Third biller-defined input field. Bound from binding. */
    @NotEmpty
    @Order(4)
    private EditText mEdittextThree;

    /** Fourth biller-defined input field. Bound from binding. */
    @NotEmpty
    @Order(5)
    private EditText mEdittextFour;

    /** Fifth biller-defined input field. Bound from binding. */
    @NotEmpty
    @Order(6)
    private EditText mEdittextFive;

    /** Payment amount input field. Bound from binding. */
    @NotEmpty(message = "Amount is required.")
    @Order(7)
    private EditText mAmountEditText;

    /** Input layout shown again by resetFields() and restoreFavoriteBiller(). Bound from binding. */
    public TextInputLayout billerCardLayout;

    /** Input layout shown again by resetFields() and restoreFavoriteBiller(). Bound from binding. */
    public TextInputLayout amountCardLayout;

    /** Text view for displaying fee information (convenience/biller fee). */
    public TextView feeText;

    /** Remarks input field. Bound from binding. Visibility toggled in selectBiller(). */
    public EditText remarksEditText;

    /** Layout for the biller name field. Shown via restoreField(). */
    public TextInputLayout billerNameLayout;

    /** Layout for the first label field. Toggled via setupLabelField(). */
    public TextInputLayout label1Layout;

    /** Layout for the second label field. Toggled via setupLabelField(). */
    public TextInputLayout label2Layout;

    /** Layout for the third label field. Toggled via setupLabelField(). */
    public TextInputLayout label3Layout;

    /** Layout for the fourth label field. Toggled via setupLabelField(). */
    public TextInputLayout label4Layout;

    /** Layout for the fifth label field. Toggled via setupLabelField(). */
    public TextInputLayout label5Layout;

    /** Displays the current balance amount. Set in onCreate. */
    public TextView amountLabel;

    /** Submit button to initiate payment. */
    public Button payButton;

    /** Icon for viewing previous transactions. Visibility toggled by data availability. */
    public ImageView previousTransactionIcon;

    /**
     * Codes of the values chosen for label fields 1-5.
     * Consumed in sendPayment() when building BillerData.
     */
    public String data1Value;
    /**
     * data2Value to data5Value follow the same rule as data1Value: they are filled by
     * setDropdownSelection(), onPreviousTransactionSelected() or restoreFavoriteBiller(), and
     * resetFields() sets them back to empty strings.
     */
    public String data2Value;
    public String data3Value;
    public String data4Value;
    public String data5Value;

    /**
     * Label names sent with the biller destination. Set in setupLabelFields().
     */
    public String label1;
    /**
     * label2 to label5 hold the biller's label text, or an empty string when that label is missing
     * or equals "remarks" in any letter case.
     */
    public String label2;
    public String label3;
    public String label4;
    public String label5;

    /**
     * Previous transactions with dropdown codes resolved to descriptions.
     * Populated in fetchPreviousTransactions() via resolveBillerData().
     */
    public ArrayList<BillerData> mappedBillerData = new ArrayList<BillerData>();

    /**
     * Filtered billers matching search input. Populated in showBillerPicker().
     * Cleared and rebuilt when picker search text changes.
     */
    public ArrayList<Biller> filteredBillers;

    /** Unfiltered list of billers cached at activity level. Populated in onCreate() and fetchBillers(). */
    public ArrayList<Biller> billers;

    /**
     * Previous transactions as returned, with the current field labels set.
     * Populated in fetchPreviousTransactions().
     */
    public ArrayList<BillerData> billerData = new ArrayList<>();

    /** Favorite biller details for pre-filling form. Populated in onCreate() and accessed by restoreFavoriteBiller(). */
    public ArrayList<FavoriteBillers> favoriteBillers = new ArrayList<FavoriteBillers>();

    /**
     * Filtered biller names matching search input. Populated in showBillerPicker().
     * Cleared and rebuilt when picker search text changes.
     */
    public ArrayList<String> filteredBillerNames = new ArrayList<>();

    /**
     * Cached list of biller name strings. Populated in onCreate() and fetchBillers(),
     * passed to ArrayAdapter in showBillerPicker().
     */
    public ArrayList<String> billerNames;

    /** Formatted amount string. Set in formatAmount(). */
    public String amount = "";

    /** Selected biller's code. Set in selectBiller() or restored from favorite in restoreFavoriteBiller(). */
    public String billerCode = "";

    /** Selected biller's type. Set in selectBiller() or restored from favorite in restoreFavoriteBiller(). */
    public String billerType = "";

    /** Biller-specific processing fee amount. Set from biller.getFee() in selectBiller(). */
    public String billerFee;

    /** General convenience fee applied to all billers. Retrieved from the billers response or DrawerHelper. */
    public String convenienceFee;

    /** Remarks sent with the payment. Set in sendPayment(). */
    public String remarks;

    /** Tracks whether one of the label fields is the remarks field. Set in setupLabelField(). */
    public Boolean hasRemarks = false;

    /**
     * Snapshot of the last sent BillerSendRequest. Stored in sendPayment()
     * and used by addFavorite().
     */
    public BillerSendRequest lastSendRequest;

    /**
     * Favorite count passed in by the caller and forwarded to the result screen.
     */
    public int favoriteCountFlag = 0;

    /**
     * Favorite limit passed in by the caller and forwarded to the result screen.
     */
    public int favoriteMaxFlag = 0;

    /**
     * Available account balance. Set in onCreate, displayed in amountLabel.
     */
    public String amountDue;

    /**
     * Currently selected biller. Set via selectBiller().
     */
    public Biller selectedBiller;

    /**
     * Tells us to show favorite button on the result screen.
     */
    public boolean showFavoriteButton;

    /**
     * Tells us if the billers were taken from the cache in onCreate().
     */
    public boolean billersCached;

    /**
     * Tells us if the billers were fetched and the list can be shown.
     */
    public boolean pendingShowList;

    /**
     * Tells us if the biller list should open once the billers are fetched.
     */
    public boolean billerListOpen;

    /* ================================================================================================================
     * initiateBinding
     * ================================================================================================================ */

    private void initiateBinding() {
        // The binding has to be inflated and set as the content view before any view field is
        // read, because every view field below is copied from it and onCreate() uses them right
        // after this method returns.
        binding = BillsPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mBillerInstitutionEditText = binding.billerInstitutionEditText;
        billerCardLayout = binding.billerCardLayout;
        amountCardLayout = binding.amountCardLayout;
        mEdittextOne = binding.edittextOne;
        mEdittextTwo = binding.edittextTwo;
        mEdittextThree = binding.edittextThree;
        mEdittextFour = binding.edittextFour;
        mEdittextFive = binding.edittextFive;
        mAmountEditText = binding.amountEditText;
        feeText = binding.feeText;
        remarksEditText = binding.remarksEditText;
        billerNameLayout = binding.billerNameLayout;
        label1Layout = binding.label1Layout;
        label2Layout = binding.label2Layout;
        label3Layout = binding.label3Layout;
        label4Layout = binding.label4Layout;
        label5Layout = binding.label5Layout;
        amountLabel = binding.amountLabel;
        payButton = binding.payButton;
        previousTransactionIcon = binding.previousTransactionIcon;
        toolbar = binding.toolbar;

        // Sets up the status bar insets for the main layout and keeps the pay button clear of the
        // system bars.
        WindowInsetsHelper.configureStatusBarForView(this, binding.mainLayout);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.payButton);

        // The biller field opens the picker in one of three ways. If billers came from the cache,
        // the picker opens at once. If a fetch already succeeded (pendingShowList true), the
        // picker opens and billerListOpen is cleared. Otherwise billers are fetched again, and
        // billerListOpen is set so fetchBillers() opens the picker itself once the list arrives.
        // billersCached is set only in onCreate(), so after a network fetch every click goes
        // through pendingShowList.
        binding.billerInstitutionEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BillsPaymentActivity.isBillersLoaded(BillsPaymentActivity.this)) {
                    if (BillsPaymentActivity.isPendingShowList(BillsPaymentActivity.this)) {
                        showBillerPicker();
                        setBillerListOpen(BillsPaymentActivity.this, false);
                    } else {
                        fetchBillers();
                        setBillerListOpen(BillsPaymentActivity.this, true);
                    }
                } else {
                    showBillerPicker();
                }
            }
        });

        // formatAmount() has to run between validation and confirmation, because it fills the
        // amount field that sendPayment() later sends.
        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateForm()) {
                    formatAmount();
                    openConfirmation();
                }
            }
        });

        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnboarding();
            }
        });

        // A view keeps only one focus listener, so the one onCreate() sets later replaces the
        // focus listener set here. Both of them call formatAmount() when the amount field loses
        // focus while holding text.
        setupAmountFormatting();
    }

    /**
     * Builds the previous-transactions picker. The adapter gets the resolved list (descriptions)
     * together with the raw billerData list (codes and labels).
     */
    public void showPreviousTransactionDialog(final ArrayList<BillerData> PreviousTransactionsData) {
        AlertDialog.Builder bankPickerBuilder = new AlertDialog.Builder(this);
        DialogPreviousTransactionsBinding dialogBinding = DialogPreviousTransactionsBinding.inflate(getLayoutInflater());
        bankPickerBuilder.setView(dialogBinding.getRoot());
        final AlertDialog dialog = bankPickerBuilder.create();
        DialogUtils.styleDialog(dialog);
        final ListView bankPickerListView = dialogBinding.listView;
        TextView title = dialogBinding.title;
        if (bankPickerListView != null) {
            title.setText("Select Previous Transaction");
            BillerAdapter previousTransactionAdapter = new BillerAdapter(this, Str.previousTransactionItem, PreviousTransactionsData, billerData);
            bankPickerListView.setAdapter(previousTransactionAdapter);
            // The tapped position is used to index both PreviousTransactionsData and billerData,
            // so the two lists must hold the same entries in the same order, as
            // fetchPreviousTransactions() builds them.
            bankPickerListView.setOnItemClickListener((adapterView, view, i, l) -> onPreviousTransactionSelected(dialog, PreviousTransactionsData, adapterView, view, i, l));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        activity = this;
        // The binding must exist before the toolbar and the other view fields are used a few lines
        // below.
        initiateBinding();
        AnalyticsTracker.logPayBillStart(activity);
        setSupportActionBar(toolbar);

        // Reads the caller's extras. When there are none, amountDue, favoriteBillers and the flags
        // keep their defaults. A missing favorites key gives null, which restoreFavoriteBiller()
        // treats as no favorite.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            toolbarTitle = bundle.getString("toolbar_key");
            amountDue = bundle.getString(DrawerHelper.balanceKey);
            showFavoriteButton = bundle.getBoolean("show_favorite_biller_button_key", false);
            favoriteBillers = bundle.getParcelableArrayList("fave_billers_key");
            favoriteCountFlag = bundle.getInt("favorite_count_flag_key", 0);
            favoriteMaxFlag = bundle.getInt("favorite_max_flag_key", 0);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = DrawableUtils.getTintedDrawable(activity, Drawable2.backArrow, Color2.toolbarIcon);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        // These two fields start out with an end drawable from the layout; tintDropdownIcon()
        // recolours it when one is present.
        tintDropdownIcon(mBillerInstitutionEditText);
        tintDropdownIcon(mEdittextOne);

        validator = new Validator(this);
        validator.setValidationListener(this);
        amountLabel.setText(String.valueOf(amountDue));
        mAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!StringUtils.isEmpty(mAmountEditText.getText().toString())) {
                        formatAmount();
                    }
                }
            }
        });

        // Each of these fields loses its error mark as soon as it gets any text.
        clearErrorOnInput(mEdittextOne);
        clearErrorOnInput(mEdittextTwo);
        clearErrorOnInput(mEdittextThree);
        clearErrorOnInput(mEdittextFour);
        clearErrorOnInput(mEdittextFive);
        clearErrorOnInput(mAmountEditText);

        billers = new ArrayList<Biller>();
        billerNames = new ArrayList<String>();
        filteredBillers = new ArrayList<Biller>();

        // When the static cache is empty, fetchBillers() runs, and its success callback takes care
        // of the prefill and favorite steps. Otherwise the cached lists are copied. The
        // convenience fee and biller fee are read back from DrawerHelper.selectedBranchName and
        // selectedBranchCode, which fetchBillers() and selectBiller() write those fees into.
        if(DrawerHelper.billers == null || DrawerHelper.billers.size() == 0) {
            fetchBillers();
            billersCached = false;
        } else {
            billers.addAll(DrawerHelper.billers);
            billerNames.addAll(DrawerHelper.billerNames);
            convenienceFee = DrawerHelper.selectedBranchName;
            billerFee = DrawerHelper.selectedBranchCode;
            billersCached = true;

            // When launched with the "from_pagibig_services" flag, prefillPagibigBiller() selects
            // and locks the biller before any favorite is restored.
            if(bundle.getBoolean("from_pagibig_services")) prefillPagibigBiller();

            restoreFavoriteBiller();
        }

        // The onboarding screen shows only while the preference is still true (its default), and
        // the preference is set to false right after the first showing.
        if (PreferenceUtils.getBoolean(BillsPaymentActivity.this, "pref_show_pay_tutorial", true)) {
            showOnboarding();
            PreferenceUtils.putBoolean(BillsPaymentActivity.this, "pref_show_pay_tutorial", false);
        }
    }

    public void setupAmountFormatting() {
        mAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    mAmountEditText.removeTextChangedListener(this);
                    String value = mAmountEditText.getText().toString();
                    if (!StringUtils.isEmpty(value)) {
                        if (value.startsWith(".")) {
                            mAmountEditText.setText("0.");
                        }
                        if (value.startsWith("0") && !value.startsWith("0.")) {
                            mAmountEditText.setText("");
                        }
                        String str = mAmountEditText.getText().toString().replaceAll(",", "");
                        // This test uses the text read before the rewrites above, so the reformat
                        // still runs after a leading zero has emptied the field.
                        if (!value.equals("")) {
                            mAmountEditText.setText(StringUtils.formatWithCommas(str));
                            mAmountEditText.setSelection(mAmountEditText.getText().toString().length());
                        }
                    }
                    mAmountEditText.addTextChangedListener(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mAmountEditText.addTextChangedListener(this);
                }
            }
        });
        mAmountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b && !StringUtils.isEmpty(mAmountEditText.getText().toString())) {
                    formatAmount();
                }
            }
        });
    }

    /**
     * The amount plus one fee must not exceed the balance in amountDue (commas removed). The
     * biller fee is used when it is above zero; otherwise the convenience fee is used. Example:
     * balance "1,000.00", amount 990 and convenience fee 15 give 1005 > 1000, so the balance is
     * insufficient. A biller fee of 5 instead gives 995, which passes. An amount that cannot be
     * parsed counts as 0.
     */
    public boolean validateForm() {
        String amountString = mAmountEditText.getText().toString().replace(",", "");
        double amountDouble = Double.parseDouble(amountDue.replace(",", ""));
        double billerFeeDouble = !StringUtils.isEmpty(billerFee) ? Double.parseDouble(billerFee) : 0.0;
        double convenienceFeeDouble = Double.parseDouble(convenienceFee);
        double amount = 0.0;
        try { amount = Double.valueOf(amountString); } catch (Exception ignored) {}
        boolean isSufficient = true;
        if (billerFeeDouble <= 0) {
            if ((amount + convenienceFeeDouble) > amountDouble) isSufficient = false;
        } else {
            if ((amount + billerFeeDouble) > amountDouble) isSufficient = false;
        }

        // Only the first missing field gets a dialog; later ones only get an error mark
        boolean valid = true;
        // isShown() is true only when the layout and all its ancestors are visible, so label
        // fields hidden by setupLabelField() are never required.
        if (label1Layout.isShown() && mEdittextOne.getText().toString().trim().equals("")) {
            mEdittextOne.setError(activity.getString(StringResourceIds.fieldRequired));
            mEdittextOne.requestFocus();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog dialog = builder.setMessage(label1Layout.getHint().toString()+ " is required").setPositiveButton(android.R.string.ok, null).create();
            dialog.show();
            valid = false;
        }
        if (label2Layout.isShown() && mEdittextTwo.getText().toString().trim().equals("")) {
            mEdittextTwo.setError(activity.getString(StringResourceIds.fieldRequired));
            if (!valid) { }
            else {
                mEdittextTwo.requestFocus();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.setMessage(label2Layout.getHint().toString() + " is required").setPositiveButton(android.R.string.ok, null).create();
                dialog.show();
                valid = false;
            }
        }
        if (label3Layout.isShown() && mEdittextThree.getText().toString().trim().equals("")) {
            mEdittextThree.setError(activity.getString(StringResourceIds.fieldRequired));
            if (!valid) { }
            else {
                mEdittextThree.requestFocus();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.setMessage(label3Layout.getHint().toString() + " is required").setPositiveButton(android.R.string.ok, null).create();
                dialog.show();
                valid = false;
            }
        }
        if (label4Layout.isShown() && mEdittextFour.getText().toString().trim().equals("")) {
            mEdittextFour.setError(activity.getString(StringResourceIds.fieldRequired));
            if (!valid) { }
            else {
                mEdittextFour.requestFocus();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.setMessage(label4Layout.getHint().toString() + " is required").setPositiveButton(android.R.string.ok, null).create();
                dialog.show();
                valid = false;
            }
        }
        if (label5Layout.isShown() && mEdittextFive.getText().toString().trim().equals("")) {
            mEdittextFive.setError(activity.getString(StringResourceIds.fieldRequired));
            if (!valid) { }
            else {
                mEdittextFive.requestFocus();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.setMessage(label5Layout.getHint().toString() + " is required").setPositiveButton(android.R.string.ok, null).create();
                dialog.show();
                valid = false;
            }
        }
        // An empty amount is reported as required. Otherwise an amount of 0 or less, including
        // text that failed to parse, is reported as invalid.
        if (!Validators.hasValue(amountString)) {
            mAmountEditText.setError(activity.getString(StringResourceIds.fieldRequired));
            if (!valid) { }
            else {
                mAmountEditText.requestFocus();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.setMessage("Amount is required").setPositiveButton(android.R.string.ok, null).create();
                dialog.show();
                valid = false;
            }
        } else if (amount <= 0) {
            mAmountEditText.setError("Please enter a valid amount");
            if (!valid) { }
            else {
                mAmountEditText.requestFocus();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.setMessage("Amount is invalid").setPositiveButton(android.R.string.ok, null).create();
                dialog.show();
                valid = false;
            }
        }
        // The balance message appears only if no earlier dialog was shown, but the result is false
        // in either case.
        if (isSufficient == false) {
            if (valid) { DialogUtils.showMessage(activity, "Insufficient Balance."); }
            valid = false;
        }

        return valid;
    }

    @Override
    public void onValidationSucceeded() {}
    @Override
    public void onValidationFailed(List<ValidationError> errors) {}

    /**
     * Depends on lastSendRequest, which sendPayment() sets. It is reached from onActivityResult()
     * with result 18, after a payment screen has been shown. The biller name is taken from the
     * current text of the biller field, and the codes and texts come from the sent request. If no
     * client can be built, the method returns before showing progress.
     */
    public final void addFavorite(String template_name) {
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        if (retrofit == null) return;
        final ProgressDialog progress = new ProgressDialog(activity, ResourceIds.plainProgressDialogTheme);
        progress.setCancelable(false);
        progress.setMessage(activity.getString(StringResourceIds.progressMessage));
        progress.show();
        FavoritesService favoritesApi = retrofit.create(FavoritesService.class);
        final AddFavoritesRequest requestBody = new AddFavoritesRequest(
            template_name,
            lastSendRequest.getBiller().getBillerType(),
            lastSendRequest.getBiller().getBillerCode(),
            mBillerInstitutionEditText.getText().toString().trim(),
            lastSendRequest.getBillerData().getData1(),
            lastSendRequest.getBillerData().getData2(),
            lastSendRequest.getBillerData().getData3(),
            lastSendRequest.getBillerData().getData4(),
            lastSendRequest.getBillerData().getData5(),

            lastSendRequest.getBillerData().getData1text(),
            lastSendRequest.getBillerData().getData2text(),
            lastSendRequest.getBillerData().getData3text(),
            lastSendRequest.getBillerData().getData4text(),
            lastSendRequest.getBillerData().getData5text()
        );
        Call<Response> call2 = favoritesApi.addFavorite(requestBody);
        call2.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> apiResponse) {
                progress.dismiss();
                DialogUtils.showMessage(activity,requestBody.toString());
                if (!apiResponse.isSuccessful()) {
                    if (checkIfServerError(apiResponse.code())) {
                        AnalyticsTracker.logTransferReceivingBanksError(activity, activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorMessage), apiResponse.code() + " " + apiResponse.message(), "server");
                    } else {
                        AnalyticsTracker.logTransferReceivingBanksError(activity, activity.getString(StringResourceIds.networkError), apiResponse.code() + " " + apiResponse.message(), "network");
                    }
                    showUnsuccessfulResponse(apiResponse.code(), activity);
                } else {
                    Response data = apiResponse.body();
                    if (data != null) {
                        // A reply code of 0 means the favorite was added. After the user confirms
                        // the dialog, the activity finishes with result 18 for its own caller.
                        if (data.getCode() == 0) {
                            DialogUtils.showMessageWithCallback(activity,activity.getString(StringResourceIds.favoriteAdded),false, new DialogUtils.DialogCallback() {
                                @Override
                                public void onCancel() {}
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent();
                                    setResult(18, intent);
                                    finish();
                                }
                            });
                        } else {
                            DialogUtils.showMessage(activity,data.getMessage());
                        }
                    } else {
                        AnalyticsTracker.logTransferReceivingBanksError(activity, activity.getString(StringResourceIds.noResponse), "<no message returned in web service>", "web_service");
                        DialogUtils.showMessage(activity,activity.getString(StringResourceIds.noResponse));
                    }
                }
            }
            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                progress.dismiss();
                AnalyticsTracker.logTransferReceivingBanksError(activity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                DialogUtils.showMessage(activity,activity.getString(StringResourceIds.requestFailed));
            }
        });

    }

    /**
     * Clearing happens in onTextChanged, so the error mark goes away on the first character typed,
     * while emptying the field leaves it unmarked.
     */
    public final void clearErrorOnInput(final EditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) field.setError(null);
            }
            @Override public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * These static helpers each read or write one field of the given activity. The anonymous
     * callbacks below reach that state through them, passing BillsPaymentActivity.this.
     */
    public static boolean isBillersLoaded(BillsPaymentActivity activity) {
        return activity.billersCached;
    }

    public static boolean isPendingShowList(BillsPaymentActivity activity) {
        return activity.pendingShowList;
    }

    public static boolean setPendingShowList(BillsPaymentActivity activity, boolean value) {
        activity.pendingShowList = value;
        return value;
    }

    public static EditText getAmountEditText(BillsPaymentActivity activity) {
        return activity.mAmountEditText;
    }

    public static BillerData mapBillerData(BillsPaymentActivity activity, BillerData data) {
        return activity.resolveBillerData(data);
    }

    public static void invokePrefillPagibigBiller(BillsPaymentActivity activity) {
        activity.prefillPagibigBiller();
    }

    public static void invokeRestoreFavoriteBiller(BillsPaymentActivity activity) {
        activity.restoreFavoriteBiller();
    }

    public static void invokeSelectBiller(BillsPaymentActivity activity, Biller biller) {
        activity.selectBiller(biller);
    }

    public static boolean isShowFavoriteButton(BillsPaymentActivity activity) {
        return activity.showFavoriteButton;
    }

    /**
     * Returns without a request when isDevOptEnabledManually() is true or no client can be built.
     * Otherwise a progress dialog that cannot be cancelled covers the wait. Every failure path
     * sets pendingShowList to false, so the next click on the biller field fetches again.
     */
    public void fetchBillers() {
        if (isDevOptEnabledManually()) return;
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        if (retrofit == null) return;
        final ProgressDialog progress = new ProgressDialog(activity, ResourceIds.plainProgressDialogTheme);
        progress.setCancelable(false);
        progress.setMessage(activity.getString(StringResourceIds.progressMessage));
        progress.show();
        BillersApi billersApi = retrofit.create(BillersApi.class);
        Call<Billers> call2 = billersApi.getBillers();
        call2.enqueue(new Callback<Billers>() {
            @Override
            public void onResponse(Call<Billers> call, retrofit2.Response<Billers> apiResponse) {
                progress.dismiss();
                if (apiResponse == null || !apiResponse.isSuccessful()) {
                    setPendingShowList(BillsPaymentActivity.this,false);
                    DebugLog.error(activity, "Error " + apiResponse.code() + " - " + apiResponse.message());
                    if (checkIfServerError(apiResponse.code())) {
                        AnalyticsTracker.logBillersError(mFirebaseAnalytics, activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorMessage), apiResponse.code() + " " + apiResponse.message(), "server");
                    } else {
                        AnalyticsTracker.logBillersError(mFirebaseAnalytics, activity.getString(StringResourceIds.networkError), apiResponse.code() + " " + apiResponse.message(), "network");
                    }
                    showUnsuccessfulResponse(apiResponse.code(), activity);
                } else {
                    Billers data = apiResponse.body();
                    if (data != null) {
                        if (data.getCode() == 0) {
                            // On success the convenience fee is stored both on this activity and
                            // in DrawerHelper.selectedBranchName, and the server's list replaces
                            // billers and the static cache.
                            setConvenienceFee(BillsPaymentActivity.this, data.getConvenienceFee());
                            DrawerHelper.selectedBranchName = data.getConvenienceFee();
                            billers = data.getBillers();
                            DrawerHelper.billers = data.getBillers();
                            DebugLog.debug("" + data.getMessage());
                            DebugLog.debug("" + data.getCode());

                            // Names are appended in the same order as billers, because the picker
                            // maps a name's list position straight to billers.get(position). The
                            // names are then appended to the static name cache as well.
                            for (int i = 0; i < billers.size(); i++) {
                                DebugLog.debug("" + billers.get(i).getBillerName());
                                billerNames.add(billers.get(i).getBillerName());
                            }
                            DrawerHelper.billerNames.addAll(billerNames);
                            setPendingShowList(BillsPaymentActivity.this, true);

                            // With the prefill flag the picker is not opened. Otherwise it opens
                            // only if a click on the biller field asked for it through
                            // billerListOpen.
                            if (getIntent().getBooleanExtra("from_pagibig_services", false)) {
                                prefillPagibigBiller();
                            } else {
                                if (isBillerListOpen(BillsPaymentActivity.this)) showBillerPicker();
                            }

                            restoreFavoriteBiller();
                        } else {
                            setPendingShowList(BillsPaymentActivity.this, false);
                            AnalyticsTracker.logBillersError(mFirebaseAnalytics, data.getMessage(), data.getCode() + " " + data.getMessage(), "web_service");
                            DialogUtils.showMessage(activity,data.getMessage());
                        }
                    } else {
                        setPendingShowList(BillsPaymentActivity.this, false);
                        AnalyticsTracker.logBillersError(mFirebaseAnalytics, activity.getString(StringResourceIds.noResponse), "<no message returned in web service>", "web_service");
                        DialogUtils.showMessage(activity,activity.getString(StringResourceIds.noResponse));
                    }
                }
            }
            @Override
            public void onFailure(Call<Billers> call, Throwable t) {
                setPendingShowList(BillsPaymentActivity.this, false);
                progress.dismiss();
                AnalyticsTracker.logBillersError(mFirebaseAnalytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                DialogUtils.showMessage(activity,activity.getString(StringResourceIds.requestFailed));
            }
        });
    }

    public static boolean isBillerListOpen(BillsPaymentActivity activity) {
        return activity.billerListOpen;
    }

    public static boolean setBillerListOpen(BillsPaymentActivity activity, boolean value) {
        activity.billerListOpen = value;
        return value;
    }

    public static String setConvenienceFee(BillsPaymentActivity activity, String value) {
        activity.convenienceFee = value;
        return value;
    }

    /**
     * The icon is hidden first so it shows only when the biller just selected has history. The
     * request sends the trimmed billerCode and billerType. The callback runs after selectBiller()
     * has gone on to setupLabelFields(), so the field tags and hints it reads already belong to
     * the new biller.
     */
    public void fetchPreviousTransactions() {
        previousTransactionIcon.setVisibility(View.GONE);
        if (isDevOptEnabledManually()) return;

        final Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);

        if (retrofit == null) return;

        BillersApi billersApi = retrofit.create(BillersApi.class);
        Map<String, String> billerParams = new HashMap<String, String>();
        billerParams.put("billerCode", billerCode.trim());
        billerParams.put("billerType", billerType.trim());

        Call<BillerPreviousTransactionRequest> call2 = billersApi.getBillPreviousTransaction(billerParams);
        call2.enqueue(new Callback<BillerPreviousTransactionRequest>() {
            @Override
            public void onResponse(Call<BillerPreviousTransactionRequest> call, retrofit2.Response<BillerPreviousTransactionRequest> apiResponse) {
                if (apiResponse == null || !apiResponse.isSuccessful()) {
                    AnalyticsTracker.logPreviousBillError(activity, activity.getString(StringResourceIds.noResponse), "<no message returned in web service>", "web_service");
                    // On failure, all compound drawables are removed from the first input field.
                    getFirstInputField(BillsPaymentActivity.this).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    showUnsuccessfulResponse(apiResponse.code(), activity);
                } else {
                    BillerPreviousTransactionRequest data = apiResponse.body();
                    if (data != null) {
                        if (data.getCode() == 0) {
                            // Both lists are cleared and then filled one entry per returned item
                            // at the same index. mappedBillerData gets a copy with dropdown codes
                            // turned into descriptions by resolveBillerData(). billerData gets the
                            // raw item with label1 to label5 set from the current field hints, so
                            // it keeps the codes that onPreviousTransactionSelected() restores.
                            billerData.clear();
                            mappedBillerData.clear();
                            DebugLog.debug("SIZE" + data.getBillerData().size());
                            if (data.getBillerData().size() > 0) {
                                for (int i = 0; i <= data.getBillerData().size() - 1; i++) {
                                    mappedBillerData.add(mapBillerData(BillsPaymentActivity.this, data.getBillerData().get(i)));

                                    billerData.add(data.getBillerData().get(i));
                                    billerData.get(i).setLabel1(getLabel1Layout(BillsPaymentActivity.this).getHint().toString());
                                    billerData.get(i).setLabel2(getLabel2Layout(BillsPaymentActivity.this).getHint().toString());
                                    billerData.get(i).setLabel3(getLabel3Layout(BillsPaymentActivity.this).getHint().toString());
                                    billerData.get(i).setLabel4(getLabel4Layout(BillsPaymentActivity.this).getHint().toString());
                                    billerData.get(i).setLabel5(getLabel5Layout(BillsPaymentActivity.this).getHint().toString());
                                }

                                for (BillerData single_bill : mappedBillerData) {
                                    DebugLog.debugTagged("Biller Desc", "data1 <<" + single_bill.getData1() + ">>");
                                    DebugLog.debugTagged("Biller Desc", "data2 <<" + single_bill.getData2() + ">>");
                                    DebugLog.debugTagged("Biller Desc", "data3 <<" + single_bill.getData3() + ">>");
                                    DebugLog.debugTagged("Biller Desc", "data4 <<" + single_bill.getData4() + ">>");
                                    DebugLog.debugTagged("Biller Desc", "data5 <<" + single_bill.getData5() + ">>");
                                    DebugLog.debugTagged("Biller Desc", "END");
                                }
                                for (BillerData single_bill : billerData) {
                                    DebugLog.debugTagged("Biller Data","data1 <<" + single_bill.getData1() + ">>");
                                    DebugLog.debugTagged("Biller Data","data2 <<" + single_bill.getData2() + ">>");
                                    DebugLog.debugTagged("Biller Data","data3 <<" + single_bill.getData3() + ">>");
                                    DebugLog.debugTagged("Biller Data","data4 <<" + single_bill.getData4() + ">>");
                                    DebugLog.debugTagged("Biller Data","data5 <<" + single_bill.getData5() + ">>");
                                    DebugLog.debugTagged("Biller Data","END");
                                }

                                // The icon shows only when at least one previous transaction came
                                // back, and tapping it opens the picker over the resolved
                                // descriptions.
                                getPreviousTransactionIcon(BillsPaymentActivity.this).setVisibility(View.VISIBLE);

                                getPreviousTransactionIcon(BillsPaymentActivity.this).setOnClickListener(view -> {
                                    showPreviousTransactionDialog(mappedBillerData);
                                });
                            }
                        } else {
                            AnalyticsTracker.logPreviousBillError(mFirebaseAnalytics, data.getMessage(), data.getCode() + " " + data.getMessage(), "web_service");
                            getFirstInputField(BillsPaymentActivity.this).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    } else {
                        AnalyticsTracker.logPreviousBillError(mFirebaseAnalytics, activity.getString(StringResourceIds.noResponse), "<no message returned in web service>", "web_service");
                        getFirstInputField(BillsPaymentActivity.this).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }
            @Override
            public void onFailure(Call<BillerPreviousTransactionRequest> call, Throwable t) {
                AnalyticsTracker.logPreviousBillError(mFirebaseAnalytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                getFirstInputField(BillsPaymentActivity.this).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });
    }

    /**
     * Static accessors that the previous-transactions callback uses to reach this activity's
     * views.
     */
    public static EditText getFirstInputField(BillsPaymentActivity activity) {
        return activity.mEdittextOne;
    }

    public static TextInputLayout getLabel1Layout(BillsPaymentActivity activity) {
        return activity.label1Layout;
    }

    public static TextInputLayout getLabel2Layout(BillsPaymentActivity activity) {
        return activity.label2Layout;
    }

    public static TextInputLayout getLabel3Layout(BillsPaymentActivity activity) {
        return activity.label3Layout;
    }

    public static TextInputLayout getLabel4Layout(BillsPaymentActivity activity) {
        return activity.label4Layout;
    }

    public static TextInputLayout getLabel5Layout(BillsPaymentActivity activity) {
        return activity.label5Layout;
    }

    public static ImageView getPreviousTransactionIcon(BillsPaymentActivity activity) {
        return activity.previousTransactionIcon;
    }

    /**
     * For each label field whose layout is visible, setFieldValue() writes the resolved
     * description into the field. It returns the raw code for dropdown fields and an empty string
     * for typed ones. Example: raw "B2" with description "Branch Two" shows "Branch Two", and
     * data1Value becomes "B2" when field one is a dropdown. Descriptions for fields one and two
     * pass through sanitizeText() first; those for fields three to five do not.
     */
    public final void onPreviousTransactionSelected(androidx.appcompat.app.AlertDialog BillerDialog, final ArrayList<BillerData> PreviousTransactionsData, AdapterView<?> adapterView, View view, int i, long l) {
        BillerDialog.dismiss();

        // The visibility check passes when the layout itself is VISIBLE, even if isShown() is
        // false because a parent is hidden.
        if (label1Layout.isShown() || label1Layout.getVisibility() == View.VISIBLE)
            data1Value = setFieldValue(mEdittextOne, billerData.get(i).getData1(), sanitizeText(PreviousTransactionsData.get(i).getData1()));

        if (label2Layout.isShown() || label2Layout.getVisibility() == View.VISIBLE)
            data2Value = setFieldValue(mEdittextTwo, billerData.get(i).getData2(), sanitizeText(PreviousTransactionsData.get(i).getData2()));

        if (label3Layout.isShown() || label3Layout.getVisibility() == View.VISIBLE)
            data3Value = setFieldValue(mEdittextThree, billerData.get(i).getData3(), PreviousTransactionsData.get(i).getData3());

        if (label4Layout.isShown() || label4Layout.getVisibility() == View.VISIBLE)
            data4Value = setFieldValue(mEdittextFour, billerData.get(i).getData4(), PreviousTransactionsData.get(i).getData4());

        if (label5Layout.isShown() || label5Layout.getVisibility() == View.VISIBLE)
            data5Value = setFieldValue(mEdittextFive, billerData.get(i).getData5(), PreviousTransactionsData.get(i).getData5());

    }

    /**
     * Restores only the first favorite. The biller is matched against the static cache by trimmed
     * code, ignoring case, and selectBiller() sets up its fields. The saved codes and texts are
     * applied only after that, because resetFields() inside selectBiller() empties data1Value to
     * data5Value and every field. The visibility calls at the end show the form even when no
     * cached biller matched.
     */
    public final void restoreFavoriteBiller() {
        if (favoriteBillers == null || favoriteBillers.isEmpty()) return;
        FavoriteBillers restoreBiller = favoriteBillers.get(0);
        String code = restoreBiller.getBillerCode();
        billerCode = code.trim();

        for (Biller biller : DrawerHelper.billers) {
            if (biller.getBillerCode().trim().equalsIgnoreCase(billerCode)) {
                selectBiller(biller);
                break;
            }
        }
        String type = restoreBiller.getBillerType();
        billerType = type.trim();
        data1Value = restoreBiller.getData1();
        data2Value = restoreBiller.getData2();
        data3Value = restoreBiller.getData3();
        data4Value = restoreBiller.getData4();
        data5Value = restoreBiller.getData5();
        restoreField(restoreBiller.getBillerName(), mBillerInstitutionEditText, billerNameLayout);
        restoreField(restoreBiller.getData1Text(), mEdittextOne, label1Layout);
        restoreField(restoreBiller.getData2Text(), mEdittextTwo, label2Layout);
        restoreField(restoreBiller.getData3Text(), mEdittextThree, label3Layout);
        restoreField(restoreBiller.getData4Text(), mEdittextFour, label4Layout);
        restoreField(restoreBiller.getData5Text(), mEdittextFive, label5Layout);
        billerCardLayout.setVisibility(View.VISIBLE);
        mAmountEditText.setVisibility(View.VISIBLE);
        amountCardLayout.setVisibility(View.VISIBLE);
        remarksEditText.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.VISIBLE);
    }

    /**
     * An empty text leaves both the field and its layout as they were, so fields the favorite did
     * not fill keep whatever setupLabelFields() set.
     */
    public final void restoreField(String println, EditText editText, TextInputLayout textInputLayout) {
        if (!StringUtils.isEmpty(println)) {
            editText.setText(println);
            editText.setVisibility(View.VISIBLE);
            textInputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hasRemarks is reset before setupLabelFields(), which sets it again when a label is
     * "Remarks". resetFields() runs before the new biller's values are stored, because it clears
     * the biller field text that is filled right after. The biller fee also goes to
     * DrawerHelper.selectedBranchCode so onCreate() can read it back from the cache.
     */
    public final void selectBiller(Biller biller) {
        amountLabel.requestFocus();
        payButton.setVisibility(View.VISIBLE);
        remarksEditText.setVisibility(View.VISIBLE);
        hasRemarks = false;
        resetFields();
        mBillerInstitutionEditText.setText(biller.getBillerName());
        billerCode = biller.getBillerCode();
        billerType = biller.getBillerType();
        billerFee = biller.getFee();
        DrawerHelper.selectedBranchCode = billerFee;
        selectedBiller = biller;

        // Fee line example: fee "10" shows the biller fee format with "10.00". An empty fee or "0"
        // falls back to the convenience fee, shown with two decimals when it is above zero and
        // hidden otherwise.
        if (!StringUtils.isEmpty(billerFee) && Double.parseDouble(billerFee) > 0) {
            feeText.setText(activity.getString(StringResourceIds.billerFeeFormat, String.format("%.2f", Double.parseDouble(billerFee))));
            feeText.setVisibility(View.VISIBLE);
        } else {
            if (Double.parseDouble(convenienceFee) > 0) {
                feeText.setText(activity.getString(StringResourceIds.convenienceFeeLabel) + " " + String.format("%.2f", Double.parseDouble(convenienceFee)));
                feeText.setVisibility(View.VISIBLE);
            } else {
                feeText.setVisibility(View.GONE);
            }
        }

        // The previous-transactions request is started before the label fields are set up, but its
        // response is handled only after this method has finished.
        fetchPreviousTransactions();
        setupLabelFields(biller);
    }

    /**
     * Starts OnboardingActivity with a single pay-bills item.
     */
    public void showOnboarding() {
        List<OnboardingItem> items = new ArrayList<>();
        items.add(new OnboardingItem(
            activity.getString(StringResourceIds.payBillsOnboardingTitle),
            activity.getString(StringResourceIds.payBillsOnboardingMessage),
            "img_onboard_pay_bills",
            Integer.valueOf(Drawable2.onboardPayBills)
        ));

        OnboardingActivity.start(
            this,
            true,
            "DONE",
            items
        );
    }

    /**
     * Selects the first cached biller whose code equals the "pagibig_service_biller_code" extra
     * exactly. When the code is "356", field one is filled from the payment type extra and locked.
     * The biller field is then disabled and its drawables removed, so the picker cannot be opened
     * again.
     */
    public final void prefillPagibigBiller() {
        String pagibigCode = getIntent().getStringExtra("pagibig_service_biller_code");
        selectBiller(billers.stream().filter(biller -> matchesBillerCode(pagibigCode,biller)).findFirst().orElse(null));
        if (pagibigCode.equals("356")) {
            String paymentType = getIntent().getStringExtra("pagibig_service_payment_type");
            mEdittextOne.setText(paymentType);
            mEdittextOne.setEnabled(false);
            mEdittextOne.setClickable(false);
            mEdittextOne.setCompoundDrawables(null,null,null,null);
        }
        mBillerInstitutionEditText.setEnabled(false);
        mBillerInstitutionEditText.setClickable(false);
        mBillerInstitutionEditText.setCompoundDrawables(null,null,null,null);
    }

    /**
     * The tag chosen here drives later steps: sendPayment(), setFieldValue() and
     * resolveDropdownValue() treat readOnlyTag as a dropdown field that carries a separate code. A
     * read-only field cannot take focus, so a tap reaches its click listener and the dropdown
     * opens. The editable branch removes any click listener left from the previous biller's
     * dropdown.
     */
    public final void setFieldReadOnly(EditText field, boolean readOnly){
        if (readOnly) {
            field.setTag(readOnlyTag);
            field.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableUtils.getTintedIcon(this, Drawable2.dropdownArrow, Color2.dropdownIcon), null);
            field.setFocusable(false);
            field.setLongClickable(false);

        } else {
            field.setTag(editableTag);
            field.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            field.setFocusableInTouchMode(true);
            field.setLongClickable(true);
            field.setOnClickListener(null);
        }
    }

    /**
     * Rebuilds the two parallel lists that the confirmation screen shows. Biller, fields one and
     * two, and Amount are always added. Fields three to five are added only when shown, and
     * Remarks only when the separate remarks box is visible. The fee row follows the same
     * biller-fee-or-convenience-fee rule as selectBiller(). The request code 3 is the one
     * onActivityResult() checks before sending.
     */
    public void openConfirmation() {

        fieldValues.clear();
        fieldNames.clear();

        fieldNames.add("Biller");
        fieldValues.add(mBillerInstitutionEditText.getText().toString());

        fieldNames.add(label1Layout.getHint().toString());
        fieldValues.add(mEdittextOne.getText().toString());

        fieldNames.add(label2Layout.getHint().toString());
        fieldValues.add(mEdittextTwo.getText().toString());

        if(label3Layout.isShown()){
            fieldNames.add(label3Layout.getHint().toString());
            fieldValues.add(mEdittextThree.getText().toString());
        }
        if(label4Layout.isShown()){
            fieldNames.add(label4Layout.getHint().toString());
            fieldValues.add(mEdittextFour.getText().toString());
        }
        if(label5Layout.isShown()){
            fieldNames.add(label5Layout.getHint().toString());
            fieldValues.add(mEdittextFive.getText().toString());
        }

        fieldNames.add("Amount");
        fieldValues.add(mAmountEditText.getText().toString());

        if (!StringUtils.isEmpty(billerFee) && Double.parseDouble(billerFee) > 0) {
            fieldNames.add("Fee");
            fieldValues.add(String.format("%.2f", Double.parseDouble(billerFee)));
        } else {
            if (Double.parseDouble(convenienceFee) > 0) {
                fieldNames.add("Convenience Fee");
                fieldValues.add(String.format("%.2f", Double.parseDouble(convenienceFee)));
            }
        }

        if(remarksEditText.isShown()) {
            fieldNames.add("Remarks");
            fieldValues.add(remarksEditText.getText().toString());
        }

        int i = 0;
        for (String fieldName: fieldNames) {
            String fieldValue = fieldValues.get(i);
            DebugLog.debugTagged("name-value", fieldName + "-" + fieldValue);
            i++;
        }

        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra("toolbar_name_key", confirmTitle);
        intent.putExtra("button_name_key", confirmButtonName);
        intent.putStringArrayListExtra("field_names_key", fieldNames);
        intent.putStringArrayListExtra("field_values_key", fieldValues);
        AnalyticsTracker.logPayBillConfirm(activity);
        startActivityForResult(intent, 3);
    }

    /**
     * The field is always emptied first. Only when both label and text have a value is the text
     * shown; label is returned only for read-only fields. Example: label "B2" with text "Branch
     * Two" on a dropdown field shows "Branch Two" and returns "B2". On a typed field it returns
     * "". If either value is empty, the field stays empty and "" is returned.
     */
    public final String setFieldValue(EditText field, String label, String text) {
        field.getText().clear();
        String field_value = "";
        if (Validators.hasValue(label) && Validators.hasValue(text)) {
            field_value = (readOnlyTag.equals(field.getTag())) ? label : "";
            field.setText(text);
        }
        return field_value;
    }

    /**
     * The progress dialog appears before the early checks, so each early return dismisses it. The
     * request combines billerDestination (code, type and the label1 to label5 names), the field
     * data, the amount from formatAmount() and the remarks. It is kept in lastSendRequest for
     * addFavorite().
     */
    public void sendPayment(String password) {
        final ProgressDialog progress = new ProgressDialog(activity, ResourceIds.plainProgressDialogTheme);
        progress.setCancelable(false);
        progress.setMessage(activity.getString(StringResourceIds.progressMessage));
        progress.show();
        if (isDevOptEnabledManually()) { progress.dismiss(); return; }
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        if (retrofit == null) { progress.dismiss(); return; }
        BillersApi billersApi = retrofit.create(BillersApi.class);

        // Dropdown fields send the chosen code; other fields send their text
        String d1, d1text;
        if (readOnlyTag.equals(mEdittextOne.getTag())) {
            d1 = data1Value;
            d1text = mEdittextOne.getText().toString();
        } else {
            if (!label1Layout.getHint().toString().equalsIgnoreCase("remarks")) {
                d1 = mEdittextOne.getText().toString();
                d1text = mEdittextOne.getText().toString();
            } else {
                d1 = "";
                d1text = "";
            }
        }

        String d2, d2text;
        if (readOnlyTag.equals(mEdittextTwo.getTag())) {
            d2 = data2Value;
            d2text = mEdittextTwo.getText().toString();
        } else {
            if (!label2Layout.getHint().toString().equalsIgnoreCase("remarks")) {
                d2 = mEdittextTwo.getText().toString();
                d2text = mEdittextTwo.getText().toString();
            } else {
                d2 = "";
                d2text = "";
            }
        }

        String d3, d3text;
        if (readOnlyTag.equals(mEdittextThree.getTag())) {
            d3 = data3Value;
            d3text = mEdittextThree.getText().toString();
        } else {
            if (!label3Layout.getHint().toString().equalsIgnoreCase("remarks")) {
                d3 = mEdittextThree.getText().toString();
                d3text = mEdittextThree.getText().toString();
            } else {
                d3 = "";
                d3text = "";
            }
        }

        String d4, d4text;
        if (readOnlyTag.equals(mEdittextFour.getTag())) {
            d4 = data4Value;
            d4text = mEdittextFour.getText().toString();
        } else {
            if (!label4Layout.getHint().toString().equalsIgnoreCase("remarks")) {
                d4 = mEdittextFour.getText().toString();
                d4text = mEdittextFour.getText().toString();
            } else {
                d4 = "";
                d4text = "";
            }
        }

        String d5, d5text;
        if (readOnlyTag.equals(mEdittextFive.getTag())) {
            d5 = data5Value;
            d5text = mEdittextFive.getText().toString();
        } else {
            if (!label5Layout.getHint().toString().equalsIgnoreCase("remarks")) {
                d5 = mEdittextFive.getText().toString();
                d5text = mEdittextFive.getText().toString();
            } else {
                d5 = "";
                d5text = "";
            }
        }

        final BillerData billerData = new BillerData(d1, d2, d3, d4, d5, d1text, d2text, d3text, d4text, d5text);

        // With no remarks label, remarks come from the separate box. Otherwise they come from the
        // label field whose hint is "remarks", and if several match, the last one wins.
        if (!hasRemarks) {
            remarks = remarksEditText.getText().toString();
        } else {
            if (label1Layout.getHint().toString().equalsIgnoreCase("remarks")) remarks = mEdittextOne.getText().toString();
            if (label2Layout.getHint().toString().equalsIgnoreCase("remarks")) remarks = mEdittextTwo.getText().toString();
            if (label3Layout.getHint().toString().equalsIgnoreCase("remarks")) remarks = mEdittextThree.getText().toString();
            if (label4Layout.getHint().toString().equalsIgnoreCase("remarks")) remarks = mEdittextFour.getText().toString();
            if (label5Layout.getHint().toString().equalsIgnoreCase("remarks")) remarks = mEdittextFive.getText().toString();
        }

        final BillerDestination billerDestination = new BillerDestination(billerCode, billerType, label1, label2, label3, label4, label5);

        final BillerSendRequest sendRequest = new BillerSendRequest(password, billerDestination, billerData, amount, remarks);
        lastSendRequest = sendRequest;
        Call<BillerSendRequest> call2 = billersApi.submitBillPayment(sendRequest);
        call2.enqueue(new Callback<BillerSendRequest>() {
            @Override
            public void onResponse(Call<BillerSendRequest> call, retrofit2.Response<BillerSendRequest> apiResponse) {
                progress.dismiss();

                DebugLog.debug(sendRequest.toString());

                if (apiResponse == null || !apiResponse.isSuccessful()) {
                    DrawerHelper.currentPage = 0;
                    DebugLog.error(activity, "Error " + apiResponse.code() + " - " + apiResponse.message());
                    if (checkIfServerError(apiResponse.code())) {
                        AnalyticsTracker.logSubmitBillError(mFirebaseAnalytics, activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorMessage), apiResponse.code() + " " + apiResponse.message(), "server");
                    } else {
                        AnalyticsTracker.logSubmitBillError(mFirebaseAnalytics, activity.getString(StringResourceIds.networkError), apiResponse.code() + " " + apiResponse.message(), "network");
                    }
                    showUnsuccessfulResponse(apiResponse.code(), activity);
                } else {
                    BillerSendRequest data = apiResponse.body();
                    if (data != null) {
                        // On code 0, "Reference No." and "Date" are put at the front of the lists
                        // built by openConfirmation(), and ResultActivity opens with request code
                        // 1024. openConfirmation() clears the lists again, so these rows do not
                        // pile up.
                        if (data.getCode() == 0) {
                            AnalyticsTracker.logPayBillSuccess(mFirebaseAnalytics);
                            Intent intent = new Intent(activity, ResultActivity.class);
                            intent.putExtra("toolbar_name_key", payBillsTitle);
                            intent.putExtra("show_favorite_biller_button_key", isShowFavoriteButton(BillsPaymentActivity.this));
                            intent.putExtra("status_name_key", data.getMessage());
                            intent.putExtra("favorite_count_flag_key",getFavoriteCountFlag(BillsPaymentActivity.this));
                            intent.putExtra("favorite_max_flag_key",getFavoriteMaxFlag(BillsPaymentActivity.this));

                            fieldNames.add(0,"Reference No.");
                            fieldValues.add(0,data.getTransactionNo());
                            fieldNames.add(1,"Date");
                            fieldValues.add(1, DateUtils.convertDateTimeFormat(data.getTransactionDate()));

                            intent.putStringArrayListExtra("field_names_key", fieldNames);
                            intent.putStringArrayListExtra("field_values_key", fieldValues);
                            startActivityForResult(intent, 1024);
                        } else {
                            // Reply code -114 forces a logout with the server's message and skips
                            // all other handling.
                            if (data.getCode() == -114 && activity instanceof IdleLogoutActivity) {
                                ((IdleLogoutActivity) activity).forceLogout(data.getMessage());
                                return;
                            }
                            if (data.getMessage() == null) {
                                DialogUtils.showMessage(activity,activity.getString(StringResourceIds.transactionFailed));
                            } else {
                                DebugLog.debug("" + data.getCode());
                                DebugLog.debug("" + data.getMessage());
                                // DrawerHelper.currentPage goes up by one for each reply whose
                                // message equals AppConfig.incorrectPasswordMessage. Any other
                                // failure message, an unsuccessful HTTP reply or a network failure
                                // sets it back to 0.
                                if(data.getMessage().equals(AppConfig.incorrectPasswordMessage))
                                    DrawerHelper.currentPage += 1;
                                else
                                    DrawerHelper.currentPage = 0;
                                AnalyticsTracker.logSubmitBillError(mFirebaseAnalytics, data.getMessage(), data.getCode() + " " + data.getMessage(), "web_service");
                                DialogUtils.showTitledMessage(activity,"",data.getMessage());
                            }
                        }
                    } else {
                        AnalyticsTracker.logSubmitBillError(mFirebaseAnalytics, activity.getString(StringResourceIds.noResponse), "<no message returned in web service>", "web_service");
                        DialogUtils.showMessage(activity,activity.getString(StringResourceIds.noResponse));
                    }
                }
            }
            @Override
            public void onFailure(Call<BillerSendRequest> call, Throwable t) {
                DrawerHelper.currentPage = 0;
                progress.dismiss();
                AnalyticsTracker.logSubmitBillError(mFirebaseAnalytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                // A socket timeout gets its own dialog; every other failure shows the generic
                // request-failed message.
                if (t instanceof SocketTimeoutException) {
                    showTimeoutDialog(activity);
                } else {
                    DialogUtils.showMessage(activity,activity.getString(StringResourceIds.requestFailed));
                }
            }
        });
    }

    /**
     * Clears all text, error marks and selected codes, and redraws the fee line from whatever
     * billerFee and convenienceFee currently hold. Label visibility, hints and field tags are left
     * alone; setupLabelFields() sets those for the next biller.
     */
    public void resetFields() {
        billerCardLayout.setVisibility(View.VISIBLE);
        amountCardLayout.setVisibility(View.VISIBLE);
        mAmountEditText.setText("");
        remarksEditText.setText("");
        mBillerInstitutionEditText.setText("");
        mEdittextOne.setText("");
        mEdittextTwo.setText("");
        mEdittextThree.setText("");
        mEdittextFour.setText("");
        mEdittextFive.setText("");
        mBillerInstitutionEditText.setError(null);
        mEdittextOne.setError(null);
        mEdittextTwo.setError(null);
        mEdittextThree.setError(null);
        mEdittextFour.setError(null);
        mEdittextFive.setError(null);
        mAmountEditText.setError(null);

        if (!StringUtils.isEmpty(billerFee) && Double.parseDouble(billerFee) > 0) {
            feeText.setText(activity.getString(StringResourceIds.billerFeeFormat, String.format("%.2f", Double.parseDouble(billerFee))));
            feeText.setVisibility(View.VISIBLE);
        } else {
            if (Double.parseDouble(convenienceFee) > 0) {
                feeText.setText(activity.getString(StringResourceIds.convenienceFeeLabel) + " " + String.format("%.2f", Double.parseDouble(convenienceFee)));
                feeText.setVisibility(View.VISIBLE);
            } else {
                feeText.setVisibility(View.GONE);
            }
        }
        data1Value = "";
        data2Value = "";
        data3Value = "";
        data4Value = "";
        data5Value = "";
    }

    /**
     * The amount is parsed and written back through StringUtils.formatDecimal, which runs the
     * amount text watcher again. The result is then parsed once more into amount, which
     * sendPayment() sends.
     */
    public void formatAmount() {
        Double amount_dbl = Double.valueOf(StringUtils.AmountParser.parseAmount(mAmountEditText.getText().toString()));
        mAmountEditText.setText(StringUtils.formatDecimal(amount_dbl));
        amount = StringUtils.AmountParser.parseAmount(mAmountEditText.getText().toString());
        DebugLog.debug("" + amount);

    }

    /**
     * Resolves each of the five values against the selected biller's dropdown for the same
     * position. This depends on selectedBiller and on the field tags being set for that biller.
     */
    public final BillerData resolveBillerData(BillerData single_bill) {
        String s1 = resolveDropdownValue(this.mEdittextOne, this.selectedBiller.getLabel1Dropdown(), single_bill.getData1());
        String s2 = resolveDropdownValue(this.mEdittextTwo, this.selectedBiller.getLabel2Dropdown(), single_bill.getData2());
        String s3 = resolveDropdownValue(this.mEdittextThree, this.selectedBiller.getLabel3Dropdown(), single_bill.getData3());
        String s4 = resolveDropdownValue(this.mEdittextFour, this.selectedBiller.getLabel4Dropdown(), single_bill.getData4());
        String s5 = resolveDropdownValue(this.mEdittextFive, this.selectedBiller.getLabel5Dropdown(), single_bill.getData5());

        return new BillerData(s1, s2, s3, s4, s5);
    }

    /**
     * An empty value gives "". A typed field, or one without options, returns the value unchanged.
     * A dropdown field returns the description of the first option whose code matches the value
     * ignoring case, skipping options with a blank code or description. Example: value "b2" with
     * option ("B2", "Branch Two") gives "Branch Two", and no match gives "".
     */
    public final String resolveDropdownValue(EditText editText, LabelDropdown labelDropdown, String value) {
        if (Validators.hasValue(value)) {
            if (this.readOnlyTag.equals(editText.getTag()) && hasDropdownOptions(labelDropdown)) {
                for (BillerDropdown option : labelDropdown.getBillerDropDown()) {
                    if (Validators.hasValue(option.getCode()) && Validators.hasValue(option.getDescription())) {
                        if (option.getCode().equalsIgnoreCase(value)) return option.getDescription();
                    }
                }
            } else {
                return value;
            }
        }

        return "";
    }

    /**
     * True only for a non-null dropdown with a non-null list of at least one option.
     */
    public final boolean hasDropdownOptions(LabelDropdown labelDropdown) {
        return labelDropdown != null && labelDropdown.getBillerDropDown() != null && labelDropdown.getBillerDropDown().size() > 0;
    }

    /**
     * Exact, case-sensitive match on the biller code.
     */
    public static boolean matchesBillerCode(String pagibigCode, Biller biller) {
        return pagibigCode.equals(biller.getBillerCode());
    }

    public static int getFavoriteCountFlag(BillsPaymentActivity activity) {
        return activity.favoriteCountFlag;
    }

    public static int getFavoriteMaxFlag(BillsPaymentActivity activity) {
        return activity.favoriteMaxFlag;
    }

    /**
     * Each field is set up from the biller's label and dropdown. The label sent in the payment
     * destination is left empty when the label is "remarks", because that field's text is sent as
     * remarks instead.
     */
    public final void setupLabelFields(Biller biller) {
        setupLabelField(label1Layout, mEdittextOne, biller.getLabel1(), biller.getLabel1Dropdown());
        label1 = (Validators.hasValue(biller.getLabel1()) && !biller.getLabel1().equalsIgnoreCase("remarks")) ? biller.getLabel1() : "";

        setupLabelField(label2Layout, mEdittextTwo, biller.getLabel2(), biller.getLabel2Dropdown());
        label2 = (Validators.hasValue(biller.getLabel2()) && !biller.getLabel2().equalsIgnoreCase("remarks")) ? biller.getLabel2() : "";

        setupLabelField(label3Layout, mEdittextThree, biller.getLabel3(), biller.getLabel3Dropdown());
        label3 = (Validators.hasValue(biller.getLabel3()) && !biller.getLabel3().equalsIgnoreCase("remarks")) ? biller.getLabel3() : "";

        setupLabelField(label4Layout, mEdittextFour, biller.getLabel4(), biller.getLabel4Dropdown());
        label4 = (Validators.hasValue(biller.getLabel4()) && !biller.getLabel4().equalsIgnoreCase("remarks")) ? biller.getLabel4() : "";

        setupLabelField(label5Layout, mEdittextFive, biller.getLabel5(), biller.getLabel5Dropdown());
        label5 = (Validators.hasValue(biller.getLabel5()) && !biller.getLabel5().equalsIgnoreCase("remarks")) ? biller.getLabel5() : "";
    }

    /**
     * An empty label hides the layout and leaves the field's tag as it was. A "Remarks" label
     * hides the separate remarks box and sets hasRemarks. Options missing a code or description
     * are dropped. If at least one pair is left, the field becomes a read-only dropdown whose
     * click opens the picker; otherwise it stays typed.
     */
    public final void setupLabelField(TextInputLayout inputLayout, EditText editText, String label, LabelDropdown labelDropdown) {
        if (Validators.hasValue(label)) {
            inputLayout.setVisibility(View.VISIBLE);
            inputLayout.setHint(label);
            if ("Remarks".equalsIgnoreCase(label)) {
                remarksEditText.setVisibility(View.GONE);
                hasRemarks = true;
            }
            if (hasDropdownOptions(labelDropdown)) {
                final ArrayList<String> codes = new ArrayList<>();
                final ArrayList<String> descriptions = new ArrayList<>();
                for (BillerDropdown option : labelDropdown.getBillerDropDown()) {
                    if (Validators.hasValue(option.getCode()) && Validators.hasValue(option.getDescription())) {
                        codes.add(option.getCode());
                        descriptions.add(option.getDescription());
                    }
                }
                if (codes.size() > 0 && descriptions.size() > 0 && codes.size() == descriptions.size()) {
                    setFieldReadOnly(editText, true);
                    editText.setOnClickListener(view -> openDropdown(editText, label, codes, descriptions, view));
                } else {
                    setFieldReadOnly(editText, false);
                }
            } else {
                setFieldReadOnly(editText, false);
            }
        } else {
            inputLayout.setVisibility(View.GONE);
        }
    }

    public final void openDropdown(EditText editText, String labelName, final ArrayList<String> codes, final ArrayList<String> descriptions, View view) {
        showDropdownDialog(editText, labelName, codes, descriptions);
    }

    /**
     * Hides the keyboard and lists the descriptions. The tapped index picks the code at the same
     * position, since codes and descriptions were filled together in setupLabelField().
     */
    public final void showDropdownDialog(EditText editText, String labelName, final ArrayList<String> codes, final ArrayList<String> descriptions) {
        KeyboardUtils.hideKeyboard(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select " + labelName);
        builder.setItems(descriptions.toArray(new String[0]), (dialogInterface, which) -> onDropdownItemSelected(codes, descriptions, editText, dialogInterface, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Only the logged description is sanitized; the field shows the description exactly as
     * received.
     */
    public final void onDropdownItemSelected(final ArrayList<String> codes, final ArrayList<String> descriptions, final EditText editText, DialogInterface dialogInterface, int index) {
        DebugLog.debugTagged("code",codes.get(index));
        DebugLog.debugTagged("description",sanitizeText(descriptions.get(index)));
        setDropdownSelection(editText, codes.get(index), descriptions.get(index));
    }

    /**
     * The field is matched by identity to decide which data*Value receives the code; any other
     * field only has its text set.
     */
    public final void setDropdownSelection(EditText editText, String code, String description) {
        editText.setText(description);
        if (editText == mEdittextOne) data1Value = code;
        else if (editText == mEdittextTwo) data2Value = code;
        else if (editText == mEdittextThree) data3Value = code;
        else if (editText == mEdittextFour) data4Value = code;
        else if (editText == mEdittextFive) data5Value = code;
    }

    /**
     * Index 2 of getCompoundDrawables() is the right-hand drawable, where the dropdown arrow sits,
     * and it is tinted only when present.
     */
    public final void tintDropdownIcon(EditText editText) {
        Drawable[] drawables = editText.getCompoundDrawables();
        android.graphics.drawable.Drawable drawable = drawables[2];
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(Color2.dropdownIcon), PorterDuff.Mode.SRC_ATOP));
        }
    }

    /**
     * Drops every character except ASCII letters, digits, space, the punctuation . , & / @ - and
     * the straight, curly and back quote marks. Example: "Main St. #5" becomes "Main St. 5".
     */
    public String sanitizeText(String oldString) {
        String newString = oldString.replaceAll("[^A-Za-z0-9.,&/@\\-'‘’`\\u0020]", "");
        DebugLog.debugTagged("newString", newString);
        return newString;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.setCurrentScreen(activity, this, "Pay Bill");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the up arrow included, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    // ===============================
    // Activity Result
    // ===============================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 13 for request 3 carries the password under AppConfig.passwordPrefKey for
        // sendPayment(), and nothing is sent without a network. Result 18 from any request adds a
        // favorite under the returned template name.
        if (requestCode == 3 && resultCode == 13) {
            data.getStringExtra("token_key");

            if (ApiClient.isNetworkAvailable(this)) {
                sendPayment(data.getStringExtra(AppConfig.passwordPrefKey));
            } else {
                DialogUtils.showMessage(BillsPaymentActivity.this, activity.getString(StringResourceIds.noConnection));
            }

        } else if (resultCode == 18) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // A missing template name gives an empty string, and addFavorite() is still called
                // with it.
                String templateName = extras.getString("favorite_biller_template_name_key", "");
                addFavorite(templateName);
            }
        }
    }

    /**
     * The list starts with every name, and a tapped position selects billers.get(position),
     * relying on billerNames and billers having the same order.
     */
    public void showBillerPicker() {
        AlertDialog.Builder bankPickerBuilder = new AlertDialog.Builder(this);
        final BankPickerBinding dialogBinding = BankPickerBinding.inflate(this.getLayoutInflater());
        bankPickerBuilder.setView(dialogBinding.getRoot());
        final AlertDialog dialog = bankPickerBuilder.create();
        DialogUtils.styleDialog(dialog);

        final ListView bankPickerListView = dialogBinding.listView;
        final EditText input = dialogBinding.searchInput;

        if (bankPickerListView != null) {
            ArrayAdapter<String> bankAdapter = new ArrayAdapter<>(this, Str.billerListItem, billerNames);
            bankPickerListView.setAdapter(bankAdapter);

            bankPickerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    invokeSelectBiller(BillsPaymentActivity.this,billers.get(i));
                    dialog.dismiss();
                }
            });

            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
                }

                @Override
                public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
                    // Each change rebuilds filteredBillerNames and filteredBillers together,
                    // keeping names whose lowercase form contains the lowercase search text
                    // (Locale.US). An empty search matches every name. The adapter and click
                    // handler are replaced so a tapped position now indexes filteredBillers.
                    // Example: typing "wat" keeps "City Water" and its biller at the same
                    // position.
                    filteredBillers.clear();
                    filteredBillerNames.clear();
                    for (int ii = 0; ii <= billerNames.size() - 1; ii++) {
                        if (billerNames.get(ii).toLowerCase(Locale.US).contains(charSequence.toString().toLowerCase(Locale.US))) {
                            filteredBillerNames.add(billerNames.get(ii));
                            filteredBillers.add(billers.get(ii));
                        }
                    }
                    ArrayAdapter<String> filteredBankAdapter = new ArrayAdapter<String>(activity, Str.billerListItem, filteredBillerNames);
                    bankPickerListView.setAdapter(filteredBankAdapter);
                    bankPickerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            invokeSelectBiller(BillsPaymentActivity.this,filteredBillers.get(i));
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public void afterTextChanged(final Editable editable) {
                }
            });
        }
    }
}
