/*
 * Asks for the card PIN, checks it on the device, then sends it with stored registration details
 * to a verification service and returns RESULT_OK to the caller when the service answers with code
 * 0. The submit button runs the local checks and calls verifyAtmPin, which builds one nested
 * request through buildVerifyPinRequest, buildLinkAccountRequest, buildNameRequest and
 * buildIdRequest, mostly from values held in preferences. A non-cancelable progress dialog created
 * in onCreate covers the call and is dismissed by both callbacks and by onDestroy. Leaving the
 * screen goes through exitScreen, so the closing slide mirrors the opening one.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.network.models.PagIBIGIDRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGLinkAccountRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGNameRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGVerifyATMPINRequest;
import com.dorvoria.mobilewallet.network.models.IxleRexATMPinResponse;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;

import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Id;
import app.res.ResourceIds;
import app.res.Str;
import app.res.StringResourceIds;

import binding.ActivityEnterAtmPinBinding;

import network.api.ConversionApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EnterATMPINActivity extends BaseActivity {
    public ActivityEnterAtmPinBinding binding;

    public Activity activity;
    public EditText pinInput;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;

    /**
     * Starts the screen for a result with request code 1019, so the caller learns of a verified
     * PIN through its activity-result callback; leaving by back or up sets no result.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EnterATMPINActivity.class);
        activity.startActivityForResult(intent, 1019);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Must run before the toolbar setup below, because it fills toolbar and pinInput from the
        // inflated layout.
        initiateBinding();
        overridePendingTransition(Attr.slide_in, Attr.stay);

        // set icon color
        Drawable icon = DrawableUtils.getTintedDrawable(this, Drawable2.ic_back, Color2.toolbar_icon);
        toolbar.setNavigationIcon(icon);
        setSupportActionBar(toolbar);

        // The action bar exists only after setSupportActionBar; the title is cleared so the bar
        // shows just the tinted back icon.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Not cancelable, so the user cannot dismiss it while a request is pending. Both callback
        // paths dismiss it, and so does onDestroy.
        progressDialog = new ProgressDialog(activity, ResourceIds.progress_dialog_style);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing when the screen goes away during a request; the
        // callbacks check isDestroyed and skip their own dismiss in that case.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        exitScreen();
        return true;
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

    /**
     * Finishes first, then sets the exit animation, which pairs with the slide_in used in
     * onCreate.
     */
    private void exitScreen() {
        finish();
        overridePendingTransition(Attr.stay, Attr.slide_out);
    }

    private void initiateBinding() {
        binding = ActivityEnterAtmPinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pinInput = binding.atmPinInput;
        toolbar = binding.toolbarLayout.toolbar;

        binding.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The positive button's listener does nothing, so a tap only closes the dialog
                // through AlertDialog's default dismiss.
                builder.setView(activity.getLayoutInflater().inflate(Str.atmPinInfoDialog, null))
                        .setPositiveButton(activity.getString(StringResourceIds.dialog_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                AlertDialog ad = builder.create();
                ad.show();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, so an empty field gets the empty-PIN message, never the
                // length one; the required length comes from an integer resource, and only input
                // of exactly that length reaches verifyAtmPin.
                if (!Validators.isNotEmpty(pinInput.getText().toString()))
                    DialogUtils.showMessage(activity, activity.getString(StringResourceIds.error_empty_atm_pin));
                else if (!Validators.hasExactLength(pinInput.getText().toString(), getResources().getInteger(Id.atm_pin_length)))
                    DialogUtils.showMessage(activity, activity.getString(StringResourceIds.error_invalid_atm_pin));
                else
                    verifyAtmPin();

            }
        });
    }

    /**
     * Reads the member number saved under its preferences key; if that key is absent the
     * empty-string default is sent.
     */
    public final PagIBIGIDRegisterRequest buildIdRequest() {
        return new PagIBIGIDRegisterRequest(
                PreferenceUtils.getString(activity, "pag_ibig_registration_key_mid_no", "")
        );
    }

    public final PagIBIGLinkAccountRegisterRequest buildLinkAccountRequest() {
        // The card and mobile numbers are each a string-resource prefix followed by the stored
        // digits, so a missing stored value leaves just the prefix.
        String atmCardNo = activity.getString(StringResourceIds.atm_card_prefix) + PreferenceUtils.getString(activity, "pag_ibig_registration_key_atm_card_no", "");
        String birthDate = PreferenceUtils.getString(activity, "pag_ibig_registration_key_birthday", "");
        String mobileNo = activity.getString(StringResourceIds.mobile_number_prefix) + PreferenceUtils.getString(activity, "pag_ibig_registration_key_mobile_no", "");
        return new PagIBIGLinkAccountRegisterRequest(
                buildNameRequest(),
                buildIdRequest(),
                atmCardNo,
                birthDate,
                mobileNo
        );
    }

    /**
     * Only the last name is read from preferences; the first two constructor arguments are always
     * empty strings.
     */
    public final PagIBIGNameRegisterRequest buildNameRequest() {
        String lastName = PreferenceUtils.getString(activity, "pag_ibig_registration_key_last_name", "");
        return new PagIBIGNameRegisterRequest(
                "",
                "",
                lastName
        );
    }

    public final PagIBIGVerifyATMPINRequest buildVerifyPinRequest() {
        // Reads the field when the request is built, which is after the submit checks have passed.
        String pinNo = pinInput.getText().toString();
        return new PagIBIGVerifyATMPINRequest(
                buildLinkAccountRequest(),
                pinNo
        );
    }

    public final void verifyAtmPin() {
        // Sends nothing while the inherited developer-options check reports true.
        if (isDevOptEnabledManually()) return;

        Retrofit serviceRegistry = ApiClient.createAuthClient(activity);
        // With no client there is no request, and the progress dialog is never shown.
        if (serviceRegistry == null) {
            return;
        }

        // Shown before the call is queued, so a tap on submit cannot start a second request while
        // this one runs.
        progressDialog.setMessage(activity.getString(StringResourceIds.progress_message));
        progressDialog.show();

        ConversionApi conversionApi = serviceRegistry.create(ConversionApi.class);
        PagIBIGVerifyATMPINRequest request = buildVerifyPinRequest();
        Call<IxleRexATMPinResponse> call = conversionApi
                .verifyAtmPin(request);

        // Retrofit runs the call in the background and on Android delivers both callbacks on the
        // main thread, so they may touch views directly.
        call.enqueue(new Callback<IxleRexATMPinResponse>() {
            @Override
            public void onResponse(Call<IxleRexATMPinResponse> call, Response<IxleRexATMPinResponse> response) {
                // A destroyed screen shows nothing more.
                if (activity.isDestroyed()) return;
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    IxleRexATMPinResponse navisionResponse = response.body();
                    if (navisionResponse != null) {
                        navisionResponse.print();
                        // Only code 0 counts as success: the result is set before exitScreen so
                        // the caller receives RESULT_OK.
                        if (navisionResponse.getCode() == 0) {
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            exitScreen();
                        } else {
                            // Any other code is logged with "code message" as detail, and the
                            // service's own message is shown to the user.
                            AnalyticsTracker.logVerifyPinError(mFirebaseAnalytics, navisionResponse.getMessage(), navisionResponse.getCode() + " " + navisionResponse.getMessage(), "web_service");
                            DialogUtils.showMessage(activity, navisionResponse.getMessage());
                        }
                    } else {
                        // A successful HTTP status with no body is treated as a failure and
                        // reported as an empty response.
                        AnalyticsTracker.logVerifyPinError(mFirebaseAnalytics, activity.getString(StringResourceIds.error_empty_response), "<no message returned in web service>", "web_service");
                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.error_empty_response));
                    }
                } else {
                    // The inherited checkIfServerError picks the analytics category, "server" or
                    // "network"; in both cases the user sees what showUnsuccessfulResponse shows
                    // for that status code.
                    if (checkIfServerError(response.code())) {
                        AnalyticsTracker.logVerifyPinError(mFirebaseAnalytics, activity.getString(StringResourceIds.error_server) + " " + activity.getString(StringResourceIds.server_error_format), response.code() + " " + response.message(), "server");
                    } else {
                        AnalyticsTracker.logVerifyPinError(mFirebaseAnalytics, activity.getString(StringResourceIds.error_network), response.code() + " " + response.message(), "network");
                    }
                    showUnsuccessfulResponse(response.code(), activity);
                }
            }

            @Override
            public void onFailure(Call<IxleRexATMPinResponse> call, Throwable err) {
                // A destroyed screen shows nothing more.
                if (activity.isDestroyed()) return;
                progressDialog.dismiss();
                // Reached when no HTTP response arrived at all; the exception's message goes only
                // to analytics, and the user gets a generic request-failed message.
                AnalyticsTracker.logVerifyPinError(mFirebaseAnalytics, err.getLocalizedMessage(), err.getLocalizedMessage(), "network");
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.error_request_failed));
            }
        });
    }
}
