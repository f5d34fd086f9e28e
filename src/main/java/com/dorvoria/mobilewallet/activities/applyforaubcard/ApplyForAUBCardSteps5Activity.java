/*
 * Shows the terms-and-conditions step. The whole terms text is one clickable link that calls
 * performPrivacyPolicyDownload, and the checkbox must be ticked before Next opens step 6. The
 * checkbox state is restored from preferences in onCreate and written back by saveTermsState, both
 * on Next and when leaving by back or up, so a return visit keeps the earlier choice.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;

import app.ui.AppConfig;

import app.binding.TermsStepBinding;

public class ApplyForAUBCardSteps5Activity extends IdleLogoutActivity {

    public TermsStepBinding binding;
    public Activity activity;
    public Toolbar toolbar;
    public TextView termsText;
    public CheckBox termsCheckBox;
    public Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        activity = this;

        initViews();

        // Restores the earlier choice; the false default means a first visit starts unticked.
        boolean autoCheckedTerms = PreferenceUtils.getBoolean(activity, "aub_card_step_5_terms_and_conditions_checked", false);
        termsCheckBox.setChecked(autoCheckedTerms);

        final Drawable icBack = DrawableUtils.getTintedDrawable(this, Drawable2.icBack,
                app.res.Color2.navigationIcon);

        toolbar.setNavigationIcon(icBack);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final SpannableString spannableString = new SpannableString(activity.getString(StringResourceIds.termsAndConditions));

        // The span runs from 0 to the full length, which makes the entire string a single link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                performPrivacyPolicyDownload(activity, AppConfig.getLoginPath());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Calls super first so the default link styling applies, then forces the underline
                // and the app's link colour.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(activity, Color2.link));
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsText.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight hides the flash on press.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setHighlightColor(Color.TRANSPARENT);
    }

    private void initViews() {
        binding = TermsStepBinding.inflate(getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        toolbar = this.binding.toolbar;
        termsText = this.binding.termsText;
        termsCheckBox = this.binding.termsCheckBox;
        nextButton = this.binding.nextButton;
        WindowInsetsHelper.applyInsets(this, this.binding.contentContainer, this.nextButton);

        nextButton.setOnClickListener(v -> {
           // Blocks Next with a message until the box is ticked. Here the state is saved only on
           // success, but finishAndSave also saves it on any exit.
           if (!termsCheckBox.isChecked()) {
               DialogUtils.showMessage(activity, "Please agree with the Terms and Conditions");
           } else {
               saveTermsState();
               ApplyForAUBCardSteps6Activity.launch(activity);
           }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        finishAndSave();
        return true;
    }

    @Override
    public void onBackPressed() {
        finishAndSave();
    }

    /**
     * finish only schedules the close, so saveTermsState still runs and stores the current tick
     * even when the user leaves without pressing Next.
     */
    private void finishAndSave() {
        finish();
        saveTermsState();
        overridePendingTransition(app.res.Attr.closeEnter, app.res.Attr.closeExit);
    }

    private void saveTermsState() {
        PreferenceUtils.putBoolean(activity, "aub_card_step_5_terms_and_conditions_checked", termsCheckBox.isChecked());
    }
}
