/*
 * Displays a cash-in amount, a barcode generated from the reference number, and a formatted expiry
 * time, using four string extras packed by start. onCreate inflates the views, sets up the
 * toolbar, reads the extras, sizes and encodes the barcode, then parses the expiry string for
 * display. Leaving by back or by the up arrow goes through closeScreen, so the exit animation
 * pairs with the slide-in played on entry. The done button asks for confirmation before returning
 * to the main screen.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import binding.ActivityCashInBarCodeBinding;
import res.Animations;
import app.res.Bool;
import res.Colors;
import res.Drawables;
import app.res.StringResourceIds;

import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.QrBitmapConverter;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import androidx.activity.EdgeToEdge;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a cash-in reference number as a CODE 128 barcode together with its expiry date.
 */
public class CashInBarCodeActivity extends IdleLogoutActivity {

    public ActivityCashInBarCodeBinding binding;

    public Activity activity;

    public Toolbar toolbar;
    public TextView amountText, referenceText, expiryDateText, transactionDateText, instructionsText;
    public ImageView barcodeImage;

    /**
     * All four come straight from the intent extras and are null when a key is missing.
     */
    public String amount, referenceNo, transactionDate, expiryDate;
    /**
     * Number of days added to the current time for the locally computed expiry string.
     */
    public int daysValid;

    /**
     * The extra keys here must match those read in onCreate.
     */
    public static void start(Context context, String amount, String referenceNo, String transactionDate,
                                String expiryDate) {
        Intent starter = new Intent(context, CashInBarCodeActivity.class);
        starter.putExtra("amount_key", amount);
        starter.putExtra("reference_no_key", referenceNo);
        starter.putExtra("transaction_date_key", transactionDate);
        starter.putExtra("expiry_date_key", expiryDate);

        context.startActivity(starter);
    }

    private void initiateBinding() {
        binding = ActivityCashInBarCodeBinding.inflate(getLayoutInflater());
        this.setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        amountText = binding.amountText;
        barcodeImage = binding.barcodeImage;
        referenceText = binding.referenceText;
        transactionDateText = binding.transactionDateText;
        expiryDateText = binding.expiryDateText;
        instructionsText =  binding.instructionsText;

        WindowInsetsHelper.configureStatusBarWithButton(this, binding.contentLayout, binding.doneButton);

        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing cancel only dismisses the dialog; only yes navigates away from this
                // screen.
                new androidx.appcompat.app.AlertDialog.Builder(getHostActivity())
                        .setMessage(StringResourceIds.cash_in_done_confirmation)
                        .setPositiveButton(StringResourceIds.button_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // return to the main screen, clearing the activities above it
                                Intent intent = new Intent(CashInBarCodeActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                CashInBarCodeActivity.this.startActivity(intent);
                            }
                        })
                        .setNegativeButton(StringResourceIds.button_cancel, null)
                        .show();
            }
        });
    }

    private Activity getHostActivity() {
        return activity;
    }

    /**
     * finish is followed by overridePendingTransition, so this screen slides out while the one
     * beneath stays in place. Back and up navigation both come here, so the exit animation is the
     * same either way.
     */
    private void closeScreen() {
        this.finish();
        overridePendingTransition(Animations.stay, Animations.slide_out);
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Enabled before super.onCreate and before the content view is set.
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);

        // Assigned first so the done-button dialog, which gets its context through
        // getHostActivity, has an activity to use.
        activity = this;

        initiateBinding();

        // Entry animation: this screen slides in over a stationary previous one, mirrored by
        // closeScreen on exit.
        overridePendingTransition(Animations.slide_in, Animations.stay);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Drawable drawable = DrawableUtils.getTintedDrawable(this, Drawables.ic_arrow_back, Colors.toolbar_icon);
            toolbar.setNavigationIcon(drawable);
        }

        // CURRENT ACTIVITY SETUP
        Intent intent = getIntent();
        // Without an intent, the fields stay null and the amount text keeps its layout value.
        if (intent != null) {
            amount = intent.getStringExtra("amount_key");
            referenceNo = intent.getStringExtra("reference_no_key");
            transactionDate = intent.getStringExtra("transaction_date_key");
            expiryDate = intent.getStringExtra("expiry_date_key");

            amountText.setText(amount);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The default barcode size is the full screen width by one eleventh of the screen height.
        // For example, a 1080 x 2400 pixel display gives 1080 x 218, after integer division.
        int barCodeHeight = displayMetrics.heightPixels / 11;
        int barCodeWidth = displayMetrics.widthPixels;


        // Large-screen layouts use a fixed 650 x 160 instead of scaling with the display.
        if (getResources().getBoolean(Bool.is_large_screen)) {
            barCodeHeight = 160;
            barCodeWidth = 650;
        }


        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // Encodes the reference number as CODE 128 into a bit matrix of the requested size. On
            // a WriterException the error is logged and the image is left without a barcode.
            BitMatrix bitMatrix = multiFormatWriter.encode(
                    referenceNo, BarcodeFormat.CODE_128, barCodeWidth, barCodeHeight);

            QrBitmapConverter bmpConverter = new QrBitmapConverter();
            Bitmap qrBitmap = bmpConverter.toBitmap(bitMatrix);

            barcodeImage.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Expiry date ( +2 days ); the formatted value is not displayed
        daysValid = 2;
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, daysValid);
        // Locale.US keeps the month name and the AM/PM marker in English regardless of the device
        // language.
        DateFormat dateFormat = new SimpleDateFormat("MMMM d, h:mm a", Locale.US);
        String strExpiryDate = dateFormat.format(cal.getTime());

        referenceText.setText(referenceNo);
        try {
            // The expiry extra is parsed as yyyy-MM-dd HH:mm:ss and redisplayed as month name, day
            // and 12-hour time. For example, hour 14 with minute 30 shows as 2:30 PM.
            DateFormat dateFormatTransaction = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date newDate = dateFormatTransaction.parse(expiryDate);
            String strExpirationDate = DateUtils.formatDate(newDate, "MMMM d, h:mm a");
            expiryDateText.setText(String.valueOf(strExpirationDate));
        } catch (ParseException pex) {
            // If the expiry string cannot be parsed, both the transaction date and expiry date
            // rows are hidden rather than shown empty.
            transactionDateText.setVisibility(View.GONE);
            expiryDateText.setVisibility(View.GONE);
            pex.printStackTrace();
        }

        // Passed through Html.fromHtml, so any markup in the string resource renders as styled
        // text.
        instructionsText.setText(Html.fromHtml(activity.getString(StringResourceIds.cash_in_barcode_instructions)));

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes with the slide-out animation, then lets the superclass handle up navigation.
        closeScreen();
        return super.onSupportNavigateUp();
    }
}
