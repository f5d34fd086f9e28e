/*
 * Shows a web page in an embedded WebView, with the URL and an optional title passed as intent
 * extras by launch. onCreate binds the views, reads and normalizes the extras, configures the
 * WebView settings, installs a WebViewClient and loads the URL. The client reaches the activity's
 * fields through the static accessors. After each page finishes, it clears history when the start
 * URL has loaded, may reload the start URL when the return URL is reached, and hides the progress
 * bar. The Back key walks the WebView history and closes the activity when none is left.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import databinding.ActivityGenericWebViewBinding;
import app.res.Color2;
import app.res.Drawable2;

import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.AppConfig;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

public class GenericWebViewActivity extends IdleLogoutActivity {
    /**
     * Extra keys written by launch and read back in onCreate; the two must stay in step.
     */
    public static String urlKey = "generic_url_key";
    public static String titleKey = "generic_title_key";
    public Activity activity;
    public ActivityGenericWebViewBinding binding;
    /**
     * Both redirect flags start false; onPageFinished reloads the start URL on reaching the return
     * URL only when both are true.
     */
    public boolean redirectPending = false;
    public boolean redirectEnabled = false;
    /**
     * Start URL after the scheme helper has run; finished pages are compared against it.
     */
    public String url;
    public String title;
    public WebView webView;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public TextView titleView;

    /**
     * Creates the binding and caches its views, so it has to run before any view field is read;
     * onCreate calls it before setSupportActionBar(toolbar) uses the toolbar.
     */
    private void bindViews() {
        binding = ActivityGenericWebViewBinding.inflate(getLayoutInflater());
        toolbar = binding.toolbar;
        progressBar = binding.progressBar;
        titleView = binding.titleView;
        webView = binding.webView;
        WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarView);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.statusBarButton);
        setContentView(binding.getRoot());
    }

    /**
     * Shows exactly one of the progress bar and the WebView, never both.
     */
    private void showProgress(boolean isShown){
        if (isShown){
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Either argument may be null or empty: onCreate then leaves the title hidden, or passes the
     * URL to loadUrl without the scheme helper.
     */
    public static void launch(Context context, String title, String url){
        Intent intent = new Intent(context, GenericWebViewActivity.class);
        intent.putExtra(titleKey, title);
        intent.putExtra(urlKey, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Enabled before super.onCreate and before the content view is set, so the window is edge
        // to edge from its first layout.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        activity = this;
        bindViews();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            // The toolbar title is cleared; a non-empty title is shown in titleView instead.
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = DrawableUtils.loadDrawable(this, Drawable2.backIcon, Color2.iconTint);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
        Intent receivedIntent = getIntent();
        if (receivedIntent != null){
            url = receivedIntent.getStringExtra(urlKey);
            // The scheme helper runs only on a non-empty URL; a null or empty one reaches loadUrl
            // unchanged.
            if (!StringUtils.isNullOrEmpty(url)){
                url = ApiClient.withHttpScheme(url);
                DebugLog.logKeyValue("Generic URL", url);
            }
            title = receivedIntent.getStringExtra(titleKey);
            if (!StringUtils.isNullOrEmpty(title)){
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
                DebugLog.logKeyValue("Generic Title", title);
            }
        }

        // Captured by the client below for the return-URL comparison in onPageFinished.
        AppConfig appConfig = AppConfig.getInstance();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // File access is off, including from file URLs, while content access stays on; JavaScript,
        // script-opened windows and DOM storage are enabled for the loaded pages.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setBackgroundColor(getResources().getColor(Color2.webViewBackground));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                DebugLog.logKeyValue("[GenericWebViewActivity] - onLoadResource", url);
                getRedirectPending(GenericWebViewActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DebugLog.logKeyValue("onPageFinished", url);
                // When the start URL finishes, history is cleared so Back finishes the activity
                // instead of returning to earlier pages. Example: start at A, go to B, reach the
                // return URL R, reload A; once A finishes the history is empty and Back closes the
                // screen.
                if (url.equals(getUrl(GenericWebViewActivity.this))){
                    view.clearHistory();
                } else if (getRedirectPending(GenericWebViewActivity.this)){
                    if (getRedirectEnabled(GenericWebViewActivity.this)){
                        // Case-insensitive match against the configured return URL, unlike the
                        // exact match against the start URL above.
                        if (url.equalsIgnoreCase(appConfig.getReturnUrl())) {
                            view.loadUrl(getUrl(GenericWebViewActivity.this));
                        }
                    }
                }
                // Runs after every finished page, whichever branch was taken.
                setProgressShown(GenericWebViewActivity.this, false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DebugLog.logKeyValue("[GenericWebViewActivity] - onPageStarted", url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base handler cancels the load; the view is then stopped and destroyed and a
                // generic error dialog is shown.
                super.onReceivedSslError(view, handler, error);
                DebugLog.logKeyValue("[GenericWebViewActivity] - onReceivedSslError", String.valueOf(error));
                stopWebView(view);
                DialogUtils.showErrorDialog(getActivity(GenericWebViewActivity.this), new Throwable());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.logKeyValue("[GenericWebViewActivity] - shouldOverrideUrlLoading", url);
                // Every navigation requested by the page proceeds inside this WebView
                return false;
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Back steps through WebView history and finishes the activity when there is none; the event
     * is consumed either way, and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_BACK))
        {
            if (webView.canGoBack()){
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static accessors let the anonymous WebViewClient read this instance's fields through an
     * explicit reference.
     */
    public static boolean getRedirectPending(GenericWebViewActivity genericWebViewActivity) {
        return genericWebViewActivity.redirectPending;
    }

    public static boolean getRedirectEnabled(GenericWebViewActivity genericWebViewActivity) {
        return genericWebViewActivity.redirectEnabled;
    }

    public static String getUrl(GenericWebViewActivity genericWebViewActivity) {
        return genericWebViewActivity.url;
    }

    public static void setProgressShown(GenericWebViewActivity genericWebViewActivity, boolean isShown) {
        genericWebViewActivity.showProgress(isShown);
    }

    public static Activity getActivity(GenericWebViewActivity genericWebViewActivity) {
        return genericWebViewActivity.activity;
    }

    /**
     * Stops any load in progress, then releases the view.
     */
    public final void stopWebView(WebView view){
        view.stopLoading();
        view.destroy();
    }

    /**
     * The up arrow calls onBackPressed directly, so the WebView history handling in onKeyDown is
     * not applied.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
