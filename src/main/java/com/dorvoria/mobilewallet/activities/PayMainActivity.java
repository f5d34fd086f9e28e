/*
 * Pay hub screen with two entry points: the bills button opens BillsPaymentActivity through
 * openScreen, and the scan button opens ScanBarcodeActivity with "PM_SCAN_ONLY" set to true.
 * onCreate inflates the views, installs the toolbar with a tinted back arrow and plays the enter
 * transition. The home button finishes the screen with the matching exit transition.
 */
package com.dorvoria.mobilewallet.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.binding.ActivityPayMainBinding;

import com.dorvoria.mobilewallet.tools.DrawableUtils;

import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;

public class PayMainActivity extends IdleLogoutActivity {

    public ActivityPayMainBinding binding;
    public Toolbar toolbar;

    private void initiateBinding() {
        binding = ActivityPayMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;

        binding.billsPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(BillsPaymentActivity.class);
            }
        });

        binding.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayMainActivity.this, ScanBarcodeActivity.class);
                intent.putExtra("PM_SCAN_ONLY", true);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initiateBinding();

        setSupportActionBar(toolbar);
        // Assumes setSupportActionBar has just made the action bar non-null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Drawable backArrowDrawable = DrawableUtils.getTintedDrawable(this, Drawable2.backArrow, Color2.backArrowTint);
        getSupportActionBar().setHomeAsUpIndicator(backArrowDrawable);

        // Pairs with the transition in onOptionsItemSelected, so entering and leaving the screen
        // animate as a matched pair.
        overridePendingTransition(Attr.screenEnter, Attr.screenBehind);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(Attr.screenBehind, Attr.screenExit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the given screen with no extras and no request code.
     */
    public void openScreen(Class screen) {
        Intent intent = new Intent(this, screen);
        startActivity(intent);
    }

}
