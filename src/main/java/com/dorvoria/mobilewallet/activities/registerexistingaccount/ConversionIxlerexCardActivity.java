/*
 * Hosts a card-conversion screen. launch() starts it with a boolean extra, and onCreate() reads
 * that extra back, adjusts the header and places one of two fragments into
 * AppIds.fragmentContainer, chosen from that extra and two stored preference flags. Back and
 * toolbar-up both go through closeScreen(). That method first tells the single registered
 * ExitListener, if any, and then finishes the activity, so whatever registered the listener learns
 * of every exit made through those two paths.
 */
package com.dorvoria.mobilewallet.activities.registerexistingaccount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.ConversionCardBinding;
import app.ixlerex.IxleRexCardFragment;
import app.ixlerex.IxlerexCardConvertedFragment;
import app.res.AppIds;
import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

public class ConversionIxlerexCardActivity extends IdleLogoutActivity {
    public ConversionCardBinding binding;
    public Activity activity;
    public Toolbar toolbar;
    public LinearLayout infoLayout;
    public FrameLayout contentFrame;
    /**
     * Only one listener is held: setExitListener replaces any earlier one. It may stay null, and
     * then an exit just finishes the activity.
     */
    public ExitListener exitListener;
    /**
     * Stays false unless the launching intent carried "from_home_flag_key" as true. The value both
     * trims the header in onCreate and takes part in choosing the fragment.
     */
    public boolean fromHomeFlag = false;

    /**
     * With CLEAR_TOP, if an instance of this activity is already in the task, the activities above
     * it are cleared instead of another copy being stacked on top.
     */
    public static void launch(Activity activity, boolean fromHomeFlag) {
        Intent intent = new Intent(activity, ConversionIxlerexCardActivity.class);
        intent.putExtra("from_home_flag_key", fromHomeFlag);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private void initViews() {
        binding = ConversionCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        infoLayout = binding.infoLayout;
        contentFrame = binding.contentFrame;

        WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarContainer);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.contentFrame);
    }

    public void notifyExitListener() {
        if (exitListener != null) exitListener.onExit();
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        activity = this;

        initViews();

        // The navigation icon is tinted before use. setSupportActionBar then makes the toolbar the
        // action bar with no title, and enabling home-as-up makes a tap on the icon reach
        // onSupportNavigateUp.
        Drawable drawable = DrawableUtils.getTintedDrawable(
                ConversionIxlerexCardActivity.this, Drawable2.navigationIcon, Color2.navigationIconTint);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A missing intent or a missing extra both leave fromHomeFlag at false.
        Intent extras = getIntent();
        if (extras != null) {
            fromHomeFlag = extras.getBooleanExtra("from_home_flag_key", false);
        }

        // From home, the info layout and description are set to GONE, so they also give up their
        // space, and the title switches to the from-home string.
        if (fromHomeFlag) {
            infoLayout.setVisibility(View.GONE);
            binding.titleText.setText(getString(StringResourceIds.fromHomeTitle));
            binding.descriptionText.setVisibility(View.GONE);
        }

        // Both flags default to false when never stored, so on a first visit the choice below
        // always falls to IxleRexCardFragment.
        boolean converted = PreferenceUtils.getBoolean(
                activity,
                "step_rm_hm_conversion_converted",
                false);
        boolean isRMNo = PreferenceUtils.getBoolean(
                activity,
                "step_rm_hm_is_rm_no",
                false);

        // The converted screen is shown only when both stored flags are true and the screen was
        // not opened from home. From home, IxleRexCardFragment is always used, even if
        // "step_rm_hm_conversion_converted" and "step_rm_hm_is_rm_no" are both true.
        Fragment fragment = converted && isRMNo && !fromHomeFlag ?
                IxlerexCardConvertedFragment.newInstance() :
                IxleRexCardFragment.newInstance(fromHomeFlag);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace() keeps a single fragment in the container. commit() is scheduled rather than
        // run at once, so the fragment attaches after onCreate returns.
        fragmentTransaction.replace(AppIds.fragmentContainer, fragment);
        fragmentTransaction.commit();
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the framework the up action was handled, so it does no parent
        // navigation of its own.
        closeScreen();
        return true;
    }

    /**
     * The listener is told before finish(), so it runs while the activity is still alive.
     */
    public void closeScreen() {
        notifyExitListener();
        finish();
    }

    public interface ExitListener {
        void onExit();
    }
}
