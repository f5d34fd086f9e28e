package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.QrCodeAdapter;
import app.binding.ActivityChooseQrCodeBinding;
import app.res.Drawable2;
import app.wallet.MediaItem;
import app.wallet.QrPayload;

import com.dorvoria.mobilewallet.tools.BankCodes;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import java.util.ArrayList;

/**
 * Shows the QR codes handed over by launch() in a two-column grid. Confirming a selection parses
 * that code's text and goes on through lookupBankAndProceed. Back and up close this screen and the
 * screen that launched it.
 */
public class ChooseQRCodeActivity extends QRCodeToFundTransferActivity
{
    // Context object
    public Context context;
    // ToolBar instance variable
    public Toolbar toolbar;
    // ArrayList holding the QR codes with their
    // base64 encoded images
    public ArrayList<MediaItem> qrCodes;
    // ArrayList for image of bitmap
    public ArrayList<Bitmap> bitmaps;
    // Key used to pass the QR code list through the intent
    public static String bitmapListKey = "string_bitmap";
    // RecyclerView instance variable
    public RecyclerView recyclerView;
    // QRCodeAdapter instance variable
    public QrCodeAdapter adapter;
    // Previous activity, finished together with this one
    public static Activity mActivity;
    // ActivityChooseQrCodeBinding instance variable
    public ActivityChooseQrCodeBinding binding;
    // next button behaviour instance variable
    public Button nextButton;

    /**
     * Launches this activity and passes in the list of QR codes
     * via intent
     */
    public static void launch(Activity activity,
                              ArrayList<MediaItem> bitmaps)
    {
        // Set activity of previous activity
        mActivity = activity;
        // Create intent
        Intent intent = new Intent(activity, ChooseQRCodeActivity.class);
        // Put QR code list
        intent.putExtra(bitmapListKey, bitmaps);
        // Start activity
        activity.startActivity(intent);
    }


    private void initiateBinding()
    {
        binding = ActivityChooseQrCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Initialize recycler view
        recyclerView = binding.recyclerView;
        // Initialize next button
        nextButton = binding.nextButton;
        // Initialize toolbar
        toolbar = binding.toolbar;
        // Apply window insets
        WindowInsetsHelper.applyButtonInsets(this, binding.contentLayout, nextButton);
    }

    /**
     * Decodes base64 string to bitmap
     */
    public final ArrayList<Bitmap> decodeBitmaps(ArrayList<MediaItem> qrCodes)
    {
        // The result has one entry per QR code, in the same order. Grid positions therefore index
        // qrCodes directly.
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for(MediaItem qrCode : qrCodes)
        {
            // Base64.decode throws IllegalArgumentException on malformed input. That aborts the
            // whole list.
            byte[] decodedString = Base64.decode(qrCode.getImageBase64(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // A null from decodeByteArray (undecodable bytes) is still added, so positions stay
            // aligned with qrCodes.
            bitmaps.add(decodedByte);
        }
        return bitmaps;
    }


    // for up button
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // mActivity is the static reference set in launch(). Finishing it here closes the
            // previous screen too, so going up does not land back on it.
            if (mActivity != null) mActivity.finish();
            this.finish();
        }
        // The super result is returned even after both screens are finished.
        return super.onOptionsItemSelected(item);
    }
    // for back button
    @Override
    public void onBackPressed()
    {
        // Like the up button, back closes the launching screen as well, so neither screen is shown
        // again.
        if (mActivity != null) mActivity.finish();
        this.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The initializer runs before super.onCreate.
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        context = this;
        // Set content view
        initiateBinding();

        // Add arrow to back
        toolbar.setNavigationIcon(Drawable2.ic_arrow_back);
        // Set tool bar
        setSupportActionBar(toolbar);
        // Hide name
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Use grid layout manager
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        // Set layoutManager
        recyclerView.setLayoutManager(layoutManager);
        // Get qr code list
        qrCodes = (ArrayList<MediaItem>) getIntent().getExtras().getSerializable(bitmapListKey);
        // Convert qr codes to bitmaps
        bitmaps = decodeBitmaps(qrCodes);
        // Add adapter
        adapter = new QrCodeAdapter(bitmaps, context,
                this, nextButton);
        recyclerView.setAdapter(adapter);
    }


    public void onChooseImage(View view)
    {
        // Get selected qr code position
        int qrCodePosition = adapter.getSelectedPosition();
        // -1 means nothing is selected, and the call does nothing.
        if (qrCodePosition != -1)
        {
            // Create intent
            Intent intent = new Intent();
            // Send qr code position
            intent.putExtra("qrCodePosition", qrCodePosition);
            // Get qr code string
            String qrText = qrCodes.get(qrCodePosition).getValue();
            // Check qr code string
            QrPayload payload = BankCodes.parseQrPayload(qrText);
            // When the payload cannot be parsed, the tap is ignored.
            if (isNonNull(payload))
            {
                // runOnUiThread runs the call at once when already on the UI thread; otherwise it
                // posts it there.
                runOnUiThread(new Runnable() {
                    public void run() {
                        lookupBankAndProceed(payload, ChooseQRCodeActivity.this, false, false);
                    }
                });
            }

        }
    }

}
