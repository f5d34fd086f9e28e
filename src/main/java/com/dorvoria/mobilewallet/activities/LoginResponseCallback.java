/*
 * Receives the login reply for LoginActivity and decides where the user goes next. A successful
 * HTTP reply is dispatched on the body code: 0 records the account status in DrawerHelper and
 * preferences and then branches on status; -901 offers an update; -151 offers device registration;
 * -113 and -999113 open the change-password dialog; -110 and -197 on a biometric attempt disable
 * biometrics; any other code shows the server message. An unsuccessful HTTP reply is logged, and
 * for the unauthorized code, while retryCount allows, it re-authenticates and reruns the version
 * check. The callback writes the activity's public fields directly and keeps the credentials for
 * the dialogs it opens.
 */
package com.dorvoria.mobilewallet.activities;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dorvoria.mobilewallet.network.models.AccountDetailsInformation;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.LoginResponse;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.iap.ac.android.biz.IAPConnect;

import app.ui.AppConfig;
import app.ui.DrawerHelper;
import res.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class LoginResponseCallback implements Callback<LoginResponse> {

    public final LoginRequest request;
    /**
     * Credentials of this attempt, read later by RegisterDeviceClickListener. The password is also
     * passed as the message to onLoginSuccess.
     */
    public final String password;
    public final String username;
    /**
     * True when the attempt used remembered credentials. Only then do codes -110 and -197 disable
     * biometrics.
     */
    public final boolean biometric;
    public final LoginActivity loginActivity;

    public LoginResponseCallback (LoginActivity loginActivity, LoginRequest request, String password, String username, boolean biometric) {
        this.loginActivity = loginActivity;
        this.request = request;
        this.password = password;
        this.username = username;
        this.biometric = biometric;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

        DebugLog.logKeyValue("response at login",String.valueOf(response.code()));
        DebugLog.logDebug(request.toString());

        // Progress is hidden before any branch, so every outcome starts without the dialog.
        loginActivity.showProgress(false);
        if (response.isSuccessful()) {

            loginActivity.retryCount = AuthTokenManager.identity(2);

            //CLEAR ALL FIELDS
            loginActivity.clearFields();

            //INITIALIZE RESPONSE
            LoginResponse loginResponse = response.body();

            DebugLog.logKeyValue("login response",loginResponse.getCode().toString());

            //DEBUG
            loginResponse.print();

            if (loginResponse.getCode() == 0) {
                //INITIALIZE VALUES FOR ACCOUNT STATUS PAGE
                DrawerHelper.pendingMessage = loginResponse.getStatus();
                DrawerHelper.pendingReference = loginResponse.getRefNo();
                DrawerHelper.pendingDescription = loginResponse.getRemarks();
                DrawerHelper.surveyFlag = loginResponse.getSurveyFlag();

                //SET SELECTED TAB INDEX
                DrawerHelper.selectedTabIndex = 0;

                //CLEAR LOAN ITEMS
                DrawerHelper.loanAccounts.clear();

                //CLEANUP EXISTING DATA
                DrawerHelper.isSyncPending = false;

                // Objects.equals is null-safe and case-sensitive, so only an exact "Y" sets these
                // flags; null or "y" gives false.
                DrawerHelper.isFormValid = Objects.equals(loginResponse.getSmsFlag(), "Y");
                DrawerHelper.isDataDirty = Objects.equals(loginResponse.getEmailFlag(), "Y");

                PreferenceUtils.putBoolean(
                        loginActivity.currentActivity,
                        "place_of_birth_added",
                        Objects.equals(loginResponse.getPlaceOfBirthFlag(), "Y")
                );

                // An empty marital flag removes civil_status_added instead of storing false, so an
                // unset value stays distinguishable from "N".
                if (Validators.isNotEmpty(loginResponse.getMaritalStatusFlag())) {

                    PreferenceUtils.putBoolean(
                            loginActivity.currentActivity,
                            "civil_status_added",
                            Objects.equals(loginResponse.getMaritalStatusFlag(), "Y")
                    );


                } else {
                    PreferenceUtils.removeKey(
                            loginActivity.currentActivity,
                            "civil_status_added"
                    );
                }

                //GET ACCOUNT DETAILS OBJECT
                AccountDetailsInformation accountDetails = loginResponse.getAccountDetails();

                //ENABLE OR DISABLE PROMO DEALS
                PreferenceUtils.putBoolean(
                        loginActivity.currentActivity,
                        "allow_promos",
                        Objects.equals(loginResponse.getPushNotificationFlag(), "Y")
                );

                // A null account or null status is stored as an empty string.
                DrawerHelper.selectedBillerCode = (accountDetails == null || accountDetails.getAcctstat() == null) ? "" : accountDetails.getAcctstat();
                String result_timestamp = "";
                if (accountDetails != null && accountDetails.getClosedate() != null) {
                    result_timestamp = accountDetails.getClosedate();
                }

                // closedate is parsed with Long.parseLong, so it must be plain decimal text. An
                // empty or missing value gives an empty string and skips the formatting.
                DrawerHelper.selectedPartnerCode = Validators.isNotEmpty(result_timestamp) ?
                        DateUtils.formatManilaTime(Long.parseLong(result_timestamp), "MMMM dd, yyyy"):"";



                //INITIALIZE LOAN DETAILS
                if (loginResponse.getLoanAcctInfo() != null) {
                    DrawerHelper.loanAccounts.add(loginResponse.getLoanAcctInfo());
                }


                // Set before onLoginSuccess, so navigateAfterLoginFlow can read both flags.
                loginActivity.tcFlag = loginResponse.getTcFlag();
                loginActivity.dpFlag = loginResponse.getDpFlag();

                //STORE NATIONALITY
                loginActivity.setNationalityFromResponse(loginResponse);

                //FOR IAP CONNECT
                PreferenceUtils.removeKey(loginActivity.currentActivity, "alipay_iapconnect_initiated");
                IAPConnect.clear();

                //SET STATIC STATUS
                if(loginActivity.loginFlow == 0) {
                    // A loginFlow of 0 to 3 replaces the server status in both
                    // DrawerHelper.pendingMessage and the reply; -1 keeps the server status.
                    DrawerHelper.pendingMessage = "REJECTED_VERIFY_DOCUMENTS";
                    loginResponse.setStatus("REJECTED_VERIFY_DOCUMENTS");
                }else if(loginActivity.loginFlow == 1){
                    DrawerHelper.pendingMessage = "REJECTED_VERIFY_ID";
                    loginResponse.setStatus("REJECTED_VERIFY_ID");
                }else if(loginActivity.loginFlow == 2) {
                    DrawerHelper.pendingMessage = "REJECTED_VERIFY_VIDEO";
                    loginResponse.setStatus("REJECTED_VERIFY_VIDEO");
                }else if(loginActivity.loginFlow == 3){
                    DrawerHelper.pendingMessage = "REJECTED_VERIFY_SIGNATURE";
                    loginResponse.setStatus("REJECTED_VERIFY_SIGNATURE");
                }

                // DrawerHelper.pendingMessage must be non-null; the comparison ignores case. Only "active"
                // applies basic account info. "account_for_approval" goes to onLoginSuccess
                // without it, and "rejected_verify_id" offers re-upload. Every other status,
                // including the DOCUMENTS, VIDEO and SIGNATURE overrides, opens
                // RejectedForApprovalActivity as "account_rejected".
                if (loginResponse.getCode() == 0 && DrawerHelper.pendingMessage.equalsIgnoreCase("active")) {

                    //SEND ACCOUNT INFO
                    loginActivity.applyBasicAccountInfo(loginResponse);

                    // The password travels as the message argument until it reaches
                    // navigateAfterLoginFlow.
                    loginActivity.onLoginSuccess(password, loginResponse);


                } else if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
                    loginActivity.onLoginSuccess(password, loginResponse);
                } else if (DrawerHelper.pendingMessage.equalsIgnoreCase("rejected_verify_id")) {

                    //STORE BEARER TOKEN
                    PreferenceUtils.putString(
                            loginActivity,
                            "pref_bearer_token",
                            loginResponse.getAccessToken()
                    );


                    if (!StringUtils.isPresent(loginResponse.getAccessToken())) {

                        //SHOW CONFIRM DIALOG
                        DialogUtils.showConfirmDialog(
                                loginActivity,
                                loginActivity.currentActivity.getString(R.string.account_verification_rejected_title),
                                loginActivity.currentActivity.getString(R.string.account_verification_rejected_info),
                                true,
                                loginActivity.currentActivity.getString(R.string.general_args66),
                                loginActivity.currentActivity.getString(R.string.general_args39),
                                new ReuploadDialogCallback(LoginResponseCallback.this)
                        );
                    } else {

                        DialogUtils.showTokenError(loginActivity.currentActivity);

                    }

                } else {
                    // The status extra is fixed; the remarks and reference come from the reply.
                    Intent rejectedForApprovalActivityIntent = new Intent(loginActivity, RejectedForApprovalActivity.class);
                    rejectedForApprovalActivityIntent.putExtra(RejectedForApprovalActivity.statusKey, "account_rejected");
                    rejectedForApprovalActivityIntent.putExtra(RejectedForApprovalActivity.remarksKey, loginResponse.getRemarks());
                    rejectedForApprovalActivityIntent.putExtra(RejectedForApprovalActivity.referenceKey, loginResponse.getRefNo());
                    loginActivity.startActivity(rejectedForApprovalActivityIntent);
                }

            } else if (loginResponse.getCode() == -901) {
                loginActivity.showUpdateOnError(loginResponse.getMessage());
            } else if (loginResponse.getCode() == -151) {
                // OFFER DEVICE REGISTRATION
                new AlertDialog.Builder(loginActivity)
                        .setTitle(R.string.login_failed)
                        .setMessage(R.string.no_device_found_alert)
                        .setPositiveButton(R.string.register_device,
                                new RegisterDeviceClickListener(this, loginResponse)
                        )
                        .setNegativeButton(R.string.general_args22, null).create().show();
            } else if (loginResponse.getCode() == -113) {

                //STORE BEARER TOKEN
                if (loginResponse.getAccessToken() == null || loginResponse.getAccessToken().trim().isEmpty()) {
                    // A null or blank token removes the stored bearer token rather than saving an
                    // empty one.
                    PreferenceUtils.removeString(loginActivity, "pref_bearer_token");
                } else {
                    PreferenceUtils.putString(
                            loginActivity,
                            "pref_bearer_token",
                            loginResponse.getAccessToken()
                    );
                }

                String emailResponse = loginResponse.getEmail();
                String mobileNumberResponse = loginResponse.getMobileNo();
                String currentUsername = PreferenceUtils.getString(loginActivity, "preferences_username_key", null);

                // Biometrics count as enabled for this user only when they are available and the
                // stored username matches the reply email or mobile number, ignoring case. The
                // dialog then warns that changing the password disables them.
                boolean flag = StringUtils.isPresent(loginActivity.canAuthenticate(loginActivity.currentActivity)) &&
                        (emailResponse.equalsIgnoreCase(currentUsername) || mobileNumberResponse.equalsIgnoreCase(currentUsername));

                // Code -113 allows "change later", which sends changePasswordRequest; -999113
                // below offers only cancel.
                loginActivity.showChangePasswordDialog(flag, true);

                // Set login event tracker data
                AnalyticsTracker.logLoginError(
                        loginActivity.mFirebaseAnalytics,
                        loginResponse.getMessage(),
                        loginResponse.getCode() + " " + loginResponse.getMessage(),
                        "web_service"
                );


            } else if (loginResponse.getCode() == -999113) {

                //STORE BEARER TOKEN
                if (loginResponse.getAccessToken() == null || loginResponse.getAccessToken().trim().isEmpty()) {
                    PreferenceUtils.removeString(loginActivity, "pref_bearer_token");
                } else {
                    PreferenceUtils.putString(
                            loginActivity,
                            "pref_bearer_token",
                            loginResponse.getAccessToken()
                    );
                }

                String emailResponse = loginResponse.getEmail();
                String mobileNumberResponse = loginResponse.getMobileNo();
                String currentUsername = PreferenceUtils.getString(loginActivity, "preferences_username_key", null);

                boolean flag = StringUtils.isPresent(loginActivity.canAuthenticate(loginActivity.currentActivity)) &&
                        (emailResponse.equalsIgnoreCase(currentUsername) || mobileNumberResponse.equalsIgnoreCase(currentUsername));

                loginActivity.showChangePasswordDialog(flag, false);

                // Set login event tracker data
                AnalyticsTracker.logLoginError(
                        loginActivity.mFirebaseAnalytics,
                        loginResponse.getMessage(),
                        loginResponse.getCode() + " " + loginResponse.getMessage(),
                        "web_service"
                );


            } else if ((loginResponse.getCode() == -110 || loginResponse.getCode() == -197) && biometric) {
                // If failed to authenticate biometrics, set flag to disabled
                PreferenceUtils.setBiometricDisabled(loginActivity.getApplicationContext(), true);

                //DISPLAY ERROR MESSAGE
                DialogUtils.showAlert(
                        loginActivity,
                        "Your login credentials have been changed. Biometrics authentication has been disabled. Please log-in manually to re-enable it."
                );


            } else {

                // Set login event tracker data
                AnalyticsTracker.logLoginError(
                        loginActivity.mFirebaseAnalytics,
                        loginResponse.getMessage(),
                        loginResponse.getCode() + " " + loginResponse.getMessage(),
                        "web_service"
                );

                // String concatenation shows a null message as the text "null".
                DialogUtils.showAlert(loginActivity, "" + loginResponse.getMessage());

                }
        } else {

            //LOG ERROR
            DebugLog.logNothing(loginActivity, "Error " + response.code() + " - " + response.message());

            String errorEvent;

            if (loginActivity.checkIfServerError(response.code())) {

                //SET ERROR EVENT
                errorEvent = loginActivity.currentActivity.getString(R.string.server_issue_title) + " " + loginActivity.currentActivity.getString(R.string.server_issue_details);

                // Set login event tracker data
                AnalyticsTracker.logLoginError(
                        loginActivity.mFirebaseAnalytics,
                        errorEvent,
                        response.code() + " " + response.message(),
                        "server"
                );


            } else {

                //SET ERROR EVENT
                errorEvent = loginActivity.currentActivity.getString(R.string.network_issue);

                // Set login event tracker data
                AnalyticsTracker.logLoginError(
                        loginActivity.mFirebaseAnalytics,
                        errorEvent,
                        response.code() + " " + response.message(),
                        "network"
                );

            }

            // The fields are not cleared before a retry, so the form path can validate them again.
            // ensureAuthenticated reruns the version check with flag 0.
            if (response.code() == AppConfig.httpUnauthorizedCode && loginActivity.retryCount > 0) {
                loginActivity.retryCount = loginActivity.retryCount - 1;

                //DEBUG
                DebugLog.logKeyValue("Allowable Unauthorized Errors", String.valueOf(loginActivity.retryCount));

                loginActivity.ensureAuthenticated(loginActivity.currentActivity, 0);

            } else {

                //CLEAR ALL FIELDS
                loginActivity.clearFields();

                //DISPLAY ERROR MESSAGE
                loginActivity.showUnsuccessfulResponse(response.code(), loginActivity.currentActivity);


            }
        }
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        loginActivity.showProgress(false);

        //CLEAR ALL FIELDS
        loginActivity.clearFields();

        // Set login event tracker data
        AnalyticsTracker.logLoginError(
                loginActivity.mFirebaseAnalytics,
                t.getLocalizedMessage(),
                t.getLocalizedMessage(),
                "network"
        );


        // Handshake and peer-verification failures get the SSL dialog; other failures get the
        // generic server message.
        if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
            DialogUtils.showSslError(loginActivity.currentActivity, t);
        } else {
            DialogUtils.showAlert(loginActivity, loginActivity.currentActivity.getString(R.string.server_issue));
        }
    }
}
