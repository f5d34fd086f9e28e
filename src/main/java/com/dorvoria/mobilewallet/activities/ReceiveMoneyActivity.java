/*
 * Collects an optional amount for a money request and opens the QR code screen that presents it,
 * using the stored full name as the account name. onCreate builds the views through
 * initiateBinding and reads the balance and toolbar mode from the intent extras. In "quick" mode
 * it locks the drawer closed so the home button acts as back; otherwise it sets up a working
 * navigation drawer. Text watchers regroup the amount and reformat the account number as
 * characters arrive, detaching themselves around each setText so their own rewrite does not
 * re-trigger them. The confirm button trims the name, normalizes and range-checks the amount, then
 * launches the QR screen; validation failures are marked on the field and repeated in an alert.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import binding.ActivityReceiveMoneyBinding;
import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;
import app.ui.DrawerHelper;
import app.wallet.OnboardingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Receive Money activity
 */
public class ReceiveMoneyActivity extends IdleLogoutActivity {

    /**
     * Set to this in onCreate before initiateBinding runs, so the button listeners and validators
     * can use it as the Context for dialogs, strings and launches.
     */
    public Activity activity;

    // UI COMPONENTS
    public DrawerLayout drawerLayout;              // layout
    public NavigationView navigationView;          // nav view
    public Toolbar toolbar;                        // toolbar
    public EditText fullNameField;                 // input fields
    public EditText accountNumberField;
    public EditText amountField;
    public EditText descriptionField;
    public TextView titleText;
    public TextView noticeText;
    public TextInputLayout fullNameLayout;
    public LinearLayout noticeLayout;

    public ActivityReceiveMoneyBinding binding;

    /**
     * Created in onCreate and attached to the account number field; the watcher removes and
     * re-adds itself around its own text rewrite.
     */
    public TextWatcher accountNumberWatcher; // format acct no while entering

