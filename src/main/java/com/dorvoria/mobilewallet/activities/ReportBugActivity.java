/*
 * Offers a support email address that the user can either open in a mail app or copy to the
 * clipboard. The address is whatever text the email view holds, which onCreate underlines, and the
 * compose subject carries the app version, the Android release and the device ID. launch passes
 * whether the user is logged in; when that flag is false, the idle logout timer inherited from
 * IdleLogoutActivity is removed.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import databinding.ReportBugBinding;
import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;

import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.ToastUtils;

public class ReportBugActivity extends IdleLogoutActivity {

    public Activity activity;
    public Toolbar toolbar;
    public TextView mEmailTextView;

    public TextView mCopyTextView;

    public ReportBugBinding binding;

    private void initiateBinding() {
        binding = ReportBugBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbarScreen.appBar;

        mEmailTextView = binding.emailView;
        mCopyTextView = binding.copyView;

        mEmailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subject has the form Feedback [version; release; device ID] and is built
                // fresh on each tap.
                String subject = "Feedback [" + DeviceUtils.getAppVersion(activity)
                        + "; " + Build.VERSION.RELEASE
                        + "; " + DeviceUtils.getDeviceId(activity) + "]";

                // ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps. The
                // recipient goes in EXTRA_EMAIL as a one-element array.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mEmailTextView.getText().toString()});
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);

                // When no app can handle the intent, the tap does nothing, which avoids the
                // ActivityNotFoundException that startActivity would throw.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        binding.copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                if (clipboard != null) {
                    // The clip holds the address text under a fixed label. The confirming toast
                    // appears only when the clipboard service was available.
                    ClipData clip = ClipData.newPlainText("Northwind Feedback Email Address", mEmailTextView.getText());
                    clipboard.setPrimaryClip(clip);

                    ToastUtils.showToast(activity, getText(StringResourceIds.emailCopiedMessage), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public static void launch(Activity activity, boolean isLoggedIn) {
        Intent intent = new Intent(activity, ReportBugActivity.class);
        intent.putExtra("is_logged_in_key", isLoggedIn);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        initiateBinding();

        // The tinted back icon is set as the home-as-up indicator, not as the toolbar navigation
        // icon.
        Drawable drawable = DrawableUtils.getTintedDrawable(this, Drawable2.backIcon, Color2.iconTint);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }

        // No idle logout timer when opened before logging in
        if (!getIntent().getBooleanExtra("is_logged_in_key", false)) {
            // The flag defaults to false, so a launch without the extra also removes the timer.
            if (activity instanceof IdleLogoutActivity) {
                ((IdleLogoutActivity) activity).removeTimer();
            }
        }

        // The span runs from 0 to the text length, so the whole address is underlined. It is
        // applied after binding, so it wraps the text that comes from the layout.
        SpannableString spanString = new SpannableString(mEmailTextView.getText());
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        mEmailTextView.setText(spanString);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
