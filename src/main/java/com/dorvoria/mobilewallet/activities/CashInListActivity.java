/*
 * Shows the cash-in options in a RecyclerView and opens the cash-in form when a row is tapped. The
 * launcher passes a balance string and a drawer flag as extras, and onCreate reads them along with
 * optional title and button-mode extras. An onboarding page appears on the first visit, which is
 * tracked by a boolean preference, and whenever the help button is pressed. onCreate builds the
 * item list before creating the adapter and attaching it to the list.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ItemAdapter;
import app.binding.CashInListBinding;
import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;
import app.ui.DrawerHelper;
import app.wallet.CashInOption;
import app.wallet.OnboardingItem;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import java.util.ArrayList;
import java.util.List;

public class CashInListActivity extends IdleLogoutActivity {

    // region : Members

        public boolean isFromDrawer;

        /**
         * Read from the "available_balance_key" extra in onCreate.
         */
        public String availableBalance;
        /**
         * Read from the "toolbar_home_button_mode_key" extra and defaults to "" when that key is
         * absent.
         */
        public String homeButtonMode;
        /**
         * Taken from the extras under DrawerHelper.balanceKey, if present.
         */
        public String toolbarTitle;

        public Activity activity;

        /**
         * Filled by loadCashInItems, which onCreate must call before creating the adapter that
         * receives this list.
         */
        public ArrayList<CashInOption> items;
        public ItemAdapter adapter;

        public CashInListBinding binding;
        public Toolbar toolbar;
        public RecyclerView recyclerView;

    // endregion : Members

    // region : Internal

        public static void start (
            Context context,
            String accountBalance,
            boolean isFromDrawer
        ) {

            Intent cashInListIntent = new Intent(context, CashInListActivity.class);
            cashInListIntent.putExtra("available_balance_key", accountBalance);
            cashInListIntent.putExtra("is_from_drawer_key", isFromDrawer);

            // With SINGLE_TOP, an instance already at the top of the task receives the intent
            // instead of being recreated. onCreate does not run again in that case, so its extras
            // are not re-read.
            cashInListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            context.startActivity(cashInListIntent);
        }

        private void initiateBinding () {

            binding = CashInListBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            toolbar = binding.toolbar;
            recyclerView = binding.recyclerView;

            WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarView);
            WindowInsetsHelper.configureStatusBarWithButton(
                this,
                null,
                binding.recyclerView
            );

            // The help button shows the same onboarding page as the first visit, regardless of the
            // preference flag.
            binding.helpButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        showOnboarding();
                    }
                }
            );
        }

        /**
         * Replaces the list with a fresh one holding a single option, so calling it again does not
         * duplicate rows.
         */
        public final void loadCashInItems () {

            items = new ArrayList<>();
            items.add(new CashInOption(Drawable2.sevenElevenLogo, "7-Eleven"));
        }

        private void showOnboarding () {

            // Builds a single onboarding page from string resources and a drawable id and passes
            // it to OnboardingActivity.
            List<OnboardingItem> onboardingItems = new ArrayList<>();

            onboardingItems.add(
                new OnboardingItem(
                    activity.getString(StringResourceIds.cashInOnboardingTitle),
                    activity.getString(StringResourceIds.cashInOnboardingDescription),
                    "img_onboard_cash_in",
                    Integer.valueOf(Drawable2.onboardCashInImage)
                )
            );

            OnboardingActivity.start(
                activity,
                true,
                "DONE",
                onboardingItems
            );
        }

    // endregion : Internal

    // region : Overrides

        @Override
        public void onCreate (@Nullable Bundle savedInstanceState) {
            AppInitializer.initialize(this);

            super.onCreate(savedInstanceState);

            activity = this;

            // Bind layout
            initiateBinding();

            // The default of true means the tutorial shows when the preference has never been
            // written. It is set to false right after showing, so it appears only once per stored
            // preference.
            if (
                PreferenceUtils.getBoolean(
                    activity,
                    "pref_show_cash_in_tutorial",
                    true
                )
            ) {

                showOnboarding();
                PreferenceUtils.putBoolean(
                    activity,
                    "pref_show_cash_in_tutorial",
                    false
                );
            }

            Intent intent = getIntent();
            // The null check keeps the fields at their defaults (null and false) when there is no
            // intent.
            if (null != intent) {

                availableBalance = intent.getStringExtra("available_balance_key");
                isFromDrawer = intent.getBooleanExtra("is_from_drawer_key", false);
            }

            // Get extras
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                toolbarTitle = bundle.getString(DrawerHelper.balanceKey);
                homeButtonMode = bundle.getString("toolbar_home_button_mode_key", "");
            }

            // Set up toolbar
            // ==============
            setSupportActionBar(toolbar);
            // The toolbar is installed as the action bar first, so getSupportActionBar returns the
            // toolbar-backed bar used below.
            ActionBar supportActionBar = getSupportActionBar();

            if (null != supportActionBar) {

                // Set up home button
                supportActionBar.setTitle(null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                Drawable backButton = DrawableUtils.getTintedDrawable(
                    activity,
                    Drawable2.backArrow,
                    Color2.toolbarIconTint
                );
                // Installs the tinted back arrow as the up indicator.
                getSupportActionBar().setHomeAsUpIndicator(backButton);
            }

            // Load cash in items
            loadCashInItems();

            // Set up adapter
            adapter = new ItemAdapter(items);

            adapter.setOnItemClickListener(
                new ItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        // The position is only logged; it does not pick the partner.
                        DebugLog.logKeyValue("onItemClick: Cash In List", Integer.toString(position));

                        // Every item opens the Cash In Form with 7-11
                        CashInFormActivity.start(activity, "ECPAY_7_11");
                    }
                }
            );

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);

            // The adapter is attached last, after the layout manager, and already holds the loaded
            // items.
            recyclerView.setAdapter(adapter);
        }

        @Override
        public boolean onOptionsItemSelected (@NonNull MenuItem item) {

            // Finishes on any selected menu item, including the home button, before passing the
            // event to the superclass.
            finish();

            return super.onOptionsItemSelected(item);
        }

    // endregion : Overrides
}
