/*
 * Lets the user pay a merchant whose details arrive in the launching intent. For a dynamic QR the
 * amount comes from the intent and the field is locked; otherwise the user types it into a field
 * that is regrouped on every edit and reformatted when it loses focus. Pressing pay runs
 * validateAmount, then createPayment, which builds the request with buildPaymentRequest and posts
 * it through a bearer Retrofit client behind a non-cancelable progress dialog. dynamicQr and
 * transactionAmount are shared across these steps and are passed on to the confirmation screen on
 * success.
 */
package com.dorvoria.mobilewallet.activities.paymerchant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.network.models.PayMayaCreatePaymentAmountRequest;
import com.dorvoria.mobilewallet.network.models.PayMayaCreatePaymentRequest;
import com.dorvoria.mobilewallet.network.models.PayMayaCreatePaymentResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;

import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import app.binding.ActivityPayMayaBinding;

import network.api.PayMayaApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PayMayaActivity extends IdleLogoutActivity {

    /**
     * transactionAmount is set in onCreate only for dynamic QR, and otherwise by
     * buildPaymentRequest; accountNumber is read from preferences each time a request is built.
     */
    public String accountNumber, merchantId, merchantName, terminalId, transactionAmount, currency;
    public EditText amountInput;
    public Activity activity;
    public Button payButton;
    public LinearLayout containerLayout;
    public boolean dynamicQr;
    public TextView merchantNameText;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    public ActivityPayMayaBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Must run first, because it assigns the toolbar and view fields used below and installs
        // the amount field listeners.
        initiateBinding();
        progressDialog = new ProgressDialog(activity, ResourceIds.progress_dialog_theme);
        // Not cancelable, so the user cannot dismiss it while a payment call is pending; it is
        // dismissed in the callbacks and in onDestroy.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.progress_message));
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = DrawableUtils.loadDrawable(this, Drawable2.ic_back, Color2.white);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
        Intent intent = getIntent();
        if (intent != null) {
            dynamicQr = intent.getBooleanExtra("is_scanned_qr_code_dynamic",false);
            merchantId = intent.getStringExtra("merchant_id_key");
            merchantName = intent.getStringExtra("merchant_name_key");
            // Currency and terminal ID are fixed values rather than intent extras, and both go
            // into every payment request.
            currency = "PHP";
            terminalId = "1121726";
            merchantNameText.setText(merchantName);

            if (dynamicQr) {
                transactionAmount = intent.getStringExtra("transaction_amount_key");
                // A missing or unparseable amount falls back to 0.00 because any exception from
                // the parse, including one from a null extra, is caught. For example, "1,250.5"
                // has its comma stripped and parses to 1250.5.
                double parsedAmount = 0.00;
                try {
                    parsedAmount = Double.parseDouble(transactionAmount.replace(",", ""));
                } catch (Exception e) {
                }
                String amountString = StringUtils.formatValue(parsedAmount);
                // transactionAmount keeps the raw extra; only the displayed text is formatted, and
                // that setText also passes through the watcher added in setupAmountInput.
                amountInput.setEnabled(false);
                amountInput.setText(amountString);
            } else {
                amountInput.setEnabled(true);
                // Any non-empty edit clears the inline error that validateAmount may have set.
                clearErrorOnTextChange(amountInput);
            }
        }
    }

    private void clearErrorOnTextChange(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public final boolean validateAmount() {
        // Moving focus to the container takes it off the amount field, which can trigger
        // formatAmountInput through the field's focus listener before the checks read the text.
        containerLayout.requestFocus();
        // An empty field fails with both an inline error and a dialog.
        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            amountInput.setError(activity.getString(StringResourceIds.amount_required_error));
            amountInput.requestFocus();
            new AlertDialog.Builder(activity)
                    .setMessage("Amount is required")
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
            return false;
        } else {
            double value = 0.00;
            // Text that does not parse leaves value at 0.00, so it is reported as invalid along
            // with zero and negative amounts.
            try {
                value = Double.parseDouble(amountInput.getText().toString().replace(",", ""));
            } catch (Exception e) {

            }
            if (value <= 0) {
                amountInput.setError("Please enter a valid amount");
                amountInput.requestFocus();
                new AlertDialog.Builder(activity)
                        .setMessage("Amount is invalid")
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
                return false;
            } else {
                // On success the field is rewritten from the parsed number. For example, "1,250"
                // parses to 1250.0 and is redisplayed through formatValue.
                String amountString = StringUtils.formatValue(value);
                amountInput.setText(amountString);
                return true;
            }
        }
    }

    private void initiateBinding() {
        binding = ActivityPayMayaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        containerLayout = binding.containerLayout;
        toolbar = binding.toolbarBinding.toolbar;
        merchantNameText = binding.merchantNameText;
        amountInput = binding.amountInput;
        payButton = binding.payButton;
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateAmount()) {
                    createPayment();
                }
            }
        });
        setupAmountInput();
    }

    public final void createPayment() {
        // Nothing is sent when isDevOptEnabledManually() returns true or when no bearer client can
        // be built.
        if (!isDevOptEnabledManually()) {
            Retrofit bearerInstance = ApiClient.createDefaultBearerClient(activity);
            if (bearerInstance != null) {
                progressDialog.show();
                PayMayaApi api = bearerInstance.create(PayMayaApi.class);
                api.createPayment(buildPaymentRequest()).enqueue(new Callback<PayMayaCreatePaymentResponse>() {
                    @Override
                    public void onResponse(Call<PayMayaCreatePaymentResponse> call, Response<PayMayaCreatePaymentResponse> response) {
                        // Both callbacks return early once the activity is destroyed, so the
                        // dialog and views of a finished activity are not touched.
                        if (activity.isDestroyed()) {
                            return;
                        }
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            PayMayaCreatePaymentResponse model = response.body();
                            if (model != null) {
                                // A body code of 0 takes the success path: this activity finishes
                                // and the confirmation screen starts with the order number. Any
                                // other code shows the message from the body.
                                if (model.getCode() == 0) {
                                    finish();
                                    String orderNumber = model.getOrderNumber();
                                    SwiftPassConfirmationActivity.launchFromPayMaya(activity, true,
                                            dynamicQr, transactionAmount, orderNumber, merchantName, terminalId);
                                } else {
                                    DialogUtils.showError(activity, model.getMessage());
                                }
                            } else {
                                // A successful HTTP status with an empty body shows the generic
                                // error.
                                DialogUtils.showError(activity, activity.getString(StringResourceIds.generic_error_message));
                            }
                        } else {
                            // Non-2xx statuses are handed to showUnsuccessfulResponse with the
                            // status code.
                            showUnsuccessfulResponse(response.code(), activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<PayMayaCreatePaymentResponse> call, Throwable t) {
                        if (activity.isDestroyed()) {
                            return;
                        }
                        progressDialog.dismiss();
                        // Network or conversion failures reach onFailure and show the connection
                        // error.
                        DialogUtils.showError(activity, activity.getString(StringResourceIds.connection_error_message));
                    }
                });
            }
        }
    }

    public final PayMayaCreatePaymentRequest buildPaymentRequest() {
        if (!dynamicQr) {
            // For typed amounts the grouping commas are stripped, so "1,250.00" becomes "1250.00";
            // for dynamic QR the intent's amount is sent exactly as received.
            transactionAmount = amountInput.getText().toString().replace(",", "");
        }
        // An account number missing from preferences is sent as an empty string.
        accountNumber = PreferenceUtils.getString(activity, "pref_account_no", "");
        PayMayaCreatePaymentAmountRequest amountRequest = new PayMayaCreatePaymentAmountRequest(transactionAmount, currency);
        if (dynamicQr) {
            // Dynamic QR uses the seven-argument constructor, passing merchantId a second time;
            // static QR uses the six-argument form.
            return new PayMayaCreatePaymentRequest(accountNumber, amountRequest, merchantId, merchantName, terminalId, "DYNAMIC_QR", merchantId);
        } else {
            return new PayMayaCreatePaymentRequest(accountNumber, amountRequest, merchantId, merchantName, terminalId, "STATIC_QR");
        }
    }

    // Keeps the amount field grouped and formatted while the user types.
    public void setupAmountInput() {
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The listener removes itself while rewriting the text, because each setText
                    // would otherwise fire afterTextChanged again and recurse. It is added back on
                    // both the normal and the exception paths.
                    amountInput.removeTextChangedListener(this);
                    String current = amountInput.getText().toString();
                    if (!StringUtils.isEmpty(current)) {
                        // These checks use the text read before any rewrite: text that starts with
                        // a point becomes "0.", and a leading zero not followed by a point empties
                        // the field, so "0" or "05" is cleared.
                        if (current.startsWith(".")) {
                            amountInput.setText("0.");
                        }
                        if (current.startsWith("0") && !current.startsWith("0.")) {
                            amountInput.setText("");
                        }
                        // The text is read again after those rewrites, stripped of commas and
                        // regrouped; the cursor then moves to the end because setText resets the
                        // selection.
                        String cleanString = amountInput.getText().toString().replaceAll(",", "");
                        if (!current.equals("")) {
                            amountInput.setText(StringUtils.formatGrouped(cleanString));
                            amountInput.setSelection(amountInput.getText().toString().length());
                        }
                    }
                    amountInput.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    amountInput.addTextChangedListener(this);
                }
            }
        });
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving a non-empty field applies formatInput's final form.
                if (!hasFocus) {
                    String amountValue = amountInput.getText().toString();
                    if (!StringUtils.isEmpty(amountValue)) {
                        formatAmountInput();
                    }
                }
            }
        });
    }

    public void formatAmountInput() {
        String amountValue = amountInput.getText().toString();
        // The grouping watcher is still attached here, so this new text also passes through it.
        amountInput.setText(StringUtils.formatInput(amountValue));
    }
}
