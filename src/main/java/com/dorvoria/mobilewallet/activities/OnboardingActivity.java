/*
 * Runs a swipeable onboarding walkthrough with tab dots, a skip/done button and a finish button.
 * The three static starters build the same intent and differ only in the extra flags they add.
 * onCreate reads those extras into fields, then wires the pager, the adapter and a page listener.
 * The listener and StepsPagerAdapter both read the shared steps, fromBanner and skipLabel, so the
 * extras must be read before the adapter is created.
 */
package com.dorvoria.mobilewallet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.tabs.TabLayout;

import app.binding.OnboardingBinding;

import app.account.OnboardingStepFragment;

import androidx.viewpager.widget.PagerAdapter;

import app.res.Color2;

import startup.AppInitializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.wallet.OnboardingItem;

public class OnboardingActivity extends AppCompatActivity implements OnboardingStepFragment.OnboardingStepListener {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Button skipButton;
    public Button finishButton;

    public PagerAdapter adapter;
    public List<OnboardingItem> steps;

    /**
     * Default label, replaced by a non-blank custom text; the page listener restores it on every
     * page except the last.
     */
    public String skipLabel = "SKIP";
    /**
     * When true, the last page swaps the skip button for the finish button, and pages use the
     * banner fragment variant.
     */
    public boolean fromBanner = false;

    public boolean isLottie = false;
    public boolean hasUpperDescription = false;

    public OnboardingBinding binding;


    public static void start(Context context, boolean showSkipButton, String skipButtonText, List<OnboardingItem> steps) {
        Intent starter = new Intent(context, OnboardingActivity.class);
        starter.putExtra("show_skip_button", showSkipButton);
        starter.putExtra("skip_button_text", skipButtonText);
        // onCreate casts this extra back to ArrayList, so callers need to pass an ArrayList; the
        // key must be spelled the same in every starter and in onCreate.
        starter.putExtra("onbaording_steps", (Serializable) steps);
        // If this activity is already at the top of the task, the existing instance receives the
        // intent instead of a new one being created.
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /**
     * Same as start() plus from_banner, which changes the last page's buttons and the fragment
     * type.
     */
    public static void startFromBanner(Context context, boolean showSkipButton, String skipButtonText, List<OnboardingItem> steps, boolean fromBanner) {
        Intent starter = new Intent(context, OnboardingActivity.class);
        starter.putExtra("show_skip_button", showSkipButton);
        starter.putExtra("skip_button_text", skipButtonText);
        starter.putExtra("onbaording_steps", (Serializable) steps);
        starter.putExtra("from_banner", fromBanner);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /**
     * Same as start() plus the is_lottie and has_upper_description flags, which onCreate copies
     * into fields.
     */
    public static void startWithLottie(Context context, boolean showSkipButton, String skipButtonText, List<OnboardingItem> steps, boolean isLottie, boolean hasUpperDescription) {
        Intent starter = new Intent(context, OnboardingActivity.class);
        starter.putExtra("show_skip_button", showSkipButton);
        starter.putExtra("skip_button_text", skipButtonText);
        starter.putExtra("onbaording_steps", (Serializable) steps);
        starter.putExtra("is_lottie", isLottie);
        starter.putExtra("has_upper_description", hasUpperDescription);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    private void initiateBinding() {
        binding = OnboardingBinding.inflate(getLayoutInflater());
        View contentView = binding.getRoot();
        setContentView(contentView);

        viewPager = binding.viewPager;
        tabLayout = binding.tabLayout;
        skipButton = binding.skipButton;
        finishButton = binding.finishButton;

        WindowInsetsHelper.configureStatusBar(this, binding.statusBarView);
        WindowInsetsHelper.configureStatusBar(this, null, binding.finishButton);

        // Both buttons just close the screen, so "DONE", skip and finish differ only in label and
        // visibility.
        binding.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page and leaves the screen only from the first page.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        initiateBinding();
        binding.container.setBackgroundColor(getColor(Color2.backgroundColor));

        boolean showSkipButton;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            showSkipButton = bundle.getBoolean("show_skip_button");
            if (showSkipButton) {
                String skipText = bundle.getString("skip_button_text");
                // A null, empty or whitespace-only text keeps the "SKIP" label.
                if (skipText != null && !"".equals(skipText.trim())) {
                    skipLabel = skipText;
                    skipButton.setText(skipText);
                }
            } else {
                skipButton.setVisibility(View.GONE);
            }
            ArrayList<OnboardingItem> objectList = (ArrayList<OnboardingItem>) bundle.getSerializable("onbaording_steps");
            steps = objectList;

            // Zero or one step hides the tab dots; with no list at all the tabs stay for the four
            // default pages.
            if (steps != null && steps.size() <= 1) {
                tabLayout.setVisibility(View.GONE);
            }

            // getBoolean yields false for an absent key, so plain start() leaves these flags
            // false.
            fromBanner = bundle.getBoolean("from_banner");
            isLottie = bundle.getBoolean("is_lottie");
            hasUpperDescription = bundle.getBoolean("has_upper_description");
        }


        // Created after steps is read because getCount() and getItem() depend on it.
        adapter = new StepsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The listener is added after setAdapter, so it sees only later page changes; the first
        // page keeps the buttons as set up above.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (steps != null) {
                    // Positions are zero-based: with 3 steps, position 2 gives 2 + 1 == 3, the
                    // last page, which shows "DONE" or, from a banner, the finish button.
                    if (position + 1 == steps.size()) {
                        skipButton.setText("DONE");
                        skipButton.setVisibility(View.VISIBLE);
                        if (fromBanner) {
                            skipButton.setVisibility(View.GONE);
                            finishButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        skipButton.setText(skipLabel);
                        skipButton.setVisibility(View.VISIBLE);
                        finishButton.setVisibility(View.GONE);
                    }
                } else {
                    // Without a list the adapter reports four pages, so position 3 is the last
                    // one.
                    if (position + 1 == 4) {
                        skipButton.setText("DONE");
                        skipButton.setVisibility(View.VISIBLE);
                        if (fromBanner) {
                            skipButton.setVisibility(View.GONE);
                            finishButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        skipButton.setText(skipLabel);
                        skipButton.setVisibility(View.VISIBLE);
                        finishButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Called after the adapter is set so the tabs match the page count; true refreshes the
        // tabs whenever the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    public class StepsPagerAdapter extends FragmentStatePagerAdapter {

        public StepsPagerAdapter(FragmentManager fm) {
            // Uses the default behavior of the single-argument FragmentStatePagerAdapter
            // constructor, which keeps and restores the state of pages it removes.
            super(fm);
        }

        // Without provided steps, four default pages are shown.
        @Override
        public int getCount() {
            return steps != null ? steps.size() : 4;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds the page fragment: the banner variant when fromBanner, a plain step
            // otherwise, and an argument-less fragment for default pages. position stays below
            // steps.size() because getCount() reports that count.
            return steps != null ? (fromBanner ? OnboardingStepFragment.newBannerInstance(steps.get(position), true) : OnboardingStepFragment.newInstance(steps.get(position))) : new OnboardingStepFragment();
        }
    }
}
