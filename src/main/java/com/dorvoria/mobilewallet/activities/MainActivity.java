/*
 * Runs the wallet's main screen: a toolbar, a bottom navigation bar and a container that swaps
 * between the dashboard and account fragments. onCreate reads a password from the launching intent
 * and builds the layout in initiateBinding. It then sets up the action bar and, on a fresh start
 * only, shows a DashboardFragment built with that password. Tab taps and the scan button go
 * through one listener, which either replaces the container fragment through replaceFragment or
 * opens the scanner. Results from child activities are routed by result code in onActivityResult
 * to refresh the balance, recheck account status, open transaction history or force a logout.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.HuaweiServices;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import startup.AppInitializer;

import app.account.AccountFragment;
import app.account.DashboardFragment;
import app.binding.ActivityMainBinding;
import app.res.AppIds;
import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Raw;
import app.res.StringResourceIds;
import app.ui.DrawerHelper;

import java.util.List;
import java.util.Objects;

public class MainActivity extends InAppReviewsActivity implements Validator.ValidationListener, DashboardFragment.OnFragmentInteractionListener {

    public Activity activity;
    public Validator validator;
    /**
     * Filled in onCreate from the launch intent and handed to every new DashboardFragment; it is
     * an empty string when the intent carries neither key.
     */
    public String password;
    public Toolbar toolbar;
    public BottomNavigationView bottomNavigation;
    public Boolean busyFlag = false;
    public ActivityMainBinding binding;

    /**
     * Acts only when the container currently holds a DashboardFragment, so calling it while the
     * account tab is shown does nothing.
     */
    private void refreshHomeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(AppIds.container) instanceof DashboardFragment) {
            DashboardFragment fragment = (DashboardFragment) fm.findFragmentById(AppIds.container);
            fragment.refreshBalance();
        }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if a MainActivity already exists in the task, the activities
     * above it are finished and that instance is reused instead of a second copy being stacked.
     */
    public static void launchClearTop(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * The extra key must match the "password_key" lookup in onCreate, or the dashboard receives an
     * empty password.
     */
    public static void startWithPassword(Context context, String password) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("password_key", password);
        context.startActivity(intent);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1026 counts only together with result 5022, while result 16 triggers the refresh
        // whatever the request was; both paths refresh the balance before rechecking status.
        if ((requestCode == 1026 && resultCode == 5022) || resultCode == 16) {
            refreshHomeFragment();
            checkAccountStatus();
        } else if (resultCode == 5019 || resultCode == 5020 || resultCode == 5021 || resultCode == 5023 || resultCode == 17 || resultCode == 5024) {
            checkAccountStatus();
        }else if (resultCode == 9999) {
            TransactionHistoryActivity.start(activity);
        } else if (resultCode == 5005) {
            // A null intent gives 1 and reloads the dashboard. When the intent is present but has
            // no "return_value" extra, the default -1 is returned, which leads to the forced
            // logout.
            int returnValue = data != null ? data.getIntExtra("return_value", -1) : 1;
            if (returnValue == -1) {
                String message = data.getStringExtra("multiple_incorrect_password_msg");
                forceLogout(message);
            } else if (returnValue == 1) reloadHomeFragment();
        }
    }

    public final void checkAccountStatus() {
        if (HuaweiServices.isHuaweiAvailable(activity)) {
            String message = DrawerHelper.pendingMessage;
        }
    }

    /**
     * Reached for result 5005 when the returned value is 1; it has the same container check as
     * refreshHomeFragment.
     */
    public final void reloadHomeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(AppIds.container) instanceof DashboardFragment) {
            DashboardFragment fragment = (DashboardFragment) fm.findFragmentById(AppIds.container);
            Objects.requireNonNull(fragment);
            fragment.refreshBalance();
        }
    }

    /**
     * Back never pops the fragment back stack here; every press goes to the logout confirmation
     * instead.
     */
    @Override public void onBackPressed() { DrawerHelper.confirmLogout(this); }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so its setup is in place before any saved fragments are
        // restored.
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        activity = this;
        PreferenceUtils.putLong(this, "previous_activity", 10002L);
        Intent intent = getIntent();
        if (intent != null) {
            // Tries "password_key" first, then "additional_string_key", then falls back to "". For
            // example, an intent with only the second extra set uses that value.
            password = Validators.isNotEmpty(intent.getStringExtra("password_key")) ? intent.getStringExtra("password_key") : Validators.isNotEmpty(intent.getStringExtra("additional_string_key")) ? intent.getStringExtra("additional_string_key") : "";
        }
        // Must run before setSupportActionBar, because it is what assigns the toolbar field.
        initiateBinding();
        validator = new Validator(this);
        validator.setValidationListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(DrawerHelper.isLoadingMore);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Drawable drawable = DrawableUtils.getTintedDrawable(this, Drawable2.homeIndicator, Color2.homeIndicatorTint);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        // After recreation, the fragment manager restores the existing fragment itself, so adding
        // one here would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(DashboardFragment.newInstance(password), "Home Fragment");
        }
        DrawerHelper.isBillerLoaded = false;
        checkAccountStatus();
    }

    private void initiateBinding() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        bottomNavigation = binding.bottomNavigation;

        // The menu is cleared first so that inflating it cannot leave duplicate items.
        bottomNavigation.getMenu().clear();
        bottomNavigation.inflateMenu(Raw.bottomNavigation);

        // Converts 4dp to pixels; for example, a density of 2.0 gives an elevation of 8px.
        float elevation = 4 * getResources().getDisplayMetrics().density;
        binding.navigationContainer.setTranslationZ(elevation);
        binding.topBar.setVisibility(View.GONE);

        WindowInsetsHelper.configureStatusBar(
                this,
                binding.topBar,
                binding.topBarButton
        );

        WindowInsetsHelper.addSystemWindowInsetToPadding(binding.topBar, false, true, false, false);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int itemId = item.getItemId();

                if (itemId == AppIds.home) {
                    // Replaces the fragment only when the dashboard is not already showing, so
                    // tapping the tab again adds no back stack entry.
                    if (!(getSupportFragmentManager().findFragmentById(AppIds.container) instanceof DashboardFragment)) {
                        replaceFragment(DashboardFragment.newInstance(password), "Home Fragment");
                    }
                } else if (itemId == AppIds.scanner) {
                    // When both codes are non-empty and the biller code is "4", the scanner is
                    // blocked with a message. Returning true still marks the tab as selected.
                    if (Validators.isNotEmpty(DrawerHelper.selectedBillerCode) &&
                            Validators.isNotEmpty(DrawerHelper.selectedPartnerCode) &&
                            DrawerHelper.selectedBillerCode.equals("4")) {
                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.scannerUnavailable));
                        return true;
                    }

                    startScanner();
                } else if (itemId == AppIds.profile) {
                    if (!(getSupportFragmentManager().findFragmentById(AppIds.container) instanceof AccountFragment)) {
                        DrawerHelper.setNavCheckPending(true);
                        DrawerHelper.setSyncPending(true);
                        replaceFragment(new AccountFragment(), "My Profile");
                    }
                }

                return true;
            }
        });

        binding.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting the item in code fires the same navigation listener, so the scan
                // button goes through the same biller check as the tab.
                binding.bottomNavigation.setSelectedItemId(AppIds.scanner);
            }
        });
    }

    public final void startScanner() {
        // pendingMessage must be non-null here, because equalsIgnoreCase is called on it directly.
        if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
            DialogUtils.showMessage(activity, activity.getString(StringResourceIds.accountForApproval));
            return;
        }

        ScanBarcodeActivity.launchScan(activity, "quick", DrawerHelper.transferNote, true, false);
    }

    public void onResumeCleanup() {}

    @Override public boolean onOptionsItemSelected(MenuItem item) { return true; }

    @Override public void onPointerCaptureChanged(boolean hasCapture) {}

    /**
     * Each call pushes a back stack entry under the given tag, so entries build up as the user
     * switches between tabs.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        Attr.enterAnim,
                        Attr.exitAnim,
                        Attr.popEnterAnim,
                        Attr.popExitAnim
                );
        transaction.replace(AppIds.container, fragment);
        transaction.addToBackStack(tag).commit();
    }

    @Override public void onValidationSucceeded() {}

    @Override public void onValidationFailed(List<ValidationError> errors) {}

    @Override public void onResume() {
        super.onResume();
        // Written again on resume so the stored marker holds this screen's value each time it
        // returns to the foreground, not only on creation.
        PreferenceUtils.putLong(activity, "previous_activity", 10002L);
        onResumeCleanup();
    }

    @Override public void onReviewComplete() {
    }
}
