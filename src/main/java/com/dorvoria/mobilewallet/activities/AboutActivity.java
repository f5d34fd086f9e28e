/*
 * Shows the About screen: a toolbar with a tinted back arrow, the app version and two buttons that
 * open web pages in GenericWebViewActivity. launch stores a logged-in flag in the intent, and
 * onCreate reads it back under the same key. When that flag is false or absent, removeTimer
 * inherited from IdleLogoutActivity is called. The back key and the toolbar's home item both just
 * finish the activity.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.AppConfig;
import databinding.ActivityAboutBinding;
import app.res.Color2;
import app.res.Drawable2;

import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

public class AboutActivity extends IdleLogoutActivity {
  public Activity activity;
  public TextView versionText, secondaryText, primaryText;
  public ActivityAboutBinding binding;
  public Toolbar toolbar;

  /**
   * The key "is_logged_in_key" must match the one read in onCreate.
   */
  public static void launch(Activity ctx, boolean isLoggedIn) {
    Intent intent = new Intent(ctx, AboutActivity.class);
    intent.putExtra("is_logged_in_key", isLoggedIn);
    ctx.startActivity(intent);
  }

  private void initiateBinding() {
    binding = ActivityAboutBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    versionText = binding.versionTextView;
    secondaryText = binding.secondaryTextView;
    primaryText = binding.primaryTextView;
    toolbar = binding.toolbar;

    // Applies status-bar insets to the content container and the header button, which is needed
    // because EdgeToEdge lets content draw under the system bars.
    WindowInsetsHelper.configureStatusBarForView(this, binding.contentContainer);
    WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.headerButton);

    AboutActivity aboutActivity = this;
    // Set up button click listeners
    binding.firstLinkButton.setOnClickListener(v -> aboutActivity.openFirstLink(v));
    binding.secondLinkButton.setOnClickListener(v -> aboutActivity.openSecondLink(v));
  }

  /**
   * Both buttons open GenericWebViewActivity with an empty first argument and a value from
   * AppConfig as the second.
   */
  public final void openFirstLink(View view) {
    GenericWebViewActivity.launch(this, "", AppConfig.getUploadEndpoint());
  }

  public final void openSecondLink(View view) {
    GenericWebViewActivity.launch(this, "", AppConfig.getSessionKey());
  }

  @Override public void onBackPressed() {
    finish();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // EdgeToEdge is enabled before super.onCreate and before initiateBinding sets the content
    // view.
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    activity = this;
    initiateBinding();

    setSupportActionBar(toolbar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(null);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      Drawable drawable = DrawableUtils.getTintedDrawable(this, Drawable2.backIcon, Color2.iconTint);
      getSupportActionBar().setHomeAsUpIndicator(drawable);
    }

    // The flag defaults to false when the extra is absent, so a start that bypasses launch()
    // counts as logged out and calls removeTimer.
    boolean isLoggedIn = getIntent().getBooleanExtra("is_logged_in_key", false);
    if (!isLoggedIn && activity instanceof IdleLogoutActivity) {
      ((IdleLogoutActivity) activity).removeTimer();
    }

    primaryText.setVisibility(View.VISIBLE);
    secondaryText.setVisibility(View.GONE);
    // Only the primary text stays visible, and the version line is built from
    // DeviceUtils.getAppVersion.
    versionText.setText("Version " + DeviceUtils.getAppVersion(activity));
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
