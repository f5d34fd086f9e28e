/*
 * Shows a read-only screen of card features and lets the user return from it. start() puts an int
 * feature version into the intent under cardFeatureVersionKey, and onCreate stores that int in
 * featureVersion. onCreate also binds the views through setUpLayout, sets up the toolbar, and
 * turns the web address at the end of the note into a tappable link built by createLinkSpan. The
 * apply button, the back key and the toolbar up arrow all leave through closeScreen, so each one
 * closes the screen with the same animation.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import databinding.ApplyForAubCardFeaturesBinding;
import res.Anim;
import app.res.Color2;
import app.res.Drawable2;
import app.ui.AppConfig;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

/**
 * Purpose: activity for card features screen
 * */

public class ApplyForAUBCardFeaturesActivity extends IdleLogoutActivity {
    public ApplyForAubCardFeaturesBinding binding;
    // map ui elements
    public Toolbar toolbar;
    public ImageView featureIcon1, featureIcon2, featureIcon3, featureIcon4, featureIcon5, featureIcon6;
    public TextView featureTitle1, featureTitle2, featureTitle3, featureTitle4, featureTitle5, featureTitle6, featureNote;
    public Button applyButton;
    // declare global variables
    public Activity activity;
    /**
     * Stays -1 only when the intent has no extras at all; otherwise onCreate overwrites it with
     * the value passed to start().
     */
    public int featureVersion = -1;

    /**
     * Must run before any view field is used, because those fields are null until they are bound
     * here; onCreate calls it straight after super.onCreate.
     */
    private void setUpLayout(){
        binding = ApplyForAubCardFeaturesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initialize the views
        toolbar = binding.toolbar;
        featureIcon1 = binding.featureIcon1;
        featureIcon2 = binding.featureIcon2;
        featureIcon3 = binding.featureIcon3;
        featureIcon4 = binding.featureIcon4;
        featureIcon5 = binding.featureIcon5;
        featureIcon6 = binding.featureIcon6;
        featureTitle1 = binding.featureTitle1;
        featureTitle2 = binding.featureTitle2;
        featureTitle3 = binding.featureTitle3;
        featureTitle4 = binding.featureTitle4;
        featureTitle5 = binding.featureTitle5;
        featureTitle6 = binding.featureTitle6;
        featureNote = binding.featureNote;
        applyButton = binding.applyButton;
        // handle padding of status bar and navbar
        WindowInsetsHelper.configureStatusBarWithButton(this, binding.rootLayout, applyButton);
        // set listeners
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does not submit anything; it closes this screen exactly like back
                // does.
                closeScreen();
            }
        });
    }

    /**
     * Start activity
     * @param featureVersion version of the card features to show
     * */
    public static void start(Context context, int featureVersion) {
        Intent intent = new Intent(context, ApplyForAUBCardFeaturesActivity.class);
        intent.putExtra(cardFeatureVersionKey,featureVersion);
        // SINGLE_TOP stops a second copy of this screen being stacked when it is already on top of
        // the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Creates and returns the click information, in the format of a ClickableSpan
     */
    public final ClickableSpan createLinkSpan() {
        // Tapping the span opens the URL from AppConfig with an ACTION_VIEW intent, and the span
        // is drawn underlined in the link colour; updateDrawState reads the activity field, which
        // onCreate sets before this span is made.
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AppConfig.getCreditCardsUrl()));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(activity, Color2.linkText));
            }
        };
    }

    private void closeScreen(){
        finish();
        // Called after finish so that the closing pair of animations replaces the default exit
        // transition.
        overridePendingTransition(Anim.closeEnter, Anim.closeExit);
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        activity = this;
        setUpLayout();

        // retrieve values from intent extras
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but lack the key, getInt returns 0, not -1.
            featureVersion = bundle.getInt(cardFeatureVersionKey);
        }
        // set navigation icon
        Drawable upArrow = DrawableUtils.getTintedDrawable(this, Drawable2.backArrow, Color2.toolbarIcon);
        toolbar.setNavigationIcon(upArrow);

        // The toolbar becomes the action bar; its title is cleared so only the tinted arrow shows,
        // and home-as-up sends arrow taps to onSupportNavigateUp.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // add text with hyperlink onto note textview; the link covers the last 26 characters
        SpannableString spannableString = new SpannableString("To learn more about the credit card features, visit\nwww.mb.example/creditcards");
        ClickableSpan clickableSpan = createLinkSpan();
        // The span runs from length-26 to length, which covers exactly the 26 characters of the
        // web address on the second line; if the text changes, this count must change with it or
        // the link will cover the wrong characters.
        spannableString.setSpan(clickableSpan, spannableString.length() - 26, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        featureNote.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the transparent highlight hides the colour flash on press.
        featureNote.setMovementMethod(LinkMovementMethod.getInstance());
        featureNote.setHighlightColor(Color.TRANSPARENT);

    }

    @Override
    public boolean onSupportNavigateUp() {
        closeScreen();
        // Returning true marks the up navigation as handled after the screen closes.
        return true;
    }
    /**
     * The same key is used by start() to write the extra and by onCreate to read it back.
     */
    public static String cardFeatureVersionKey = "card_feature_version_key";
}