    /**
     * Clears the field's error as soon as it holds any text; a change that leaves the field empty
     * keeps whatever error is set.
     */
    private void clearErrorOnTyping(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!(s.toString().isEmpty())) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Must run before any field is touched. It inflates the layout, sets it as the content view,
     * copies each bound view into the public fields, then wires the three buttons and the amount
     * formatting.
     */
    private void initiateBinding() {

        // Initiate view binding
        binding = ActivityReceiveMoneyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fullNameLayout = binding.fullNameLayout;
        titleText = binding.titleText;
        navigationView = binding.navigationView;
        descriptionField = binding.descriptionField;
        accountNumberField = binding.accountNumberField;
        noticeLayout = binding.noticeLayout;
        noticeText = binding.noticeText;
        amountField = binding.amountField;
        fullNameField = binding.fullNameField;
        toolbar = binding.appBar.toolbar;
        drawerLayout = binding.drawerLayout;

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // 0. Trim Full name field
                trimFullName();

                // 1. Format amount field
                formatAmountField();

                // 2. validate amount
                boolean isAmountValid = validateAmount();

                // An invalid amount stops here, because validateAmount has already marked the
                // field and shown the alert. An empty amount passes, since only non-empty text is
                // range-checked.
                if (!isAmountValid) {
                    return;
                }

                // 3. input fields are valid. Proceed

                String accountName = getFullNameField(ReceiveMoneyActivity.this).getText().toString();
                // Separators are stripped so the next screen gets a plain number; for example,
                // "1,250.50" becomes "1250.50".
                String amount = getAmountField(ReceiveMoneyActivity.this).getText().toString().replace(",", "");

                // An empty amount is passed on as null, so the QR screen receives no amount.
                if (!Validators.isNotEmpty(amount)) {
                    amount = null;
                }

                // The name field is filled from preferences and cannot be edited here, so this
                // choice depends on whether a full name was stored; without one, only the amount
                // is passed.
                if (Validators.isNotEmpty(accountName)) {
                    ReceiveMoneyQRCodeActivity.startWithAccountAndAmount(activity, accountName, amount);

                } else {
                    ReceiveMoneyQRCodeActivity.startWithAmount(activity, amount);
                }
            }
        });

        // This button formats the amount and runs the combined amount-and-account validation; its
        // only visible effects are field errors and alerts, and it never opens a screen.
        binding.clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // 1. Format amount field
                formatAmountField();

                // 2. Validate Amount and Payor Account Number
                validateAmountAndAccount();
            }
        });

        binding.helpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // show onboarding
                showOnboarding();
            }
        });

        setupAmountFormatting();
    }

    /**
     * Writes the trimmed text back so any later read of the field has no surrounding spaces.
     */
    public final void trimFullName() {

        String trimmedName = fullNameField.getText().toString().trim();
        fullNameField.setText(trimmedName);
    }

    /**
     * Formats Amount Field
     */
    public void formatAmountField() {

        String amount = amountField.getText().toString();
        // normalizeAmount rewrites the raw text. setText then fires the amount watcher again,
        // which reapplies comma grouping to the normalized value.
        String formattedAmount = StringUtils.normalizeAmount(amount);
        amountField.setText(formattedAmount);
    }

    // show Onboarding screen
    public void showOnboarding() {

        // fill in items
        List<OnboardingItem> onBoardingItems = new ArrayList<>();
        // Builds a one-page onboarding list from the receive-money title and description strings
        // and opens it with a "DONE" button label.
        onBoardingItems.add(new OnboardingItem(activity.getString(StringResourceIds.receiveMoneyOnboardingTitle), activity.getString(StringResourceIds.receiveMoneyOnboardingDescription), "onbrdng_receivemoney"));

        OnboardingActivity.start(
                this,
                true,
                "DONE",
                onBoardingItems);
    }

    // Formats the amount with separators as user enters each digit
    public void setupAmountFormatting() {

        amountField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //no implementation
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //no implementation
            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    // The watcher removes itself before changing the text, because each setText
                    // would call afterTextChanged again and recurse. It is re-added on both the
                    // normal path and the exception path.
                    getAmountField(ReceiveMoneyActivity.this).removeTextChangedListener(this);
                    String value = getAmountField(ReceiveMoneyActivity.this).getText().toString();

                    if (!StringUtils.isBlank(value)) {

                        // A leading dot becomes "0." so the value always starts with a digit; for
                        // example, typing "." leaves "0." in the field.
                        if (value.startsWith(".")) {
                            getAmountField(ReceiveMoneyActivity.this).setText("0.");
                        }

                        // A leading zero not followed by a dot empties the field. Typing "0" as
                        // the first character clears it, so only "0." can start with zero.
                        if (value.startsWith("0") && !value.startsWith("0.")) {
                            getAmountField(ReceiveMoneyActivity.this).setText("");
                        }

                        // Grouping is rebuilt from scratch: existing commas are removed and
                        // formatWithCommas regroups the bare digits, so "1,2345" is regrouped from
                        // "12345".
                        String str = getAmountField(ReceiveMoneyActivity.this).getText().toString().replaceAll(",", "");

                        if (!value.equals("")) {
                            getAmountField(ReceiveMoneyActivity.this).setText(StringUtils.formatWithCommas(str));

                            // setText moves the cursor, so it is put back at the end to let typing
                            // continue after the last digit.
                            getAmountField(ReceiveMoneyActivity.this).setSelection(getAmountField(ReceiveMoneyActivity.this).getText().toString().length());
                        }
                    }

                    getAmountField(ReceiveMoneyActivity.this).addTextChangedListener(this);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    getAmountField(ReceiveMoneyActivity.this).addTextChangedListener(this);
                }
            }
        });

        // format amount on focus change
        amountField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Formats only when focus leaves a field that holds non-blank text.
                if (!hasFocus) {

                    String text = getAmountField(ReceiveMoneyActivity.this).getText().toString();

                    if (!StringUtils.isBlank(text)) {
                        formatAmountField();
                    }
                }
            }
        });
    }

    /**
     * Validates amount
     *
     * @return <b>true</b> if validated successfully<br>
     * <b>false</b> if validation error occurs
     */
    public final boolean validateAmount() {

        // Commas are dropped before parsing, and a non-empty value that fails to parse keeps 0.0
        // and so is rejected; for example, "12a" is rejected while an empty field passes.
        String amount = amountField.getText().toString().replace(",", "");

        double amountForCheck = 0.0;

        try {
            amountForCheck = Double.valueOf(amount);
        } catch (Exception ex) {
        }

        if (Validators.isNotEmpty(amount)) {

            // The accepted range is strictly between 0 and 10000000000; for example, "0.00" and
            // "10,000,000,000" are both rejected, while "9,999,999,999.99" passes.
            if (amountForCheck <= 0.0 || amountForCheck >= 10000000000.0) {
                amountField.setError("Please enter a valid amount");
                amountField.requestFocus();

                new AlertDialog.Builder(activity)
                        .setMessage("Amount is invalid")
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();

                return false;
            }
        }

        return true;
    }

    /**
     * Validates amount and account number
     *
     * @return <b>true</b> if validated successfully<br>
     * <b>false</b> if validation error occurs
     */
    public final boolean validateAmountAndAccount() {

        // Unlike validateAmount, an empty amount fails here with a required-field error, and there
        // is no upper bound on the value.
        String amount = amountField.getText().toString().replace(",", "");
        double amountForCheck = 0.0;

        try {
            amountForCheck = Double.valueOf(amount);
        } catch (Exception ex) {
        }

        boolean isValid = false;
        boolean isAmountValid = false;

        if (!Validators.isNotEmpty(amount)) {
            amountField.setError(activity.getString(StringResourceIds.fieldRequired));
            amountField.requestFocus();

            new AlertDialog.Builder(activity)
                    .setMessage("Amount is required")
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();

        } else if (amountForCheck <= 0.0) {
            amountField.setError("Please enter a valid amount");
            amountField.requestFocus();

            new AlertDialog.Builder(activity)
                    .setMessage("Amount is invalid")
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();

        } else {
            // amount is valid
            isAmountValid = true;
        }

        String payorAccountNo = accountNumberField.getText().toString();

        // The account checks always set the field error, but they take focus and show an alert
        // only when the amount was valid. That way a single call never shows more than one alert.
        if (!Validators.isNotEmpty(payorAccountNo)) {
            accountNumberField.setError(activity.getString(StringResourceIds.fieldRequired));

            if (isAmountValid) {
                accountNumberField.requestFocus();

                new AlertDialog.Builder(activity)
                        .setMessage("Payor's HelloMoney account number is required")
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }

        } else if (!Validators.hasExactLength(payorAccountNo, 15)) {
            // The text is checked as it appears in the field, which must be exactly 15 characters
            // including anything the account watcher inserted.
            accountNumberField.setError("Please enter a valid HelloMoney account number");

            if (isAmountValid) {
                accountNumberField.requestFocus();

                new AlertDialog.Builder(activity)
                        .setMessage("Payor's HelloMoney account number is invalid")
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }

        } else {
            // account no is valid
            isValid = isAmountValid;
        }

        // True only when both the amount and the account number passed their checks.
        return isValid;
    }


    // STARTING VALUES
    public String availableBalance;
    /**
     * Read from the "toolbar_key" extra; "quick", in any letter case, selects the locked drawer
     * and the back-button behaviour.
     */
    public String toolbarMode; // MODE for toolbar: quick or other

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activity = this;

        // Set and inflate view content
        initiateBinding();

        // get previous activity values
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            availableBalance = bundle.getString("AVAILABLE_BALANCE_KEY");
            toolbarMode = bundle.getString("toolbar_key");
        }

        Drawable hamburgerDrawable;

        // In quick mode the drawer is locked closed and the toolbar icon works as back. Otherwise
        // the drawer header receives the balance, and menu taps go to DrawerNavigationListener.
        if (toolbarMode.equalsIgnoreCase("quick")) {

            hamburgerDrawable = DrawableUtils.getTintedDrawable(activity, Drawable2.menuIcon, Color2.accentColor);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        } else {

            hamburgerDrawable = DrawableUtils.getTintedDrawable(activity, Drawable2.menuIconAlt, Color2.accentColor);
            DrawerHelper.setupDrawerHeader(getApplicationContext(), navigationView, availableBalance, drawerLayout);
            navigationView.setNavigationItemSelectedListener(new DrawerHelper.DrawerNavigationListener(activity, navigationView, drawerLayout, availableBalance));
        }

        // Set tinted hamburger icon for drawer
        toolbar.setNavigationIcon(hamburgerDrawable);

        // Set toolbar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The notice section is hidden in both toolbar modes.
        noticeText.setVisibility(View.GONE);
        noticeLayout.setVisibility(View.GONE);

        accountNumberWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                String accountNumberEntered = charSequence.toString();

                // Each change strips dashes, reformats the whole number and moves the cursor to
                // the end. The watcher detaches during setText so the rewrite does not call
                // onTextChanged again, and an emptied field keeps any error.
                if (!accountNumberEntered.isEmpty()) {

                    getAccountNumberField(ReceiveMoneyActivity.this).setError(null);
                    accountNumberEntered = accountNumberEntered.replaceAll("-", "");
                    accountNumberEntered = StringUtils.formatAccountNumber(accountNumberEntered);
                    getAccountNumberField(ReceiveMoneyActivity.this).removeTextChangedListener(this);
                    getAccountNumberField(ReceiveMoneyActivity.this).setText(accountNumberEntered);
                    getAccountNumberField(ReceiveMoneyActivity.this).addTextChangedListener(this);
                    getAccountNumberField(ReceiveMoneyActivity.this).setSelection(accountNumberEntered.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        // The amount field gets only error clearing here; the account field's watcher clears its
        // own error.
        clearErrorOnTyping(amountField);
        accountNumberField.addTextChangedListener(accountNumberWatcher);

        // This listener replaces the one set in setupAmountFormatting, because a view holds a
        // single focus listener. Gaining focus strips the commas for editing, and losing focus
        // normalizes the amount again.
        amountField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    String text = getAmountField(ReceiveMoneyActivity.this).getText().toString().trim().replace(",", "");
                    getAmountField(ReceiveMoneyActivity.this).setText(text);

                } else {
                    formatAmountField();
                }
            }
        });

        // Check if Onboarding screen should be shown
        boolean isShowCollectTutorial = PreferenceUtils.getBoolean(
                ReceiveMoneyActivity.this, "pref_show_collect_tutorial", true);

        // The preference defaults to true, so the tutorial opens on the first visit; the flag is
        // then stored as false so it stays hidden afterwards.
        if (isShowCollectTutorial) {
            showOnboarding();

            // Set pref so this tutorial will not pop up again
            PreferenceUtils.putBoolean(
                    ReceiveMoneyActivity.this, "pref_show_collect_tutorial", false);
        }

        titleText.setText(activity.getString(StringResourceIds.receiveMoneyTitle));
        fullNameLayout.setHint(activity.getString(StringResourceIds.accountNameHint));

        // The name comes from preferences, or is empty if none was stored, and the field is made
        // non-focusable and non-clickable so the user cannot edit it.
        fullNameField.setText(PreferenceUtils.getString(activity, "pref_user_full_name", ""));
        fullNameField.setFocusable(false);
        fullNameField.setClickable(false);
    }

    // Home button closes the screen in quick mode, otherwise it works the drawer
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // Quick mode has no usable drawer, so the home button closes the screen. Otherwise
                // it opens the drawer, hides the keyboard and moves focus to the drawer layout.
                if (toolbarMode.equalsIgnoreCase("quick")) {
                    finish();
                } else {
                    // drawer only when not in quick mode
                    drawerLayout.openDrawer(GravityCompat.START);

                    // hide keyboard
                    KeyboardUtils.hideKeyboard(activity);
                    drawerLayout.requestFocus();
                }

                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Log screen view for analytics
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Receive Money");
    }

    /**
     * These static accessors let the anonymous listeners reach the fields and validators through
     * ReceiveMoneyActivity.this.
     */
    public static EditText getFullNameField(ReceiveMoneyActivity activity) {

        return activity.fullNameField;
    }

    public static void trimFullNameOf(ReceiveMoneyActivity activity) {
        activity.trimFullName();
    }

    public static boolean checkAmountValid(ReceiveMoneyActivity activity) {
        return activity.validateAmount();
    }

    public static EditText getAmountField(ReceiveMoneyActivity activity) {
        return activity.amountField;
    }

    public static boolean checkAmountAndAccount(ReceiveMoneyActivity activity) {
        return activity.validateAmountAndAccount();
    }

    public static EditText getAccountNumberField(ReceiveMoneyActivity activity) {
        return activity.accountNumberField;
    }
}
