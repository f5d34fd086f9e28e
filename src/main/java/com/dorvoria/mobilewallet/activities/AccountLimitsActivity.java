/*
 * Shows the user's monthly credit limit, how much of it is used and an upgrade button, from values
 * cached in preferences and refreshed over the network on swipe-down. onCreate draws the cached
 * values with updateCreditViews. A pull to refresh calls loadAccountInfo, whose Retrofit callback
 * writes the new limit and remaining credit back to preferences and then redraws through the same
 * method. The static helpers let the anonymous callbacks reach instance members. The static fields
 * DrawerHelper.selectedFilter and upgradeTo, which this class both reads and writes, set the
 * labels, the button's visibility and what a tap on it launches. Leaving by back or up cancels a
 * pending request before finishing.
 */
package com.dorvoria.mobilewallet.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.DrawerHelper;
import databinding.ActivityAccountLimitsBinding;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Str;

import com.dorvoria.mobilewallet.models.DocumentUpload;
import com.dorvoria.mobilewallet.network.models.BasicAccountInfoResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import app.ui.AppConfig;

import androidx.activity.EdgeToEdge;

import network.api.AccountInfoApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AccountLimitsActivity extends BaseActivity {
  public Activity activity;

  public SwipeRefreshLayout refreshLayout;
  public Toolbar toolbar;
  public LinearLayout accountLayout;
  public TextView monthlyLimitText;
  public LinearLayout creditLayout;
  public TextView upgradeLabelText;
  public TextView appLabelText;
  public ProgressBar usageProgress;
  public TextView usageText;
  public Button upgradeButton;
  public LinearLayout detailsLayout;

  /**
   * Kept so that cancelAndFinish can cancel the request in flight; each refresh replaces it.
   */
  public Call<BasicAccountInfoResponse> accountInfoCall;
  public ArrayList<DocumentUpload> documents;
  public ActivityAccountLimitsBinding binding;

  /**
   * Usage percentage at or above which the high-usage colour and progress drawable are used: 80
   * counts as high and 79 as low.
   */
  public final int usageThreshold = 80;
  /**
   * Length of the progress bar animation, in milliseconds.
   */
  public final int animationDuration = 500;

  /**
   * Each static helper forwards to one instance member, so the listeners and the Retrofit callback
   * can call them through AccountLimitsActivity.this.
   */
  public static void requestAccountInfo(AccountLimitsActivity limitsActivity) {
    limitsActivity.loadAccountInfo();
  }

  public static void refreshLimitsView(AccountLimitsActivity limitsActivity) {
    limitsActivity.updateCreditViews();
  }

  public static void displayError(AccountLimitsActivity limitsActivity, String message) {
    limitsActivity.showErrorMessage(message);
  }

  public static void displayErrorWithTitle(AccountLimitsActivity limitsActivity, String title, String message) {
    limitsActivity.showErrorDialog(title, message);
  }

  public static Activity getHostActivity(AccountLimitsActivity limitsActivity) {
    return limitsActivity.activity;
  }

  public static LinearLayout getDetailsLayout(AccountLimitsActivity limitsActivity) {
    return limitsActivity.detailsLayout;
  }

  private void initiateBinding() {
    binding = ActivityAccountLimitsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    toolbar = binding.toolbar;
    refreshLayout = binding.refreshLayout;
    accountLayout = binding.accountLayout;
    creditLayout = binding.creditLayout;
    monthlyLimitText = binding.monthlyLimitText;
    appLabelText = binding.appLabelText;
    usageProgress = binding.usageProgress;
    usageText = binding.usageText;
    upgradeButton = binding.upgradeButton;
    detailsLayout = binding.detailsLayout;
    upgradeLabelText = binding.upgradeLabelText;

    upgradeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // upgradeTo comes from the last account-info response. A value of 1 starts the document
        // upload with request code 2 and a single "id_step" entry, 3 opens IncreaseLimitActivity,
        // and any other value does nothing.
        if (DrawerHelper.upgradeTo == 1) {
          documents = new ArrayList<>();
          documents.add(new DocumentUpload("id_step", DrawerHelper.pendingReference,
            DrawerHelper.lastSearchQuery));
          DocumentUploadActivity.startForResult(activity, documents, 2, true);
        } else if (DrawerHelper.upgradeTo == 3) {
          IncreaseLimitActivity.start(activity);
        }
      }
    });

    binding.creditLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The details row toggles between INVISIBLE and VISIBLE. Any other state, such as GONE,
        // becomes INVISIBLE on the first tap.
        detailsLayout.setVisibility(
          detailsLayout.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
      }
    });
  }

  public final void showErrorMessage(String message) {
    showErrorDialog(null, message);
  }

  /**
   * The refresh spinner is stopped before the alert, so a refresh that ends in this dialog does
   * not keep spinning.
   */
  public final void showErrorDialog(String title, String message) {
    refreshLayout.setRefreshing(false);
    DialogUtils.showAlertDialog(activity, title, message);
  }

  public final void applyUsageStyle(int progress, ProgressBar tileProgress, TextView tileText) {
    // The test is inclusive, so a progress of exactly 80 already gets the high colour and
    // drawable.
    int colourKey = progress >= usageThreshold ? Color2.colorUsageHigh : Color2.colorUsageLow;
    Drawable progressKey = progress >= usageThreshold
      ? getResources().getDrawable(Drawable2.progressHighDrawable)
      : getResources().getDrawable(Drawable2.progressLowDrawable);
    tileProgress.setProgressDrawable(progressKey);
    tileText.setTextColor(getResources().getColor(colourKey));
    // ofInt with a single value animates from the bar's current progress to the new one, so a
    // refresh slides between values instead of jumping.
    ObjectAnimator.ofInt(tileProgress, "progress", new int[] { progress })
      .setDuration(animationDuration)
      .start();
  }

  public final void updateCreditViews() {
    // Both amounts are strings written with two decimals by loadAccountInfo, and they default to
    // "0.00" until a fetch has succeeded.
    final String monthlyLimitStr =
      PreferenceUtils.getString(activity, "monthly_credit_limit", "0.00");
    final String remainingCreditStr = PreferenceUtils.getString(activity, "remaining_credit", "0.00");
    // Used credit is the limit minus the remaining credit; for example, 10000.00 and 2500.00 give
    // 7500.0.
    final String creditUsedStr =
      String.valueOf(Double.parseDouble(monthlyLimitStr) - Double.parseDouble(remainingCreditStr));

    String monthlyLimitTextStr = "PHP " + StringUtils.formatAmount(monthlyLimitStr);
    String creditUsedTextStr = "PHP " + StringUtils.formatAmount(creditUsedStr);
    // The result is cast, which truncates it: 7500.0 / 10000.0 * 100 gives 75. With the default
    // limit of 0.00 the division is 0.0/0.0, which is NaN, and NaN cast to int is 0.
    int usage = (int) ((Double.parseDouble(creditUsedStr) / Double.parseDouble(monthlyLimitStr)) * 100);
    String usageTextStr = creditUsedTextStr + " out of " + monthlyLimitTextStr + " (" + usage + "%)";

    monthlyLimitText.setText(monthlyLimitTextStr);
    applyUsageStyle(usage, usageProgress, usageText);
    usageText.setText(usageTextStr);
    refreshLayout.setRefreshing(false);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent returnedData) {
    super.onActivityResult(requestCode, resultCode, returnedData);
    // Result code 16 from a child activity is passed on to this screen's caller with an empty
    // intent, and the screen closes; other results are ignored.
    if (resultCode == 16) {
      setResult(16, new Intent());
      finish();
    }
  }

  @Override public boolean onSupportNavigateUp() {
    cancelAndFinish();
    return true;
  }

  @Override public void onBackPressed() {
    cancelAndFinish();
  }

  /**
   * Cancelling first means Retrofit's onFailure sees isCanceled() and skips its error dialog.
   */
  private void cancelAndFinish() {
    if (accountInfoCall != null) {
      accountInfoCall.cancel();
      DebugLog.logDebug("Cancel mGetBasicAccountInfoCall");
    }
    finish();
  }

  /**
   * Request code 1035 is the code the caller receives in onActivityResult.
   */
  public static void launchForResult(Activity ctx) {
    Intent launchIntent = new Intent(ctx, AccountLimitsActivity.class);
    ctx.startActivityForResult(launchIntent, 1035);
  }

  private void loadAccountInfo() {
    // When isDevOptEnabledManually() returns true, the whole fetch is skipped.
    if (!isDevOptEnabledManually()) {
      Retrofit retrofit = ApiClient.createBearerClientFromContext(activity);
      if (retrofit != null) {
        String accToken = PreferenceUtils.getString(activity, "pref_bearer_token", "");
        // An empty or missing bearer token shows an alert instead of sending the request.
        if (StringUtils.isNullOrEmpty(accToken)) {
          DialogUtils.showAlertDialog(activity, activity.getString(Str.missingTokenTitle),
            activity.getString(Str.missingTokenMessage));
        } else {
          String accountNo =
            PreferenceUtils.getString(activity, "pref_account_no", "");
          // The account number is the only entry in the options map, and an unset preference sends
          // an empty string.
          Map<String, String> options = new HashMap<>();
          options.put("accountNo", accountNo);
          AccountInfoApi api = retrofit.create(AccountInfoApi.class);
          accountInfoCall = api.getBasicAccountInfo(options);

          accountInfoCall.enqueue(new Callback<BasicAccountInfoResponse>() {
            @Override public void onResponse(Call<BasicAccountInfoResponse> call, Response<BasicAccountInfoResponse> response) {
              if (response.isSuccessful()) {
                BasicAccountInfoResponse infoResponse = response.body();
                if (infoResponse != null) {
                  if (infoResponse.getCode() == 0) {
                    DebugLog.logKeyValue("monthlyCredit",
                      String.valueOf(infoResponse.getBasicAcctInfo().getMonthlyCredit()));
                    DebugLog.logKeyValue("remainingCredit",
                      String.valueOf(infoResponse.getBasicAcctInfo().getRemainingCredit()));
                    // Values are stored with %.2f in Locale.US, so the decimal separator is always
                    // a dot, which Double.parseDouble in updateCreditViews can read back; for
                    // example, 10000 becomes "10000.00".
                    PreferenceUtils.putString(getHostActivity(AccountLimitsActivity.this),
                      "monthly_credit_limit",
                      String.format(Locale.US, "%.2f",
                        infoResponse.getBasicAcctInfo().getMonthlyCredit()));
                    PreferenceUtils.putString(getHostActivity(AccountLimitsActivity.this),
                      "remaining_credit",
                      String.format(Locale.US, "%.2f",
                        infoResponse.getBasicAcctInfo().getRemainingCredit()));
                    // The view is redrawn before selectedFilter and upgradeTo change, and the
                    // labels and button visibility are set only in onCreate, so those two changes
                    // show the next time this screen is created.
                    refreshLimitsView(AccountLimitsActivity.this);

                    DrawerHelper.selectedFilter = infoResponse.getBasicAcctInfo().getAppLabel();
                    DrawerHelper.upgradeTo = infoResponse.getBasicAcctInfo().getUpgradeTo();
                  } else {
                    displayError(AccountLimitsActivity.this, infoResponse.getMessage());
                  }
                } else {
                  displayError(AccountLimitsActivity.this,
                    activity.getString(Str.emptyResponseMessage));
                }
              } else if (response.code() == AppConfig.httpUnauthorizedCode) {
                // A non-successful response is split by HTTP code: the unauthorized code goes to
                // the inherited showUnsuccessfulResponse, any other code that is not the OK code
                // gets a titled dialog showing the code, and the rest get a generic failure
                // message.
                showUnsuccessfulResponse(response.code(), activity);
              } else if (response.code() != AppConfig.httpOkCode) {
                displayErrorWithTitle(AccountLimitsActivity.this,
                  activity.getString(Str.requestErrorTitle),
                  activity.getString(Str.requestErrorMessage, String.valueOf(response.code())));
              } else {
                displayError(AccountLimitsActivity.this, activity.getString(Str.failedResponseMessage));
              }
            }

            @Override public void onFailure(Call<BasicAccountInfoResponse> call, Throwable t) {
              // A call cancelled by cancelAndFinish also arrives here, and it is ignored so that
              // no dialog opens on a closing screen.
              if (!call.isCanceled()) {
                displayError(AccountLimitsActivity.this, activity.getString(Str.connectionFailedMessage));
              }
            }
          });
        }
      } else {
        // Reached when no Retrofit client could be built from the activity.
        showErrorMessage(activity.getString(Str.clientUnavailableMessage));
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    activity = this;

    initiateBinding();

    Drawable drawable = DrawableUtils.getTintedDrawable(this, Drawable2.navigationIcon,
      Color2.navigationTint);
    toolbar.setNavigationIcon(drawable);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(null);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    WindowInsetsHelper.configureStatusBarForView(this, binding.contentContainer);
    WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.upgradeButton);

    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        requestAccountInfo(AccountLimitsActivity.this);
      }
    });

    // An empty selectedFilter hides the whole credit tile; otherwise both labels show it.
    if (StringUtils.isNullOrEmpty(DrawerHelper.selectedFilter)) {
      creditLayout.setVisibility(View.GONE);
    } else {
      appLabelText.setText(DrawerHelper.selectedFilter);
      upgradeLabelText.setText(DrawerHelper.selectedFilter);
    }
    // The button is visible for any positive upgradeTo.
    upgradeButton.setVisibility(DrawerHelper.upgradeTo > 0 ? View.VISIBLE : View.GONE);
    // Only cached preference values are drawn here, and no request is sent until the user pulls to
    // refresh.
    updateCreditViews();
  }
}
