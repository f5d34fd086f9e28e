/*
 * Collects a password and sends it to PaymentApi.setScanToPayAbroad with the flag "Y". When the
 * server answers with code 0, it stores "scan_to_pay_abroad_enabled" = "Y" in preferences and
 * closes the screen. start() packs a cancel-button flag and a mode into the Intent, and onCreate
 * reads them back. The mode later decides whether the success dialog opens BScancActivity. The
 * confirm listener set up in initViews hands the typed text to enableScanToPayAbroad, which shows
 * the shared progressDialog before the call and dismisses it in both callbacks.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import network.api.PaymentApi;

import com.dorvoria.mobilewallet.activities.alipayqr.bscanc.BScancActivity;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.SetScanToPayAbroadRequest;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

import databinding.ActivityEnterPasswordBinding;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Retrofit;

import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;

public class EnterPasswordActivity extends IdleLogoutActivity {

    /**
     * Set to this in onCreate before any click can happen; the callbacks and dialogs use it as
     * their Context.
     */
    public Activity activity;
    public ProgressDialog progressDialog;
    public ActivityEnterPasswordBinding binding;
    public Toolbar toolbar;
    public EditText passwordInput;
    public Button confirmButton;
    public Button cancelButton;
    /**
     * Extra keys written by start() and read back in onCreate; both sides must use the same key or
     * the values are lost.
     */
    public static String cancelButtonPresentKey = "cancel_button_present_key";
    public static String modeKey = "mode_key";
    /**
     * Stays -1 only when the Intent carries no extras at all. Once extras exist, Bundle.getInt
     * returns 0 for a missing key, so that case takes the scanner branch after success.
     */
    public int mode = -1;

    /**
     * Inflates the layout and wires the buttons. It runs before progressDialog is created in
     * onCreate, which is fine because the listeners only read progressDialog at click time.
     */
    private void initViews() {
        binding = ActivityEnterPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        passwordInput = binding.passwordInput;
        confirmButton = binding.confirmButton;
        cancelButton = binding.cancelButton;
        WindowInsetsHelper.configureStatusBarForView(this, binding.mainLayout);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.confirmButton);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = passwordInput.getText().toString();

                // An empty field sends no request and shows no message.
                if (StringUtils.isEmpty(password))
                    return;

                enableScanToPayAbroad(passwordInput.getText().toString());
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Skips the request entirely when isDevOptEnabledManually() returns true. Otherwise each
     * outcome ends in one dialog: code 0 gives the success dialog, any other code shows the
     * server's message, and an empty body shows the HTTP reason phrase. A non-2xx status goes to
     * showUnsuccessfulResponse, and a transport failure shows the request-failed text.
     */
    public final void enableScanToPayAbroad(String password) {
        if (isDevOptEnabledManually()) return;

        // A null client means no request can be built; the else branch then shows the generic
        // error without any network call.
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        if (retrofit != null) {
            progressDialog.show();
            PaymentApi paymentApi = retrofit.create(PaymentApi.class);
            // "Y" asks the server to switch the feature on; the password travels in the same
            // request.
            SetScanToPayAbroadRequest request = new SetScanToPayAbroadRequest("Y", password);
            paymentApi.setScanToPayAbroad(request).enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    progressDialog.dismiss();
                    // Logs the request, not the response, once any HTTP response arrives.
                    DebugLog.logDebug(request.toString());

                    if (response.isSuccessful()) {
                        Response responseBody = response.body();

                        if (responseBody != null) {
                            if (responseBody.getCode() == 0) {
                                // The preference is written and the screen closed only from this
                                // dialog's onConfirm, not at the moment the server answers.
                                DialogUtils.showDialog(activity, "",
                                        "You can now scan and pay an Alipay+ merchant.", false, "OK",
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onConfirm() {
                                                PreferenceUtils.putString(activity, "scan_to_pay_abroad_enabled", "Y");
                                                // Mode 0 continues straight to the scanner
                                                if (mode == 0) {
                                                    BScancActivity.launch(activity, false);
                                                }
                                                // Closes this screen in every mode; with mode 0 the
                                                // scanner has already been started, so the user
                                                // lands there instead of back on the caller.
                                                finish();
                                            }
                                        });
                            } else {
                                DialogUtils.showMessage(activity, responseBody.getMessage());
                            }
                        } else {
                            DialogUtils.showMessage(activity, response.message());
                        }
                    } else {
                        showUnsuccessfulResponse(response.code(), activity);
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    progressDialog.dismiss();
                    DialogUtils.showMessage(activity, activity.getString(StringResourceIds.requestFailedMessage));
                }
            });
        } else {
            progressDialog.dismiss();
            DialogUtils.showMessage(activity, getString(StringResourceIds.genericErrorMessage));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge.enable runs before super.onCreate and before the layout is set, so the window
        // draws behind the system bars; initViews then hands the views to WindowInsetsHelper.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        activity = this;

        initViews();
        // Not cancelable, so the user cannot back out while the request is in flight; each
        // callback dismisses it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));
        Bundle b = getIntent().getExtras();
        // Without extras the cancel button keeps its layout visibility and mode stays -1.
        if (b != null) {
            // getBoolean defaults to false when the key is missing, which hides the cancel button.
            boolean cancelButtonPresent = b.getBoolean(cancelButtonPresentKey);
            mode = b.getInt(modeKey);
            if (cancelButtonPresent) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            Drawable homeIcon = DrawableUtils.getTintedDrawable(this, Drawable2.backArrow, Color2.toolbarIcon);
            getSupportActionBar().setHomeAsUpIndicator(homeIcon);
        }
    }

    /**
     * Both extras are always written here, so screens opened through this method always reach the
     * extras branch in onCreate. Example: start(a, false, 0) hides cancel and sends the user on to
     * the scanner after a successful enable.
     */
    public static void start(Activity activity, boolean cancelButtonPresent, int mode) {
        Intent intent = new Intent(activity, EnterPasswordActivity.class);
        intent.putExtra(cancelButtonPresentKey, cancelButtonPresent);
        intent.putExtra(modeKey, mode);
        activity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar back arrow, closes the screen; returning true marks
        // it handled.
        finish();
        return true;
    }
}
