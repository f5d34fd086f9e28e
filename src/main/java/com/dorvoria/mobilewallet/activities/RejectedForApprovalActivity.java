/*
 * Shows the status of an account registration that is not yet active, using extras stored under
 * the three static keys. A status of account_rejected, in any letter case, gets the rejected icon,
 * a message naming the reference number and the remarks. Every other status, including a missing
 * one, gets the for-approval message and hides the remarks. In both cases the reference number and
 * the status word are made bold and accent-colored by finding fixed substrings in the built
 * paragraph.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import databinding.RejectedForApprovalBinding;
import res.Anim;
import app.res.Color2;
import app.res.Drawable2;

import androidx.core.content.ContextCompat;

public class RejectedForApprovalActivity extends BaseActivity {

    public TextView titleText;
    public TextView remarksText;
    public TextView bodyText;
    public ImageView icon;

    public Activity activity;

    /**
     * Callers must put the status, remarks and reference number under these keys. They are mutable
     * static fields, so reassigning one changes the key read here.
     */
    public static String statusKey = "STATUS_KEY";
    public static String remarksKey = "REMARKS_KEY";
    public static String referenceKey = "REFERENCE_KEY";

    public RejectedForApprovalBinding binding;

    private void initiateBinding() {
        binding = RejectedForApprovalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        titleText = binding.titleView;
        remarksText = binding.remarksView;
        bodyText = binding.messageView;
        icon = binding.iconView;

        // The back button only closes the screen.
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        initiateBinding();

        // Replaces the default open transition with the given enter and exit animations.
        overridePendingTransition(Anim.enterAnim, Anim.exitAnim);

        Bundle bundle = getIntent().getExtras();

        // With no extras, none of the views is set here, so they keep whatever the layout gave
        // them.
        if (bundle != null) {
            String status = bundle.getString(statusKey);
            String referenceNo = bundle.getString(referenceKey);
            String mRemarks = bundle.getString(remarksKey);
            String paragraph;
            SpannableStringBuilder ssb;

            if ("account_rejected".equalsIgnoreCase(status)) {
                icon.setBackground(ContextCompat.getDrawable(activity, Drawable2.rejectedBackground));

                paragraph = "It seems like your account registration with reference no. "
                        + referenceNo + " has been REJECTED for following reason/s:";

                ssb = new SpannableStringBuilder(paragraph);

                // The reference span starts right after no., so it includes the space before the
                // number and ends before the space before has. For reference 123, the bold text is
                // four characters: a space followed by 123.
                ssb.setSpan(new StyleSpan(Typeface.BOLD),
                        paragraph.indexOf("no.") + 3,
                        paragraph.indexOf(" has"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // indexOf finds the first match, so these bounds rely on the fixed wording of the
                // paragraph. This span covers exactly REJECTED.
                ssb.setSpan(new StyleSpan(Typeface.BOLD),
                        paragraph.indexOf("REJECTED"),
                        paragraph.indexOf(" for"),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The color spans reuse the ranges of the bold spans, so each marked part is both
                // bold and accent-colored.
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, Color2.accentColor)),
                        paragraph.indexOf("no.") + 3,
                        paragraph.indexOf(" has"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, Color2.accentColor)),
                        paragraph.indexOf("REJECTED"),
                        paragraph.indexOf(" for"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                bodyText.setText(ssb);

                titleText.setText("Oh no!");
                remarksText.setText(mRemarks);
            } else {
                paragraph = "It seems like your account registration with reference no. "
                        + referenceNo + " is still FOR APPROVAL. You will receive an email once your application has been processed.";

                ssb = new SpannableStringBuilder(paragraph);

                ssb.setSpan(new StyleSpan(Typeface.BOLD),
                        paragraph.indexOf("no.") + 3,
                        paragraph.indexOf(" is"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Subtracting 1 from the position of " You" drops the period after APPROVAL, so
                // with the exclusive end the span covers exactly FOR APPROVAL.
                ssb.setSpan(new StyleSpan(Typeface.BOLD),
                        paragraph.indexOf("FOR APPROVAL"),
                        paragraph.indexOf(" You") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, Color2.accentColor)),
                        paragraph.indexOf("no.") + 3,
                        paragraph.indexOf(" is"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, Color2.accentColor)),
                        paragraph.indexOf("FOR APPROVAL"),
                        paragraph.indexOf(" You") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                bodyText.setText(ssb);

                icon.setBackground(ContextCompat.getDrawable(activity, Drawable2.forApprovalBackground));

                titleText.setText("Whoops!");
                // Remarks are not read for this status, and GONE also removes the space the view
                // would take.
                remarksText.setVisibility(View.GONE);
            }
        }
    }
}
