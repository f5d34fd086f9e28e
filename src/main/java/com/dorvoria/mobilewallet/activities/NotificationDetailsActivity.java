/*
 * Shows one reminder notification's title, formatted time and body, and reports back to the screen
 * that opened it. start() packs the notification and its list position into the intent and opens
 * this screen with request code 1011. onCreate reads both back out and fills the views. Leaving by
 * the back key or by the toolbar up arrow goes through finishWithResult(), which returns result
 * code 5012 with the same item number.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import app.binding.NotificationDetailsBinding;

import app.res.Drawable2;

import startup.AppInitializer;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.wallet.ReminderItem;

public class NotificationDetailsActivity extends IdleLogoutActivity {

    public Toolbar toolbar;
    public TextView titleText;
    public TextView dateText;
    public TextView bodyText;
    public Button actionButton;

    public NotificationDetailsBinding binding;
    /**
     * Position of the notification in the caller's list; -1 when the intent has no such extra, and
     * it is passed back unchanged.
     */
    public int itemNumber;
    public ReminderItem notification;
    public Activity activity;

    private void initiateBinding() {
        binding = NotificationDetailsBinding.inflate(getLayoutInflater());
        View contentView = binding.getRoot();
        setContentView(contentView);

        toolbar = binding.toolbar;
        titleText = binding.titleText;
        dateText = binding.dateText;
        bodyText = binding.bodyText;
        actionButton = binding.actionButton;

        WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarView);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.footer);

    }

    public static void start(Activity context, ReminderItem notification, int itemNumber) {
        Intent starter = new Intent(context, NotificationDetailsActivity.class);
        starter.putExtra("notification_details_key", notification);
        starter.putExtra("notification_item_number_key", itemNumber);
        // The caller's onActivityResult must match request code 1011, and the extra keys here must
        // match the ones onCreate reads.
        context.startActivityForResult(starter, 1011);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("notification_item_number_key", itemNumber);
        // Result code 5012 with the item number lets the caller tell which entry was opened.
        setResult(5012, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }


    @Override
    public void onCreate(Bundle bundle) {
        // Runs before super.onCreate, so its setup is in place before the base activity
        // initializes.
        AppInitializer.initialize(this);
        super.onCreate(bundle);
        activity = this;
        initiateBinding();

        toolbar.setNavigationIcon(Drawable2.navigationIcon);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // A null title keeps the toolbar to just the up arrow set above.
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        itemNumber = intent.getIntExtra("notification_item_number_key", -1);
        // start() always puts this extra, and getTimestamp below needs it to be non-null.
        notification = (ReminderItem) intent.getSerializableExtra("notification_details_key");
        SimpleDateFormat sourceFormat = new SimpleDateFormat("MMM dd, yyyy h:mm a", Locale.US);
        // The timestamp is formatted as epoch milliseconds into US-English month abbreviation,
        // two-digit day, year and 12-hour time with AM/PM, in the device's default time zone.
        String dateTime = String.valueOf(sourceFormat.format(Long.valueOf(notification.getTimestamp())));

        titleText.setText(notification.getTitle());
        dateText.setText(dateTime);
        bodyText.setText(notification.getBody());

    }

    @Override
    public boolean onSupportNavigateUp() {
        finishWithResult();
        // Returning true tells the action bar that up navigation was handled here.
        return true;
    }

}
