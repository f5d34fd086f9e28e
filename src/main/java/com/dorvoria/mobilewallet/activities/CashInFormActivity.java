/*
 * Collects an amount for a cash-in with a partner code, checks it, sends it to the server, and on
 * success opens the barcode screen with the reference data the server returns. The launcher passes
 * the partner code as an extra. onCreate stores it, creates the progress dialog and then binds the
 * layout, which wires the submit button and the amount listeners. When submit passes the checks,
 * it stores the comma-free amount and calls submitCashIn. That method queues the request
 * asynchronously, and its callbacks dismiss the dialog and either move on or show a message.
 */
package com.dorvoria.mobilewallet.activities;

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
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.binding.CashInFormBinding;
import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;

import com.dorvoria.mobilewallet.network.models.CashInRequest;
import com.dorvoria.mobilewallet.network.models.CashInResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import network.api.CashInApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CashInFormActivity extends IdleLogoutActivity {

    /**
     * Read in onCreate from the "cash_in_partner_key" extra and sent as the first field of the
     * request; it is null if the extra was not supplied.
     */
    public String partnerCode;
    /**
     * Set by the submit handler only after validation passes and just before submitCashIn, which
     * sends it, so it always holds the plain digits without commas, e.g. "1500.50".
     */
    public String amount;
    public String accountNumber;
    /**
     * Created in onCreate. It is shown only when a request is actually queued, and each callback
     * dismisses it, so it never stays open after a reply or failure.
     */
    public ProgressDialog progressDialog;
    /**
     * Assigned to this in onCreate before the binding step, because the listeners and network
     * callbacks use it as their Context.
     */
    public Activity activity;

    public CashInFormBinding binding;
    public LinearLayout headerLayout;
    public Toolbar toolbar;
    public LinearLayout placeholderLayout;
    public LinearLayout formLayout;
    public EditText amountInput;

    /**
     * Starts the form for the given partner code; onCreate reads the code back with the same extra
     * key.
     */
    public static void start (
        Context context,
        String partnerCode
    ) {

        Intent cashInFormIntent = new Intent(context, CashInFormActivity.class);
        cashInFormIntent.putExtra("cash_in_partner_key", partnerCode);
        context.startActivity(cashInFormIntent);
    }

    // region : Internal

        private void initiateBinding () {

            binding = CashInFormBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            headerLayout = binding.headerLayout;
            toolbar = binding.toolbar;
            amountInput = binding.amountInput;
            placeholderLayout = binding.placeholderLayout;
            formLayout = binding.formLayout;

            // Applies status-bar handling to the bar view and the form, with no button passed.
            WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarView);
            WindowInsetsHelper.configureStatusBarWithButton(
                this,
                null,
                binding.formLayout
            );

            binding.submitButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View submitButtonView) {

                        // Moves focus to the header before hiding the keyboard, so the amount
                        // field is no longer the focused view while the value is read.
                        headerLayout.requestFocus();
                        KeyboardUtils.hideKeyboard(activity);

                        // Check amount
                        String amountText = amountInput.getText()
                            .toString()
                            .replace(",", "");

                        // Stays 0 when parsing fails, so text such as "1.2.3" falls into the
                        // invalid branch below because 0 <= 0.
                        double amountValue = 0.0d;

                        try {

                            amountValue = Double.parseDouble(amountText);
                        } catch (Exception exception) {

                            exception.printStackTrace();
                        }

                        // Checked before the range so that empty text, which also fails to parse
                        // and leaves 0, gets the "required" message instead of "invalid".
                        if (TextUtils.isEmpty(amountText)) {

                            amountInput.setError(
                                activity.getString(StringResourceIds.requiredFieldError)
                            );

                            new AlertDialog.Builder(activity)
                                .setMessage("Amount is required")
                                .setPositiveButton(android.R.string.ok, null)
                                .create()
                                .show();

                        } else if (
                            amountValue <= 0
                            || amountValue >= 10_000_000_000.0d
                        ) {

                            // The accepted range is exclusive at both ends. "0" and
                            // "10,000,000,000" (10000000000 once commas are stripped) are
                            // rejected, while "9,999,999,999.99" passes.
                            amountInput.setError("Please enter a valid amount");
                            new AlertDialog.Builder(activity)
                                .setMessage("Amount is invalid")
                                .setPositiveButton(
                                    android.R.string.ok,
                                    null
                                )
                                .create()
                                .show();
                        } else {

                            // Re-reads the field with the same comma stripping as amountText, so
                            // the stored value equals the text that was validated.
                            amount = amountInput.getText()
                                .toString()
                                .replace(",", "");

                            submitCashIn();
                        }
                    }
                }
            );

            // Called after the fields are assigned from the binding, since both listeners
            // reference amountInput.
            addAmountListeners();
        }

        /**
         * Replaces the field text with StringUtils.formatAmount's result; it is called only from
         * the focus listener when the field loses focus with non-blank text.
         */
        private void formatAmountInput () {

            String amountText = amountInput.getText().toString();
            String formattedAmount = StringUtils.formatAmount(amountText);
            amountInput.setText(formattedAmount);
        }

        public final void submitCashIn () {

            // When isDevOptEnabledManually returns true, nothing is sent and no dialog or message
            // appears.
            if (!isDevOptEnabledManually()) {

                Retrofit serviceRegistry = ApiClient
                    .createLongBearerClient(activity);

                // A null client likewise ends the method silently, before the progress dialog is
                // shown.
                if (null != serviceRegistry) {

                    progressDialog.show();

                    CashInRequest cashInRequest = new CashInRequest(
                        partnerCode,
                        amount,
                        accountNumber
                    );

                    CashInApi cashInApi = serviceRegistry
                        .create(CashInApi.class);

                    // The request carries partnerCode, amount and accountNumber, and enqueue runs
                    // it off the main thread; Retrofit on Android delivers both callbacks back on
                    // the main thread, where touching views is allowed.
                    Call<CashInResponse> generateApi = cashInApi.generateRefNo(cashInRequest);

                    generateApi.enqueue(
                        new Callback<CashInResponse>() {
                            @Override
                            public void onResponse (
                                Call<CashInResponse> apiCall,
                                Response<CashInResponse> apiResponse
                            ) {

                                // Dismissed first so that every branch below, including error
                                // dialogs, runs with the progress dialog closed.
                                progressDialog.dismiss();

                                if (apiResponse.isSuccessful()) {

                                    CashInResponse cashInResponse = apiResponse.body();

                                    if (null != cashInResponse) {

                                        // Only code 0 counts as success; any other code shows the
                                        // server's own message text.
                                        if (cashInResponse.getCode() == 0) {

                                            String refNumber = cashInResponse.getReferenceNo();
                                            String transactionDate = cashInResponse.getTransactionDate();
                                            String expiryDateText = cashInResponse.getExpiryDate();

                                            // Passes the field text as displayed, commas included
                                            // (e.g. "1,500.50"), rather than the stripped amount,
                                            // together with the three values from the response.
                                            CashInBarCodeActivity.start(
                                                activity,
                                                amountInput.getText().toString(),
                                                refNumber,
                                                transactionDate,
                                                expiryDateText
                                            );
                                        } else {

                                            DialogUtils.showMessage(
                                                activity,
                                                cashInResponse.getMessage()
                                            );
                                        }
                                    } else {

                                        // The HTTP call succeeded but produced no body.
                                        DialogUtils.showMessage(
                                            activity,
                                            activity.getString(StringResourceIds.emptyResponseError)
                                        );
                                    }
                                } else {

                                    // Non-2xx statuses are handed over with their HTTP code for
                                    // the shared error display.
                                    showUnsuccessfulResponse(
                                        apiResponse.code(),
                                        activity
                                    );
                                }
                            }

                            @Override
                            public void onFailure (
                                Call<CashInResponse> apiCall,
                                Throwable throwable
                            ) {
                                // Reached when the request could not be completed or the response
                                // could not be read; a generic failure message is shown.
                                progressDialog.dismiss();

                                DialogUtils.showMessage(
                                    activity,
                                    activity.getString(StringResourceIds.requestFailedError)
                                );
                            }
                        }
                    );
                }
            }
        }

        /**
         * Registers two listeners. One reformats the amount with thousands separators as the user
         * types, and the other applies formatAmountInput when the field loses focus.
         */
        public void addAmountListeners() {

            // Add a text watcher to amount input.
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(
                    CharSequence charSequence,
                    int i, int i1,
                    int i2
                ) {}

                @Override
                public void onTextChanged(
                    CharSequence charSequence,
                    int i,
                    int i1,
                    int i2
                ) {}

                @Override
                public void afterTextChanged (Editable editable) {
                    try {

                        // Detached while editing because each setText below would otherwise call
                        // afterTextChanged again recursively; it is re-attached on both the normal
                        // and the exception path.
                        amountInput.removeTextChangedListener(this);
                        String value = amountInput.getText().toString();

                        if (!StringUtils.isBlank(value)) {
                            // A leading dot replaces the whole text with "0.". Typing "." gives
                            // "0.", and pasting ".5" also gives "0.".
                            if (value.startsWith(".")) {
                                amountInput.setText("0.");
                            }
                            // A leading zero not followed by a dot clears the field, e.g. "05"
                            // becomes empty, so integer parts never start with 0.
                            if (value.startsWith("0") && !value.startsWith("0.")) {
                                amountInput.setText("");
                            }
                            // Reads the text after the rewrites above, strips the old commas and
                            // reformats, e.g. "12345" becomes "12,345" if formatWithCommas groups
                            // by thousands. The cursor is then placed at the end.
                            String str = amountInput.getText().toString().replaceAll(",", "");
                            if (!value.equals("")) {
                                amountInput.setText(StringUtils.formatWithCommas(str));
                                amountInput.setSelection(amountInput.getText().toString().length());
                            }
                        }

                        amountInput.addTextChangedListener(this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        amountInput.addTextChangedListener(this);
                    }
                }
            });

            // Add a focus change listener to amount Input.
            amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Formatting on focus loss is skipped for blank text, so an empty field stays
                    // empty.
                    if (!hasFocus) {
                        if (!StringUtils.isBlank(amountInput.getText().toString())) {
                            formatAmountInput();
                        }
                    }
                }
            });
        }

        /**
         * Closes the screen with the hold and exit animations; it is used by both the back key and
         * the toolbar up button.
         */
        private void navigateBack () {

            finish();
            overridePendingTransition(
                Attr.holdAnimation,
                Attr.exitAnimation
            );
        }

    // endregion : Internal

    // region : Overrides

        @Override
        public void onBackPressed () {

            navigateBack();
        }

        @Override
        public void onCreate (@Nullable Bundle savedInstanceState) {
            // Runs before super.onCreate so app-level setup exists before the base activity
            // initialises.
            AppInitializer.initialize(this);

            super.onCreate(savedInstanceState);

            activity = this;
            partnerCode = getIntent().getStringExtra("cash_in_partner_key");
            // Needs activity already assigned; created before the binding so the submit path can
            // always show it.
            progressDialog = new ProgressDialog(activity);

            // Bind layout
            initiateBinding();

            // Pairs with the animations in navigateBack: the form enters while the previous screen
            // holds.
            overridePendingTransition(
                Attr.enterAnimation,
                Attr.holdAnimation
            );

            setSupportActionBar(toolbar);
            // Toolbar setup only runs when the support action bar was created from the toolbar.
            if (getSupportActionBar() != null) {

                getSupportActionBar().setTitle(null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                // Uses the tinted back arrow as the toolbar navigation icon.
                Drawable backButton = DrawableUtils.getTintedDrawable(
                    this,
                    Drawable2.backArrow,
                    Color2.toolbarIconTint
                );
                toolbar.setNavigationIcon(backButton);
            }

            // Hides the placeholder and shows the form on every create.
            placeholderLayout.setVisibility(View.GONE);
            formLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onSupportNavigateUp () {

            // Finishes through navigateBack first to apply the exit animation, then lets the
            // superclass handle the up navigation.
            navigateBack();

            return super.onSupportNavigateUp();
        }

    // endregion : Overrides
}
