/*
 * Base activity that signs the user out after ten minutes without interaction. Each resume and
 * each touch or key event reposts one delayed runnable on a handler shared by all instances. When
 * it fires, the session is marked timed out and a dialog is shown whose confirm button calls
 * logout. logout sends a server request and, whether it succeeds, returns an error or fails,
 * clears stored data, stops the timer, clears IAPConnect and opens the login screen. forceLogout
 * follows the same path after showing a caller-supplied message.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.res.StringResourceIds;
import res.Styles;
import app.ui.DrawerHelper;

import com.dorvoria.mobilewallet.network.models.LogoutRequest;
import com.dorvoria.mobilewallet.network.models.LogoutResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.iap.ac.android.biz.IAPConnect;

import network.api.LogoutApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class IdleLogoutActivity extends BaseActivity {

    private Context context;
    private Activity mActivity;
    /**
     * Static, so every subclass instance shares it: removeCallbacksAndMessages(null) in one
     * instance also cancels a timeout another posted. Posted runnables run directly and do not
     * pass through this callback.
     */
    private static final Handler DisconnectHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });
    private Runnable mDisconnectCallbackInactivity;
    /**
     * Once true, resetDisconnectTimer does nothing, so the timer stays off for this instance.
     */
    private boolean mTimedOut;

    /** Performs this Idle Logout activity lifecycle when activity launches */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set activity and inactivity callback
        mActivity = this;

        // Created in onCreate, before onResume first posts it.
        mDisconnectCallbackInactivity = new Runnable() {
            @Override
            public void run() {
                logOutTimeout();
            }
        };

        mTimedOut = false;
    }

    /** Performs this Idle Logout activity lifecycle when activity is presented in front */
    @Override
    public void onResume() {
        DebugLog.logDebug("onResume");
        super.onResume();

        resetDisconnectTimer();
    }

    /** Idle Logout activity action every time the user presses or interacts with the screen */
    @Override
    public void onUserInteraction() {
        DebugLog.logDebug("onUserInteraction");
        resetDisconnectTimer();
    }

    /** User is no longer interacting with this application. Time out counter begins ! */
    private void resetDisconnectTimer() {
        // Check if time-out has already been reached
        if (!mTimedOut){
            // If the counter has not yet timed out reset the counter period
            DebugLog.logDebug("resetDisconnectTimer");
            // Removing everything first keeps a single pending timeout: touches at 0 s and 30 s
            // leave one callback, due 10 min 30 s after the start.
            DisconnectHandler.removeCallbacksAndMessages(null);
            // 10 * 60 * 1000 = 600000 ms, ten minutes; the dialog text in logOutTimeout is
            // formatted with 10, so the two must change together.
            DisconnectHandler.postDelayed(mDisconnectCallbackInactivity, 10 * 60 * 1000);
        }
    }

    /** Resets out handler loop */
    public void removeTimer() {
        // Remove the idle timer when logged out
        DebugLog.logDebug("removeTimer");
        DisconnectHandler.removeCallbacksAndMessages(null);
        // Also marks the instance timed out, so later resumes and interactions cannot restart the
        // timer.
        mTimedOut = true;
    }

    /** What happens on a user idle timeout */
    private void logOutTimeout() {
        DebugLog.logDebug("logOutTimeout");
        mTimedOut = true;
        // Only the confirm button leads to logout; onDismiss does nothing, leaving the user on
        // screen with the timer stopped.
        DialogUtils.showTitledDialog(mActivity, mActivity.getString(StringResourceIds.sessionTimeoutTitle), mActivity.getString(StringResourceIds.sessionTimeoutMessage, 10), false, mActivity.getString(android.R.string.ok), new DialogUtils.DialogCallback() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onConfirm() {
                // Go to login screen
                logoutAccount();
            }
        });
    }

    public void forceLogout(String message) {
        DebugLog.logDebug("forceLogout");
        // Stopping the timer first keeps the timeout dialog from appearing over this message.
        removeTimer();
        DialogUtils.showMessageDialog(mActivity, message, false, mActivity.getString(android.R.string.ok), new DialogUtils.DialogCallback() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onConfirm() {
                // Go to login screen
                logoutAccount();
            }
        });
    }

    public void logoutAccount() {
        logout();
    }

    /**
     * Data is cleared and the timer stopped before the login screen starts.
     */
    private void operationsUponLogout(){
        clearPreferencesAndGlobals();
        removeTimer();
        IAPConnect.clear();
        LoginActivity.start(mActivity);
    }

    public void logout(){
        // Nothing happens, not even local cleanup, when isDevOptEnabledManually() is true or no
        // client can be built.
        if (!isDevOptEnabledManually()) {
            Retrofit apiClient = ApiClient.createDefaultBearerClient(this);
            if (apiClient != null) {
                ProgressDialog progressDialog = new ProgressDialog(mActivity, Styles.progressDialogStyle);
                // Not cancelable; it is dismissed in both callbacks before the cleanup runs.
                progressDialog.setCancelable(false);
                progressDialog.setMessage(mActivity.getString(StringResourceIds.logoutProgressMessage));
                progressDialog.show();
                LogoutApi service = apiClient.create(LogoutApi.class);
                LogoutRequest logoutRequest = new LogoutRequest();
                service.logout(logoutRequest).enqueue(new Callback<LogoutResponse>() {
                    @Override
                    public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            LogoutResponse logoutResponse = response.body();
                            if (logoutResponse != null) {
                                DebugLog.logKeyValue(mActivity.toString(), logoutResponse.getMessage());
                                logoutResponse.getCode();
                            } else {
                                DebugLog.logKeyValue("LOGOUT Status", "response null");
                            }
                            // The session is cleared whatever the server answers, including an
                            // empty body or an error status.
                            operationsUponLogout();
                        } else {
                            DebugLog.logKeyValue(mActivity.toString(), response.message());
                            operationsUponLogout();
                        }
                    }

                    @Override
                    public void onFailure(Call<LogoutResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        DebugLog.logKeyValue(mActivity.toString(), t.getMessage());
                        // A network failure also ends the session locally.
                        operationsUponLogout();
                    }
                });
            }
        }
    }

    /** Clear app preferences and global variables from memory when logging out */
    public void clearPreferencesAndGlobals() {
        DrawerHelper.clearCollections();
        DrawerHelper.resetState();

        DrawerHelper.clearCollections();
        DrawerHelper.resetState();
        // Both token preferences are removed explicitly before the broader user, app, session and
        // cache data clears.
        PreferenceUtils.removePreference(mActivity, "pref_bearer_token");
        PreferenceUtils.removePreference(mActivity, "pref_authentication_token");
        PreferenceUtils.clearUserData(mActivity);
        PreferenceUtils.clearAppData(mActivity);
        PreferenceUtils.clearSessionData(mActivity);
        PreferenceUtils.clearCacheData(mActivity);
    }
}
