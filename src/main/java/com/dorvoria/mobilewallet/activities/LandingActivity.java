/*
 * Runs the app's landing screen: it inflates a view binding, wires each button or link to launch
 * another screen, and styles part of the disclaimer text as an underlined link. onCreate runs app
 * initialization, records this screen's code under "previous_activity", shows an onboarding tour
 * on the first launch only, and forces the signed-in layout visible. Notification data flows from
 * the activity-scoped LoginViewModel into updateNotifications, which mirrors it into the local
 * list and the static DrawerHelper.pendingItems. Once a non-empty list arrives, an unread-count
 * observer drives the badge through updateBadge.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import callbacks.HelperCallback;

import com.dorvoria.mobilewallet.activities.notifications.NotificationMainActivity;
import com.dorvoria.mobilewallet.activities.registerexistingaccount.RegisterExistingAccountActivity;
import com.dorvoria.mobilewallet.activities.signup.PrivacyAndConsentDeclarationActivity;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.GmsSupportHelper;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import app.ui.AppConfig;
import app.ui.DrawerHelper;

import androidx.core.content.ContextCompat;

import app.notifications.NotificationsRepository;

import app.binding.LandingBinding;

import entity.NotificationData;

import app.wallet.MediaItem;
import app.wallet.OnboardingItem;
import app.wallet.ReminderItem;

import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;

import startup.AppInitializer;

import login.LoginViewModel;

import java.util.ArrayList;
import java.util.List;

public class LandingActivity extends LandingBaseActivity implements HelperCallback {

    /**
     * Both state layouts are fetched from the binding; onCreate hides signedOutLayout and shows
     * signedInLayout unconditionally.
     */
    public ConstraintLayout signedOutLayout, signedInLayout,bannerLayout;
    public LoginViewModel loginViewModel;
    public ProgressBar progressBar;
    public TextView balanceView, badgeView,subtitleView;
    public AppCompatTextView disclaimerView;
    public View dividerView;
    public Button loginButton;
    /**
     * Code written to preferences under "previous_activity" in both onCreate and onResume. The
     * notification button passes the same value, 10000, to NotificationMainActivity.start.
     */
    private final long activityCode = 10000L;
    /**
     * Set to this in onCreate before initiateBinding, so the click listeners below can use it as
     * their Context.
     */
    public Activity activity;
    public LandingBinding binding;

    public ArrayList<NotificationData> notifications;
    public NotificationsRepository repository;
    public GmsSupportHelper gmsHelper;

    /**
     * Must run before any field below is read, since onCreate and the observers depend on the
     * views assigned here.
     */
    public final void initiateBinding() {
        binding = LandingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        signedOutLayout = binding.signedOutLayout;
        signedInLayout = binding.signedInLayout;
        loginButton = binding.loginButton;
        balanceView = binding.balanceView;
        badgeView = binding.badgeView;
        subtitleView = binding.subtitleView;
        progressBar = binding.progressBar;
        bannerLayout = binding.bannerLayout;
        dividerView = binding.dividerView;
        disclaimerView = binding.disclaimerView;

        // Two status-bar setups: one for the status-bar view, one that also takes the status-bar
        // button.
        WindowInsetsHelper.configureStatusBar(this, binding.statusBarView);
        WindowInsetsHelper.configureStatusBar(this, null, binding.statusBarButton);

        binding.notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationMainActivity.start(LandingActivity.this.activity, 10000);
            }
        });

        // The sign-up button and loginButton both call startSignUp. The login link and balanceView
        // both call startLogin.
        binding.signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSignUp();
            }
        });
        
        binding.loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLogin();
            }
        });

        binding.balanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLogin();
            }
        });
        
        // Stores the device id under "device_id" before opening account registration, like
        // startSignUp does.
        binding.registerExistingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.log("IMEI", DeviceUtils.getDeviceId(LandingActivity.this.activity));
                PreferenceUtils.putString(LandingActivity.this.activity, "device_id", DeviceUtils.getDeviceId(LandingActivity.this.activity));
                RegisterExistingAccountActivity.launch(LandingActivity.this.activity);
            }
        });
        
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSignUp();
            }
        });
        
        binding.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AppConfig's fallback endpoint in an external viewer through an implicit
                // ACTION_VIEW intent.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getFallbackEndpoint()));
                LandingActivity.this.startActivity(browserIntent);
            }
        });
        
        // The about button and about link do the same thing, as do the merchant-locator button and
        // link, which pass false and "quick".
        binding.aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.launch(LandingActivity.this.activity, false);
            }
        });
        
        binding.merchantLocatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantLocatorActivity.start(LandingActivity.this.activity, false, "quick");
            }
        });
        
        binding.aboutLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.launch(LandingActivity.this.activity, false);
            }
        });
        
        binding.merchantLocatorLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantLocatorActivity.start(LandingActivity.this.activity, false, "quick");
            }
        });
        
        binding.reportBugButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportBugActivity.launch(LandingActivity.this, false);
            }
        });

        binding.clearNotificationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing is asynchronous. The list and badge change only when the view model's
                // notifications LiveData emits again.
                repository.clearNotificationsAsync();
            }
        });

        binding.webLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the secondary endpoint with an empty first argument. The button is hidden
                // in onCreate, so users can't reach this path as the screen is set up.
                GenericWebViewActivity.launch(LandingActivity.this.activity, "", AppConfig.getSecondaryEndpoint());
            }
        });
    }

    /**
     * Logs the device id, then opens LoginActivity. Nothing is stored in preferences here, unlike
     * startSignUp.
     */
    public final void startLogin() {
        DebugLog.log("IMEI", DeviceUtils.getDeviceId(LandingActivity.this));
        LoginActivity.start(LandingActivity.this);
        
    }

    /**
     * Saves the device id under "device_id" before the privacy and consent screen opens. It relies
     * on the activity field, so it only works after onCreate has set it.
     */
    public final void startSignUp() {
        DebugLog.log("IMEI", DeviceUtils.getDeviceId(LandingActivity.this));
        PreferenceUtils.putString(LandingActivity.this, "device_id", DeviceUtils.getDeviceId(LandingActivity.this));
        PrivacyAndConsentDeclarationActivity.launch(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so app-wide initialization precedes the base class's
        // creation work.
        AppInitializer.initialize(this);

        super.onCreate(savedInstanceState);
        activity = LandingActivity.this;
        initiateBinding();

        // Records this screen as the previous activity. onResume writes the same value again when
        // the user returns from another screen.
        PreferenceUtils.putLong(activity, "previous_activity", activityCode);
        notifications = new ArrayList<>();

        gmsHelper = new GmsSupportHelper(this, this);

        // Preferences are initialized here, yet putLong above already wrote through
        // PreferenceUtils.
        PreferenceUtils.initPreferences(this);

        // Copies the current disclaimer text so a span can be attached without altering the
        // resource string.
        SpannableStringBuilder spanText = new SpannableStringBuilder(disclaimerView.getText());

        // The span only recolors and underlines its range. onClick is empty, so tapping it has no
        // effect.
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Styling only; clicking the link does nothing
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(LandingActivity.this.activity, Color2.linkColor));
            }
        };

        String underlineText = LandingActivity.this.activity.getString(StringResourceIds.disclaimerLink);
        // The disclaimer text must contain the link string. Otherwise indexOf returns -1 and
        // setSpan is given an invalid range. For example, with text "Read our Terms" and link
        // "Terms", start is 9 and the span covers 9 to 14.
        int start = disclaimerView.getText().toString().indexOf(underlineText);
        spanText.setSpan(clickable, start, start + underlineText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        disclaimerView.setText(spanText);
        // LinkMovementMethod lets the view dispatch taps to the ClickableSpan. The transparent
        // highlight color hides the tap highlight.
        disclaimerView.setMovementMethod(LinkMovementMethod.getInstance());
        disclaimerView.setHighlightColor(Color.TRANSPARENT);

        // The flag defaults to true when unset. It is cleared before the tour starts, so the tour
        // is shown only on the very first launch.
        if (PreferenceUtils.getBoolean(this, "pref_is_first_app_launch", true)) {
            PreferenceUtils.putBoolean(LandingActivity.this, "pref_is_first_app_launch", false);

            // Show the app introduction activity on first launch
            String appName = LandingActivity.this.activity.getString(StringResourceIds.appName);

            // Four tour pages, each built from a title, body text, an image name and a drawable.
            // Three of them insert the localized app name.
            List<OnboardingItem> appTourList = new ArrayList<>();
            appTourList.add(new OnboardingItem(
                    "Welcome to " + appName + "!",
                    "Say Hello to your money anytime, anywhere. " + appName + " by Sample Bank allows you to" +
                            " receive, manage, and send your money from the convenience of your mobile phone!",
                    "img_onboard_1", Drawable2.onboardImageOne
            ));
            appTourList.add(new OnboardingItem(
                    "Simple and Easy",
                    "No balance requirement to open or maintain your account. Your prepaid account can " +
                            "hold up to PHP500,000.00 at no extra charge.",
                    "img_onboard_2", Drawable2.onboardImageTwo
            ));
            appTourList.add(new OnboardingItem(
                    "Anytime, Anywhere",
                    "Use the " + appName + " by Sample Bank mobile application to check your balance, send money " +
                            "via Pera Padala, and access other financial services any time, wherever you are!",
                    "img_onboard_3", Drawable2.onboardImageThree
            ));
            appTourList.add(new OnboardingItem(
                    "Access to Services",
                    appName + " by Sample Bank provides you a convenient access to financial services such as Pera Padala, " +
                            "Buy Load, and Bills Payment, giving you more flexibility to manage transactions online.",
                    "img_onboard_4", Drawable2.onboardImageOne
            ));

            // Launches the tour over this screen with the four pages and the label "SKIP".
            OnboardingActivity.start(this, true, "SKIP", appTourList);
        }

        signedOutLayout.setVisibility(View.GONE);
        signedInLayout.setVisibility(View.VISIBLE);
        binding.webLinkButton.setVisibility(View.GONE);

        // ViewModelProvider scopes the view model to this activity, so it survives configuration
        // changes. The notifications observer stops with the activity's lifecycle.
        loginViewModel = new ViewModelProvider(this)
                .get(LoginViewModel.class);
        loginViewModel.getNotifications()
                .observe(this, this::updateNotifications);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceUtils.putLong(LandingActivity.this, "previous_activity", activityCode);

        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Landing");
    }

    /**
     * The HelperCallback methods from here on have empty bodies, so these events change nothing on
     * this screen.
     */
    @Override
    public void onLocationAvailability(boolean isSingleClick) {

    }

    @Override
    public void onStorageLow(IntentFilter filter) {

    }

    @Override
    public void onCodeScanned(String value) {

    }

    @Override
    public void onScanComplete(Bitmap bitmap, boolean isOverlay, boolean isCompressed, ArrayList<MediaItem> images) {

    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {

    }

    /**
     * count must be non-null because the comparison unboxes it. A count of 3 shows "3". A count of
     * 0 hides the badge but still sets its text to "0".
     */
    public final void updateBadge(Integer count) {
        badgeView.setVisibility(count > 0? View.VISIBLE : View.GONE);
        badgeView.setText(String.valueOf(count));
    }

    /**
     * Both lists are cleared first, so each emission replaces the contents rather than appending.
     * DrawerHelper.pendingItems is a static field, so its contents outlive this activity instance.
     */
    public final void updateNotifications(List<NotificationData> data) {
        notifications.clear();
        DrawerHelper.pendingItems.clear();
        notifications.addAll(data);

        for (NotificationData item : notifications) {
            // Copies each NotificationData field by field into a ReminderItem, keeping the source
            // order.
            ReminderItem appItem = new ReminderItem(
                item.getId(),
                    item.getType(),
                    item.getDate(),
                    item.getTitle(),
                    item.getBody(),
                    item.getImageUrl(),
                    item.getRead()
            );
            DrawerHelper.pendingItems.add(appItem);
        }

        // The unread-count observer is attached only when the list is non-empty. With an empty
        // list, the badge keeps whatever state it had before.
        if (!notifications.isEmpty()) {
            loginViewModel.getUnreadCount()
                    .observe(this, this::updateBadge);
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes the existing task's activities, so this screen
     * becomes the task's root and Back does not return to the caller.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, LandingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
