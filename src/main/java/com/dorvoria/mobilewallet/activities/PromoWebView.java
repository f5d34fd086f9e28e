/*
 * Shows one web page in a WebView, taking the page URL, the toolbar title and toolbar_key from the
 * launching intent's extras. The toolbar and home button follow the same rules as the promos
 * screen. With "quick" it uses a menu icon, locks the drawer and finishes on home; otherwise a
 * back icon opens the drawer. Before loading, the WebView is set to run JavaScript with DOM
 * storage while refusing file access.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;

import app.res.Color2;
import app.res.Drawable2;
import app.binding.ActivityPromoWebViewBinding;

public class PromoWebView extends AppCompatActivity {

    public Activity activity;
    public ActivityPromoWebViewBinding binding;

    public WebView webView;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;

    // Toolbar type
    public String toolbarKey = "";

    /**
     * Both stay empty when no extras arrive, giving an untitled toolbar and an empty URL passed to
     * loadUrl.
     */
    public String url = "", title = "";

    private void initiateBinding() {
        binding = ActivityPromoWebViewBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        toolbar = binding.toolbar;
        webView = binding.webView;

        drawerLayout = binding.promoDealsDrawerLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        initiateBinding();

        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            toolbarKey = extras.getString("toolbar_key");
            url = extras.getString("url");
            title = extras.getString("title");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);

            if (toolbarKey.equalsIgnoreCase("quick")) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                Drawable drawable = DrawableUtils.getDrawable(activity, Drawable2.menuIcon, Color2.tintColor);
                getSupportActionBar().setHomeAsUpIndicator(drawable);

                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(DrawableUtils.getDrawable(activity, Drawable2.backIcon, Color2.tintColor));
            }
        }

        // Web settings
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on. Access to files, including from file URLs, is off,
        // while content: URLs remain reachable.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);

        // Because shouldOverrideUrlLoading is left at its default, having a WebViewClient at all
        // keeps link navigation inside this WebView instead of handing it to a browser app.
        webView.setWebViewClient(new KeyIgnoringWebViewClient());

        webView.loadUrl(url);
    }

    public class KeyIgnoringWebViewClient extends WebViewClient {

        public KeyIgnoringWebViewClient() {
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            // The WebView handles every key event itself
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Quick mode finishes the screen; any other key opens the drawer from the start edge,
        // hides the keyboard and moves focus to the drawer.
        if (item.getItemId() == android.R.id.home) {
            if (toolbarKey.equalsIgnoreCase("quick")) {
                finish();
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
                KeyboardUtils.hideKeyboard(this.activity);
                drawerLayout.requestFocus();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
