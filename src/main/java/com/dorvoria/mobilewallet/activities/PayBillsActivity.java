/*
 * Shows the user's saved favorite billers in a two-tab pager, fetched from the favorites service,
 * and lets them add, delete and refresh them. onCreate stores the activity, builds the views in
 * initiateBinding, reads the intent extras into fields and then calls loadFavorites. When the
 * response code is 0, loadFavorites stores the max count and hands the response to populateTabs,
 * which rebuilds the pager and sets favoriteCount. Swipe-to-refresh, a deletion with code 0 and a
 * child result of 18 all reload through loadFavorites, while a child result of 9999 closes this
 * screen and passes that code on.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapters.TabPagerAdapter;
import app.binding.ActivityPayBillsBinding;
import app.ui.DrawerHelper;

import com.dorvoria.mobilewallet.network.models.DeleteFavoriteRequest;
import com.dorvoria.mobilewallet.network.models.GetFavoritesResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.tabs.TabLayout;

import fragments.EnrolledAdaFragment;
import fragments.FavoriteBillersFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import network.api.FavoritesService;

import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import startup.AppInitializer;

public class PayBillsActivity extends BaseActivity {

    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Filled from the "toolbar_key" extra in onCreate, and empty until then.
     */
    public String toolbarKey = "";
    /**
     * Index of the pager page that populateTabs selects after each load; start always passes 0,
     * the first tab.
     */
    public int mode = 0;
    public String selectedAccount;
    /**
     * onCreate copies this into selectedAccount; the selected account is then forwarded to the
     * child screens and to FavoriteBillersFragment.
     */
    public String originalAccount;
    public ActivityPayBillsBinding binding;
    /**
     * Set to this in onCreate before anything else runs, because the network callbacks, dialogs
     * and click handlers all use it as their context.
     */
    public Activity activity;
    /**
     * favoriteCount is the size of the last loaded list and favoriteMaxCount is the server's
     * limit; both stay 0 until the first load returns code 0.
     */
    public int favoriteCount = 0, favoriteMaxCount = 0;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Request code 1024 makes the caller's onActivityResult receive the 9999 or 18 that this
     * screen sets; mode 0 opens on the first tab.
     */
    public static void start(Activity activity, String selectedAccount) {
        Intent i = new Intent(activity, PayBillsActivity.class);
        i.putExtra("toolbar_key", "quick");
        i.putExtra(DrawerHelper.balanceKey, selectedAccount);
        i.putExtra("mode_pag_bills_key", 0);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(i, 1024);
    }

    private void initiateBinding() {
        binding = ActivityPayBillsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        viewPager = binding.viewPager;
        tabLayout = binding.tabLayout;
        swipeRefresh = binding.swipeRefresh;

        WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarView);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.viewPager);

        binding.scrollView.setFillViewport(true);
        // Tint and replace the refresh indicator image
        try {
            // The cast assumes the refresh layout's first child is an ImageView; any failure is
            // caught and printed, so the default indicator stays and the screen still opens.
            ImageView iv = (ImageView) swipeRefresh.getChildAt(0);
            iv.setImageTintList(ColorStateList.valueOf(getResources().getColor(Color2.refreshTint)));
            iv.setImageResource(Drawable2.refreshIcon);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFavorites();
                // Clears the spinner as soon as the request is queued, not when it completes; the
                // progress dialog from loadFavorites covers the wait instead.
                swipeRefresh.setRefreshing(false);
            }
        });

        binding.addFavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, BillsPaymentActivity.class);
                i.putExtra("toolbar_key", "quick");
                i.putExtra(DrawerHelper.balanceKey, selectedAccount);
                i.putExtra("show_favorite_biller_button_key", true);
                // Forwards the counts from the last successful load, which are 0 if no load has
                // succeeded yet.
                i.putExtra("favorite_count_flag_key", favoriteCount);
                i.putExtra("favorite_max_flag_key", favoriteMaxCount);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Started for a result, so a returned 9999 or 18 reaches onActivityResult here.
                startActivityForResult(i, 1024);
            }
        });

        binding.enrollAdaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PayBillsActivity.this, AdaFormActivity.class);
                i.putExtra("toolbar_home_button_mode_key", "quick");
                i.putExtra(DrawerHelper.balanceKey, selectedAccount);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Started without a result, so finishing the ADA form does not trigger a reload
                // here.
                startActivity(i);
            }
        });
    }

    /**
     * Sends a delete for billerCode behind a non-cancelable progress dialog. It reloads the list
     * only when the HTTP call succeeds and the body code is 0; every other outcome dismisses the
     * dialog and reports an error.
     */
    public void deleteFavorite(String billerCode) {
        Retrofit client = ApiClient.createDefaultBearerClient(activity);

        // With no client, no request is sent and only the swipe gesture is re-enabled.
        if (client != null) {
            final ProgressDialog progressDialog = new ProgressDialog(activity, ResourceIds.Theme_AppCompat_Light_Dialog_Alert);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(activity.getString(StringResourceIds.please_wait));
            progressDialog.show();

            DeleteFavoriteRequest request = new DeleteFavoriteRequest(billerCode);
            client.create(FavoritesService.class)
                    .deleteFavorite(request)
                    .enqueue(new Callback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                            progressDialog.dismiss();
                            DebugLog.logDebug(billerCode);
                            if (response.isSuccessful()) {
                                // Assumes a successful response has a body. For any nonzero code,
                                // the HTTP status message from response.message() is shown, not a
                                // field of the body.
                                if (response.body().getCode() == 0) {
                                    loadFavorites();
                                } else {
                                    DialogUtils.showMessage(activity, response.message());
                                }
                            } else {
                                // The status code decides whether the analytics event is tagged
                                // "server" or "network"; in both cases showUnsuccessfulResponse
                                // then reports the code to the user.
                                if (checkIfServerError(response.code())) {
                                    AnalyticsTracker.logTransferReceivingBanksError(
                                            activity,
                                            activity.getString(StringResourceIds.error_analytics_prefix_server) + " " + activity.getString(StringResourceIds.retrieving_subscription_list_failed),
                                            response.code() + " " + response.message(), "server");
                                } else {
                                    AnalyticsTracker.logTransferReceivingBanksError(
                                            activity,
                                            activity.getString(StringResourceIds.please_contact_customer_service), response.code() + " " + response.message(), "network");
                                }
                                showUnsuccessfulResponse(response.code(), activity);
                            }
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {
                            swipeRefresh.setEnabled(true);
                            progressDialog.dismiss();
                            AnalyticsTracker.logTransferReceivingBanksError(activity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                            DialogUtils.showMessage(activity, activity.getString(StringResourceIds.check_your_network_connection));
                        }
                    });
        } else {
            swipeRefresh.setEnabled(true);
        }
    }

    /**
     * Called from onCreate, from swipe-to-refresh, after a deletion with code 0 and on result 18.
     * Each call shows its own blocking dialog until the response or failure arrives.
     */
    public final void loadFavorites() {
        Retrofit client = ApiClient.createDefaultBearerClient(activity);
        if (client != null) {
            final ProgressDialog progressDialog = new ProgressDialog(activity, ResourceIds.Theme_AppCompat_Light_Dialog_Alert);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(activity.getString(StringResourceIds.please_wait));
            progressDialog.show();

            client.create(FavoritesService.class)
                    .getFavorites()
                    .enqueue(new Callback<GetFavoritesResponse>() {
                        @Override
                        public void onResponse(Call<GetFavoritesResponse> call, retrofit2.Response<GetFavoritesResponse> response) {
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                GetFavoritesResponse favoritesResponse = response.body();
                                if (favoritesResponse.getCode() == 0) {
                                    // The max count is stored before populateTabs sets
                                    // favoriteCount, so both come from the same response.
                                    favoriteMaxCount = favoritesResponse.getMaxCount();
                                    populateTabs(favoritesResponse);
                                } else {
                                    DialogUtils.showMessage(activity, response.message());
                                }
                            } else {
                                if (checkIfServerError(response.code())) {
                                    AnalyticsTracker.logTransferReceivingBanksError(
                                            activity,
                                            activity.getString(StringResourceIds.error_analytics_prefix_server) + " " + activity.getString(StringResourceIds.retrieving_subscription_list_failed),
                                            response.code() + " " + response.message(), "server");
                                } else {
                                    AnalyticsTracker.logTransferReceivingBanksError(
                                            activity,
                                            activity.getString(StringResourceIds.please_contact_customer_service), response.code() + " " + response.message(), "network");
                                }
                                showUnsuccessfulResponse(response.code(), activity);
                            }
                        }

                        @Override
                        public void onFailure(Call<GetFavoritesResponse> call, Throwable t) {
                            swipeRefresh.setEnabled(true);
                            progressDialog.dismiss();
                            AnalyticsTracker.logTransferReceivingBanksError(activity, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                            DialogUtils.showMessage(activity, activity.getString(StringResourceIds.check_your_network_connection));
                        }
                    });
        } else {
            swipeRefresh.setEnabled(true);
        }
    }

    /**
     * Both tabs get their own copy of the list in reverse server order: server [A, B, C] gives [C,
     * B, A] to each fragment and favoriteCount 3. Each call builds a new adapter, replacing the
     * previous pages.
     */
    public final void populateTabs(GetFavoritesResponse favoritesResponse) {
        ArrayList favorites = new ArrayList<>(favoritesResponse.getFavorites());
        ArrayList adaFavorites = new ArrayList<>(favoritesResponse.getFavorites());
        Collections.reverse(favorites);
        Collections.reverse(adaFavorites);
        favoriteCount = favorites.size();

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(FavoriteBillersFragment.newInstance(favorites, selectedAccount), "FAVORITE BILLERS");
        adapter.addFragment(EnrolledAdaFragment.newInstance(adaFavorites), "ENROLLED ADA");
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Selects the page from the "mode_pag_bills_key" extra, which is 0 when launched through
        // start.
        viewPager.setCurrentItem(mode);

        // ViewPager treats a limit below 1 as 1, so the neighboring page is still created.
        viewPager.setOffscreenPageLimit(0);

        // Add a right margin to every tab
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        // The tab strip is the TabLayout's first child, and each tab view in it gets a 20-pixel
        // right margin.
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            View vgTab = vg.getChildAt(j);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vgTab.getLayoutParams();
            layoutParams.setMargins(0, 0, 20, 0);
            vgTab.setLayoutParams(layoutParams);
            tabLayout.requestLayout();
        }

        // The second tab is not available yet: jump back to the first one
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // onPageScrolled reports the leftmost visible page, so 1 means the second page has
                // come into view. Selecting tab 0 sends the pager back to the first page.
                if (i == 1) {
                    DialogUtils.showMessage(activity, "This module is not yet available");
                    // Tab 0 exists here because setupWithViewPager built the tabs from the
                    // two-fragment adapter.
                    Objects.requireNonNull(tabLayout.getTabAt(0)).select();
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        // Returning true consumes every touch on the second tab, so tapping it only shows the
        // message and never selects the tab.
        linearLayout.getChildAt(1).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.showMessage(activity, "This module is not yet available");
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 9999) {
            setResult(9999, new Intent());
            finish();
        } else if (resultCode == 18) {
            loadFavorites();
            setResult(18, new Intent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The app initializer runs before super.onCreate, ahead of any base-class setup.
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);

        activity = this;

        initiateBinding();
        setSupportActionBar(toolbar);

        Bundle bundle = getIntent().getExtras();
        // Without extras, selectedAccount stays null and mode stays 0.
        if (bundle != null) {
            toolbarKey = bundle.getString("toolbar_key");
            originalAccount = bundle.getString(DrawerHelper.balanceKey);
            selectedAccount = originalAccount;
            mode = bundle.getInt("mode_pag_bills_key", 0);
        }

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable backArrowDrawable = DrawableUtils.getTintedDrawable(activity, Drawable2.backArrow, Color2.backArrowTint);
            getSupportActionBar().setHomeAsUpIndicator(backArrowDrawable);
        }

        // First load, made after the views and the activity field are ready because the callbacks
        // use both.
        loadFavorites();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on any menu item, including the home arrow.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
