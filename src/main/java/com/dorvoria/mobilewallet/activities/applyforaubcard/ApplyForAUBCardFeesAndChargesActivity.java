/*
 * Shows the fees and charges for one card option, chosen by an int card type that start() puts
 * into the intent under cardTypeKey. onCreate binds the views, reads the type (keeping -1 when
 * there are no extras) and sets up the toolbar. It then picks HTML string resources for five rows
 * by type and writes them into feeText1, 3, 4, 5 and 10. Types 0 and 1 differ only in the title
 * row; types 2 and 3 share rows 4 and 5, while type 3 has its own row 3 and row 10. The apply
 * button, the back key and the up arrow all close the screen through closeScreen.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import databinding.ApplyForAubCardFeesAndChargesBinding;
import res.Anim;
import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

/**
 * Purpose: activity for card fees and charges screen
 * */

public class ApplyForAUBCardFeesAndChargesActivity extends IdleLogoutActivity {
    public ApplyForAubCardFeesAndChargesBinding binding;
    // map ui elements
    public Toolbar toolbar;
    public TextView feeText1, feeText2, feeText3, feeText4, feeText5, feeText6, feeText7, feeText8, feeText9,
    feeText10, feeText11, feeText12, feeText13, feeText14, feeText15;
    public Button applyButton;

    // declare global variables
    public Activity activity;
    /**
     * Values 0 to 3 select a fee set; -1, or any other value, matches no branch below.
     */
    public int cardType = -1;

    /**
     * Binds every view field; onCreate calls it before the fee texts are written, because those
     * writes would fail on null fields.
     */
    private void setUpLayout(){
        binding = ApplyForAubCardFeesAndChargesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // init views
        toolbar = binding.toolbar;
        feeText1 = binding.feeText1;
        feeText2 = binding.feeText2;
        feeText3 = binding.feeText3;
        feeText4 = binding.feeText4;
        feeText5 = binding.feeText5;
        feeText6 = binding.feeText6;
        feeText7 = binding.feeText7;
        feeText8 = binding.feeText8;
        feeText9 = binding.feeText9;
        feeText10 = binding.feeText10;
        feeText11 = binding.feeText11;
        feeText12 = binding.feeText12;
        feeText13 = binding.feeText13;
        feeText14 = binding.feeText14;
        feeText15 = binding.feeText15;
        applyButton = binding.applyButton;
        // handle padding of status bar and navbar
        WindowInsetsHelper.configureStatusBarWithButton(this, binding.rootLayout, applyButton);
        // set listeners
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only closes this screen, just as back does.
                closeScreen();
            }
        });
    }

    /**
     * Starts activity
     * @param cardType index of the selected card option
     * */
    public static void start(Context context, int cardType) {
        Intent intent = new Intent(context, ApplyForAUBCardFeesAndChargesActivity.class);
        intent.putExtra(cardTypeKey,cardType);
        // SINGLE_TOP keeps an instance already on top of the task from being stacked a second
        // time.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void closeScreen(){
        finish();
        // Runs after finish so the closing animations replace the default exit transition.
        overridePendingTransition(Anim.closeEnter, Anim.closeExit);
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
        setUpLayout();

        // retrieve values from intent extras
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but lack the key, getInt gives 0, so the type-0 fees are shown.
            cardType = bundle.getInt(cardTypeKey);
        }
        // set navigation icon
        Drawable upArrow = DrawableUtils.getTintedDrawable(this, Drawable2.backArrow, Color2.toolbarIcon);
        toolbar.setNavigationIcon(upArrow);

        // Clearing the title leaves only the tinted arrow, and home-as-up sends its taps to
        // onSupportNavigateUp.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // fill up fees and charges according to card type
        String item1 = "";
        String item3 = "";
        String item4 = "";
        String item5 = "";
        String item6 = "";

        // For example, type 1 takes its own title and shares rows 3, 4, 5 and 10 with type 0.
        if (cardType == 0 || cardType == 1){
            if (cardType == 0) {
                item1 = activity.getString(StringResourceIds.feeTitleType0);
            }
            else {
                item1 =  activity.getString(StringResourceIds.feeTitleType1);
            }
            item3 = activity.getString(StringResourceIds.feeRow3);
            item4 = activity.getString(StringResourceIds.feeRow4Types01);
            item5 = activity.getString(StringResourceIds.feeRow5Types01);
            item6 = activity.getString(StringResourceIds.feeRow10);
        }
        else if (cardType == 2 || cardType == 3){
            // For types 2 and 3, the title, row 3 and row 10 are picked per type, while rows 4 and
            // 5 below are shared.
            if (cardType == 2) {
                item1 = activity.getString(StringResourceIds.feeTitleType2);
                item3 = activity.getString(StringResourceIds.feeRow3);
                item6 = activity.getString(StringResourceIds.feeRow10);
            }
            else {
                item1 =  activity.getString(StringResourceIds.feeTitleType3);
                item3 = activity.getString(StringResourceIds.feeRow3Type3);
                item6 = activity.getString(StringResourceIds.feeRow10Type3);
            }
                item4 = activity.getString(StringResourceIds.feeRow4Types23);
                item5 = activity.getString(StringResourceIds.feeRow5Types23);
        }
        // Html.fromHtml renders any markup in the resources, such as bold. item6 fills feeText10,
        // and the other ten fee views are never set here.
        feeText1.setText(Html.fromHtml(item1));
        feeText3.setText(Html.fromHtml(item3));
        feeText4.setText(Html.fromHtml(item4));
        feeText5.setText(Html.fromHtml(item5));
        feeText10.setText(Html.fromHtml(item6));

    }

    @Override
    public boolean onSupportNavigateUp() {
        closeScreen();
        // Returning true marks the up navigation as handled.
        return true;
    }
    /**
     * Shared by start(), which writes the extra, and onCreate, which reads it.
     */
    public static String cardTypeKey = "card_type_key";
}
