/*
 * Shows up to two web pages in turn, one under the terms title and one under the data privacy
 * title, then reports acceptance of both to AuthApi.acceptTcdp. onCreate reads two flags and a
 * forwarded string from the Intent, puts the first page's URL into the password field and calls
 * loadWebPage. The accept button, enabled by the checkbox, either moves on to the second page or
 * calls acceptTcDpRequest. The password field also records which page is showing; the accept
 * handler and the back arrow compare it with AppConfig.getUploadEndpoint() to decide what to do.
 * On a successful reply MainActivity is started with passwordArg.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import network.api.AuthApi;

import com.dorvoria.mobilewallet.network.models.AcceptTCDPRequest;
import com.dorvoria.mobilewallet.network.models.AcceptTCDPResponse;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import app.ui.AppConfig;
import app.ui.DrawerHelper;

import androidx.activity.EdgeToEdge;

import databinding.ActivityFragmentPlacementBinding;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;

public class FragmentPlacementActivity extends IdleLogoutActivity {
    public Activity activity;
    /**
     * Holds the URL currently given to webView.loadUrl. When it equals
     * AppConfig.getUploadEndpoint() the terms page is up; when it equals AppConfig.getSessionKey()
     * the data privacy page is up.
     */
    public String password = "";
    /**
     * The Intent's "password_key" extra; it is only carried through and handed to
     * MainActivity.startWithPassword after acceptance.
     */
    public String passwordArg = "";
    /**
     * "Y" means the terms page must be shown and accepted, and dpFlag works the same way for data
     * privacy; any other value skips that page.
     */
    public String tcFlag = "";
    public String dpFlag = "";
    /**
     * Sent to the server as they stand. Both start as "N", and each accept path sets them to "Y"
     * before acceptTcDpRequest runs.
     */
    public String tcAccepted = "N";
    public String dpAccepted = "N";
    public ProgressDialog progressDialog;
    public ActivityFragmentPlacementBinding binding;
    public Button acceptButton;
    public CheckBox tcCheckBox;
    public DrawerLayout drawerLayout;
    public WebView webView;
    public TextView titleText;
    public TextView subtitleText;
    public Toolbar toolbar;

    private void initViews() {
        binding = ActivityFragmentPlacementBinding.inflate(getLayoutInflater());
        webView = binding.webView;
        acceptButton = binding.acceptButton;
        tcCheckBox = binding.tcCheckBox;
        subtitleText = binding.subtitleText;
        titleText = binding.titleText;
        drawerLayout = binding.drawerLayout;
        toolbar = binding.toolbar;
        WindowInsetsHelper.configureStatusBarForView(this, binding.mainLayout);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.acceptButton);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True only on the terms page when terms are required. With tcFlag "Y" and dpFlag
                // "Y", the first click sets tcAccepted and switches password to the session key,
                // so the second click fails this test and the else branch sends both as "Y". With
                // tcFlag "N" and dpFlag "Y", the first click goes straight to the else branch.
                if (password.equals(AppConfig.getUploadEndpoint()) && tcFlag.equals("Y")) {
                    tcAccepted = "Y";
                    // Terms accepted; show the data privacy page next when it is also required
                    if (dpFlag.equals("Y")) {

                        password = AppConfig.getSessionKey();
                        loadWebPage();
                        // Unchecking fires the checkbox listener, which disables the accept
                        // button, so the new page must be accepted on its own.
                        tcCheckBox.setChecked(false);
                        titleText.setText(activity.getString(StringResourceIds.dataPrivacyTitle));
                        subtitleText.setText(activity.getString(StringResourceIds.dataPrivacySubtitle));

                    } else {
                        dpAccepted = "Y";
                        acceptTcDpRequest();
                    }
                } else {
                    // Reached from the data privacy page or whenever terms are not required, so
                    // both flags are sent as "Y" even when only one page was shown.
                    tcAccepted = "Y";
                    dpAccepted = "Y";
                    acceptTcDpRequest();
                }
            }
        });

        tcCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAcceptButtonEnabled(isChecked);
            }
        });
        // The views already exist from inflate, so attaching the listeners before the content view
        // is set works.
        setContentView(binding.getRoot());
    }

    /**
     * Enabled state, clickability and background change together, so the button's look always
     * matches whether a tap does anything.
     */
    public final void setAcceptButtonEnabled(Boolean isChecked) {
        acceptButton.setEnabled(isChecked);
        acceptButton.setClickable(isChecked);
        acceptButton.setBackground(getDrawable(isChecked ? Drawable2.buttonEnabled : Drawable2.buttonDisabled));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        activity = this;
        initViews();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            Drawable homeIcon = DrawableUtils.getTintedDrawable(this, Drawable2.backArrow, Color2.toolbarIcon);
            getSupportActionBar().setHomeAsUpIndicator(homeIcon);
        }
        // Locked closed so the drawer in this layout cannot be swiped open on these pages.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Intent intent = getIntent();

        // The three keys match the ones start() writes.
        passwordArg = intent == null ? "" : intent.getStringExtra("password_key");
        tcFlag = intent == null ? "" : intent.getStringExtra("tc_flag_key");
        dpFlag = intent == null ? "" : intent.getStringExtra("dp_flag_key");
        // Uses the app's own dialog style and is not cancelable, so it cannot be dismissed while a
        // page or the request is loading.
        progressDialog = new ProgressDialog(activity, ResourceIds.progressDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));
        // Picks the first page. If terms are required it uses the upload endpoint. Otherwise the
        // next line switches to the session key when data privacy is required, and with neither
        // flag "Y" password stays empty.
        password = tcFlag.equals("Y") ? AppConfig.getUploadEndpoint() : "";
        // The terms title is set first; the block below overwrites it only when data privacy is
        // the only page.
        titleText.setText(activity.getString(StringResourceIds.termsTitle));
        password = password.isEmpty() && dpFlag.equals("Y") ? AppConfig.getSessionKey() : password;

        if ((!tcFlag.equals("Y")) && dpFlag.equals("Y")) {
            titleText.setText(activity.getString(StringResourceIds.dataPrivacyTitle));
            subtitleText.setText(activity.getString(StringResourceIds.dataPrivacySubtitle));
        }

        loadWebPage();
    }

    /**
     * Reapplies every setting and a new WebViewClient on each call, so calling it after changing
     * password is all it takes to switch pages.
     */
    public final void loadWebPage() {
        // JavaScript, window opening and DOM storage are on for the page's scripts, while file-URL
        // cross access stays off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setBackgroundColor(getResources().getColor(Color2.webViewBackground));
        // Consuming long clicks and turning off long-clickability stops text selection and the
        // context menu on the page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismisses the loading dialog and shows the view that shouldOverrideUrlLoading
                // hid, so a half-loaded page is never visible.
                progressDialog.dismiss();
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.setVisibility(View.INVISIBLE);
                progressDialog.show();
                view.loadUrl(url);
                return true;
            }
        });

        // Loads whichever page password currently names; the first load shows no progress dialog,
        // only link navigations do.
        webView.loadUrl(password);
    }

    /**
     * Writes the three extras onCreate reads; only the exact value "Y" in tcFlag or dpFlag makes
     * that page appear.
     */
    public static void start(Context context, String password, String tcFlag, String dpFlag) {
        Intent intent = new Intent(context, FragmentPlacementActivity.class);
        intent.putExtra("password_key", password);
        intent.putExtra("tc_flag_key", tcFlag);
        intent.putExtra("dp_flag_key", dpFlag);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On the terms page, or when terms are not required, finish() closes the screen, and the
        // lines below still run on the finishing activity. From the data privacy page with terms
        // required, the method instead returns to the terms page, unchecks the box and restores
        // the terms titles.
        if (password.equals(AppConfig.getUploadEndpoint()) || !tcFlag.equals("Y")) {
            finish();
        }
        password = AppConfig.getUploadEndpoint();
        loadWebPage();
        tcCheckBox.setChecked(false);
        titleText.setText(activity.getString(StringResourceIds.termsTitle));
        subtitleText.setText(activity.getString(StringResourceIds.termsSubtitle));
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing when isDevOptEnabledManually() returns true or when no client can be built; in
     * those cases the user sees neither a dialog nor a message.
     */
    public final void acceptTcDpRequest() {
        if (isDevOptEnabledManually()) return;

        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        if (retrofit != null) {
            AuthApi authApi = retrofit.create(AuthApi.class);
            // DrawerHelper.pendingReference is sent together with both acceptance flags.
            final AcceptTCDPRequest request = new AcceptTCDPRequest(DrawerHelper.pendingReference, tcAccepted, dpAccepted);
            Call<AcceptTCDPResponse> call = authApi.acceptTcdp(request);
            // Shown after the call is built; each callback dismisses it first.
            progressDialog.show();
            call.enqueue(new Callback<AcceptTCDPResponse>() {
                @Override
                public void onResponse(Call<AcceptTCDPResponse> call, Response<AcceptTCDPResponse> response) {
                    progressDialog.dismiss();
                    DebugLog.logKeyValue("accept-tc-dp, request", request.toString());
                    DebugLog.logKeyValue("accept-tc-dp, response", response.toString());
                    if (response.isSuccessful()) {
                        AcceptTCDPResponse responseBody = response.body();
                        if (responseBody != null) {
                            // Any non-null body counts as acceptance; its contents are not
                            // inspected.
                            MainActivity.startWithPassword(activity, passwordArg);
                        } else {
                            // An empty body is only recorded in analytics; the user sees no
                            // message and stays on this page.
                            AnalyticsTracker.logLoginError(mFirebaseAnalytics, activity.getString(StringResourceIds.genericErrorMessage), "<no message returned in web service>", "web_service");
                        }
                    } else {
                        DebugLog.logNothing(activity, "Error " + response.code() + " - " + response.message());
                        // checkIfServerError picks the analytics category: "server" with the
                        // server-error title and detail, otherwise "network". The user then gets
                        // showUnsuccessfulResponse in both cases.
                        if (checkIfServerError(response.code())) {
                            AnalyticsTracker.logLoginError(mFirebaseAnalytics, activity.getString(StringResourceIds.serverErrorTitle) + " " +
                                            activity.getString(StringResourceIds.serverErrorDetail),
                                    response.code() + " " + response.message(), "server");
                        } else {
                            AnalyticsTracker.logLoginError(mFirebaseAnalytics, activity.getString(StringResourceIds.networkErrorTitle),
                                    response.code() + " " + response.message(), "network");
                        }
                        showUnsuccessfulResponse(response.code(), activity);
                    }
                }

                @Override
                public void onFailure(Call<AcceptTCDPResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    AnalyticsTracker.logLoginError(mFirebaseAnalytics, t.getLocalizedMessage(),
                            t.getLocalizedMessage(), "network");
                    // TLS handshake and peer-verification failures get the dedicated SSL dialog;
                    // any other failure shows the generic request-failed text.
                    if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
                        DialogUtils.showSslError(activity, t);
                    } else {
                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.requestFailedMessage));
                    }
                }
            });

        }
    }

}
