/*
 * Finishes a contact-detail change once the server accepts the new mobile number or email. On
 * success it copies the new value into the matching account preference. The account username moves
 * to the new value only if it equalled the old contact. If the saved biometric username also
 * matched the old contact, it runs the biometric status handler. Only then does it tell the
 * activity the update is done. Server and transport errors close the progress dialog and show a
 * message, and no preferences change.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.network.models.UpdateContactDetailsRequest;
import com.dorvoria.mobilewallet.network.models.UpdateContactDetailsResponse;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.BiometricCipherHelper;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;

import app.res.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateContactDetailsCallback implements Callback<UpdateContactDetailsResponse> {

    public final ChangeContactDetailsVerificationActivity activity;

    /**
     * Used in this class only for the debug log line when a reply arrives.
     */
    public final UpdateContactDetailsRequest request;

    public final String previousValue;

    public UpdateContactDetailsCallback(ChangeContactDetailsVerificationActivity activity, UpdateContactDetailsRequest request, String previousValue) {
        this.activity = activity;
        this.request = request;
        this.previousValue = previousValue;
    }

    @Override
    public void onResponse(Call<UpdateContactDetailsResponse> apiCall, Response<UpdateContactDetailsResponse> apiResponse) {
        // Closed before any branch so the spinner never outlives the request.
        ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
        DebugLog.logDebug(request.toString());
        if (apiResponse.isSuccessful()) {
            UpdateContactDetailsResponse response = apiResponse.body();
            if (response != null) {
                // Only code 0 updates preferences; any other code shows the server's message and
                // leaves stored details unchanged.
                if (response.getCode() == 0) {
                    // Read with a null default before any preference is rewritten, so it still
                    // reflects the login that was saved.
                    String savedBiometricUsername = PreferenceUtils.getPreference(ChangeContactDetailsVerificationActivity.getActivityContext(activity), "preferences_username_key", null);
                    // Stays empty when the contact type matches neither label, and then no contact
                    // preference is rewritten below.
                    String currentContact = "";
                    String accountUsername = PreferenceUtils.getPreference(ChangeContactDetailsVerificationActivity.getActivityContext(activity), "account_username", "");
                    // The type is matched against localized label text, so the activity's contact
                    // type must equal these string resources exactly.
                    if (ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.label_mobilenumber).equals(ChangeContactDetailsVerificationActivity.getContactType(activity))) {
                        // The old value must be read before the next line overwrites it; both
                        // username checks below compare against this old value.
                        currentContact = PreferenceUtils.getPreference(ChangeContactDetailsVerificationActivity.getActivityContext(activity), "account_mobile_number", "");
                        PreferenceUtils.setPreference(ChangeContactDetailsVerificationActivity.getActivityContext(activity), "account_mobile_number", ChangeContactDetailsVerificationActivity.getNewContactValue(activity));
                    } else if (ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.label_email).equals(ChangeContactDetailsVerificationActivity.getContactType(activity))) {
                        currentContact = PreferenceUtils.getPreference(ChangeContactDetailsVerificationActivity.getActivityContext(activity), "account_email", "");
                        PreferenceUtils.setPreference(ChangeContactDetailsVerificationActivity.getActivityContext(activity), "account_email", ChangeContactDetailsVerificationActivity.getNewContactValue(activity));
                    }
                    // The stored username follows the contact value it was equal to
                    if (Validators.isNotEmpty(accountUsername) && Validators.isNotEmpty(currentContact) && currentContact.equalsIgnoreCase(accountUsername)) {
                        PreferenceUtils.setPreference(ChangeContactDetailsVerificationActivity.getActivityContext(activity), "account_username", ChangeContactDetailsVerificationActivity.getNewContactValue(activity));
                    }
                    if (Validators.isNotEmpty(savedBiometricUsername) && Validators.isNotEmpty(currentContact) && currentContact.equalsIgnoreCase(savedBiometricUsername)) {
                        BiometricCipherHelper.handleBiometricStatus(ChangeContactDetailsVerificationActivity.getActivityContext(activity), new UpdateContactDetailsRetryListener(UpdateContactDetailsCallback.this), 15);
                    }
                    // Called on every success, whether or not the biometric branch ran, and only
                    // after the preferences hold the new value.
                    ChangeContactDetailsVerificationActivity.onContactUpdated(activity);
                } else {
                    DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), response.getMessage());
                }
            } else
                DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.error_server));
        } else {
            // Unlike the OTP callbacks, this one has no separate 401 handling; every failing HTTP
            // status goes straight to showUnsuccessfulResponse.
            activity.showUnsuccessfulResponse(apiResponse.code(), ChangeContactDetailsVerificationActivity.getActivityContext(activity));
        }
    }

    @Override
    public void onFailure(Call<UpdateContactDetailsResponse> apiCall, Throwable t) {
        // A failed request changes no preference; the spinner closes and a connection error is
        // shown.
        ChangeContactDetailsVerificationActivity.getProgressDialog(activity).dismiss();
        DialogUtils.showErrorDialog(ChangeContactDetailsVerificationActivity.getActivityContext(activity), ChangeContactDetailsVerificationActivity.getActivityContext(activity).getString(R.string.error_connection_failed));
    }
}
