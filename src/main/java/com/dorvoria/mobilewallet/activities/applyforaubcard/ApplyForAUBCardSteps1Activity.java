/*
 * Runs the first step of a card application, in which the user picks one of four card options
 * before going on to step 2. onCreate restores the saved choice from preferences. When the
 * savepoint flag is off, it treats the visit as a fresh start and clears stored preferences,
 * branch data and saved document images, then turns the flag on so later visits keep progress. The
 * chosen index lives in selectedOption, which the features, fees and next buttons read. Leaving by
 * back or the up arrow needs confirmation in an exit dialog, which resets the savepoint and the
 * stored choice.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import databinding.ApplyForAubCardHelpDialogBinding;
import databinding.ApplyForAubCardInfoDialogBinding;
import databinding.ApplyForAubCardSteps1Binding;
import res.Anim;
import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;
import app.ui.DrawerHelper;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import java.util.ArrayList;

/**
 * This is an activity for presenting details for step 1 of applying for a credit card
 *
 */
public class ApplyForAUBCardSteps1Activity extends IdleLogoutActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);

        super.onCreate(savedInstanceState);
        // initialize global variables
        activity = this;
        // The list starts empty on each creation.
        items = new ArrayList<>();
        setUpLayout();
        // This runs before the fresh-start check below, so it reads whatever choice was stored
        // before any reset in that branch.
        restoreSelection();
        // The flag defaults to false, so the first entry into the flow, and any entry after a
        // confirmed exit, takes the cleanup path.
        if (!PreferenceUtils.getBoolean(activity, "apply_for_aub_credit_card_savepoint", false)) {  // fresh start
            PreferenceUtils.reset(activity);
            DrawerHelper.branches = new ArrayList<>();
            // -1 marks that no branch is selected.
            DrawerHelper.selectedBranchIndex = -1;
            DrawableUtils.deleteFile(activity, PreferenceUtils.getString(activity, "document_front_filename_key", null));
            DrawableUtils.deleteFile(activity, PreferenceUtils.getString(activity, "document_back_filename_key", null));
        }
        // Set only after the check, so the cleanup above runs once per flow; only the exit
        // dialog's confirm button turns it back off.
        PreferenceUtils.putBoolean(activity, "apply_for_aub_credit_card_savepoint", true);

        // set navigation icon
        Drawable upArrow = DrawableUtils.getTintedDrawable(this, Drawable2.backArrow, Color2.toolbarIcon);
        toolbar.setNavigationIcon(upArrow);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // clickable colored text that opens the info dialog
        SpannableString spannableString = new SpannableString(activity.getString(StringResourceIds.step1InfoNote));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showInfoDialog();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(activity, Color2.linkText));
            }
        };
        // The link covers characters 6 to 9 (the end index 10 is exclusive) of the step1InfoNote
        // text, so these indices depend on that text. A resource shorter than 10 characters would
        // make setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(clickableSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        optionTitle8.setText(spannableString);
        // LinkMovementMethod lets the span receive taps, and the transparent highlight stops the
        // tapped text from flashing.
        optionTitle8.setMovementMethod(LinkMovementMethod.getInstance());
        optionTitle8.setHighlightColor(Color.TRANSPARENT);

        // The help dialog opens on every onCreate, including when the activity is recreated.
        showHelpDialog();
    }

    /**
     * Starts the activity
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, ApplyForAUBCardSteps1Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void showExitDialog() {
        // The confirm button clears the savepoint so the next entry counts as a fresh start; the
        // cancel button has a null listener, so it only dismisses the dialog and the user stays on
        // this step.
        new AlertDialog.Builder(activity)
                .setTitle(StringResourceIds.exitDialogTitle)
                .setMessage(StringResourceIds.exitDialogMessage)
                .setPositiveButton(StringResourceIds.exitDialogConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceUtils.putBoolean(activity, "apply_for_aub_credit_card_savepoint", false);
                        PreferenceUtils.putString(activity, "aub_card_step_1_card_selected", String.valueOf(0)); // reset to the first option, the default
                        finish();
                        overridePendingTransition(Anim.closeEnter, Anim.closeExit);
                    }
                })
                .setNegativeButton(StringResourceIds.exitDialogCancel, null)
                .create()
                .show();
    }

    /**
     * Sets up the layout of this activity
     */
    private void setUpLayout() {
        // Every view field is null until this method binds it, so it must run before
        // restoreSelection, which colours the option titles.
        binding = ApplyForAubCardSteps1Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // init views
        toolbar = binding.toolbar;
        optionLayout1 = binding.optionLayout1;
        optionLayout2 = binding.optionLayout2;
        optionLayout3 = binding.optionLayout3;
        optionLayout4 = binding.optionLayout4;
        optionTitle1 = binding.optionTitle1;
        optionTitle2 = binding.optionTitle2;
        optionTitle3 = binding.optionTitle3;
        optionTitle4 = binding.optionTitle4;
        optionTitle5 = binding.optionTitle5;
        optionTitle6 = binding.optionTitle6;
        optionTitle7 = binding.optionTitle7;
        optionTitle8 = binding.optionTitle8;
        helpButton = binding.helpButton;
        featuresButton = binding.featuresButton;
        feesButton = binding

                .feesButton;
        nextButton = binding.nextButton;
        // handle padding of status bar and navbar
        WindowInsetsHelper.configureStatusBarWithButton(this, binding.rootLayout, nextButton);

        // set listeners
        optionLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(0);
            }
        });
        optionLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(1);
            }
        });
        optionLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(2);
            }
        });
        optionLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(3);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection();  // save before we move to step 2
                ApplyForAUBCardSteps2Activity.launch(activity);
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        });
        featuresButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options 0 and 1 open features version 0; option 2, option 3 and any other index
                // open version 1.
                if (selectedOption == 0 || selectedOption == 1){
                    ApplyForAUBCardFeaturesActivity.start(activity, 0);
                }
                else {
                    ApplyForAUBCardFeaturesActivity.start(activity, 1);
                }
            }
        });
        feesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option index is passed unchanged as the fee screen's card type, so options 0
                // to 3 map to fee types 0 to 3.
                ApplyForAUBCardFeesAndChargesActivity.start(activity, selectedOption);
            }
        });
    }

    /**
     * Saves the index of the user's last selected credit card.
     */
    private void saveSelection() {
        // Stored as text; restoreSelection parses it back with Integer.parseInt, so a non-numeric
        // value stored under this key would throw NumberFormatException.
        PreferenceUtils.putString(activity, "aub_card_step_1_card_selected", String.valueOf(selectedOption));
    }

    /**
     * Restores the index of the user's last selected credit card.
     */
    public final void restoreSelection() {
        // Defaults to "0", so with nothing stored the first option is selected.
        String savedSelection = PreferenceUtils.getString(activity, "aub_card_step_1_card_selected", String.valueOf(0));
        int index = Integer.parseInt(savedSelection);
        selectOption(index);
    }

    /**
     * Selects a card option and highlights its texts
     *
     * @param index index of option to change layouts to
     */
    public final void selectOption(int index) {
        // Set before colouring, because the features, fees and next buttons read selectedOption
        // when tapped.
        selectedOption = index;
        int green = getResources().getColor(Color2.selectedText);
        int grey = getResources().getColor(Color2.unselectedText);

        // Any index other than 0, 1 or 2, including 3 or an out-of-range value, highlights the
        // fourth option; for example, index 3 gives grey, grey, grey, green.
        if(index == 0) {
            updateTextColors(green, grey, grey, grey);
        }
        else if (index == 1) {
            updateTextColors(grey, green, grey, grey);
        }
        else if (index == 2) {
            updateTextColors(grey, grey, green, grey);
        }
        else {
            updateTextColors(grey, grey, grey, green);
        }
    }
    /**
     * Titles 5 and 6 take the colours of cards 1 and 2, and titles 7 and 8 are never recoloured;
     * for example, selectOption(0) turns titles 1 and 5 green and titles 2, 3, 4 and 6 grey.
     */
    public final void updateTextColors(int card1Color, int card2Color, int card3Color, int card4Color) {
        optionTitle1.setTextColor(card1Color);
        optionTitle2.setTextColor(card2Color);
        optionTitle3.setTextColor(card3Color);
        optionTitle4.setTextColor(card4Color);
        optionTitle5.setTextColor(card1Color);
        optionTitle6.setTextColor(card2Color);
    }
    public final void showHelpDialog(){
        // A new dialog and layout are built on each call; the close button dismisses the dialog
        // captured from this call.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ApplyForAubCardHelpDialogBinding helpBinding = ApplyForAubCardHelpDialogBinding.inflate(getLayoutInflater());
        builder.setView(helpBinding.getRoot());
        AlertDialog dialog = builder.create();
        helpBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogUtils.showDialog(dialog);
    }
    public final void showInfoDialog(){
        // Opened by tapping the link span in optionTitle8; like the help dialog, it is built fresh
        // on each call and closes through its own close button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ApplyForAubCardInfoDialogBinding infoBinding = ApplyForAubCardInfoDialogBinding.inflate(getLayoutInflater());
        builder.setView(infoBinding.getRoot());
        AlertDialog dialog = builder.create();
        infoBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogUtils.showDialog(dialog);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; the screen closes only when the exit dialog is
        // confirmed.
        showExitDialog();
    }

    @Override
    public boolean onSupportNavigateUp() {
        showExitDialog();
        return true;
    }

    // Views
    public ApplyForAubCardSteps1Binding binding;
    public Toolbar toolbar;
    public LinearLayout optionLayout1, optionLayout2, optionLayout3, optionLayout4;
    public TextView optionTitle1, optionTitle2, optionTitle3, optionTitle4, optionTitle5, optionTitle6, optionTitle7, optionTitle8;
    public Button helpButton, featuresButton, feesButton, nextButton;

    // Properties and Functions
    public Activity activity;
    public ArrayList<Object> items;
    /**
     * Starts at 0 and is replaced during onCreate by restoreSelection with the stored choice.
     */
    public int selectedOption = 0;
}
