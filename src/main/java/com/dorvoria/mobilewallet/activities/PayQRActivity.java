/*
 * Lists two QR actions, scanning and generating, in a RecyclerView and opens the matching screen
 * on a tap. onCreate binds the views, reads "current_balance_key" from the intent, sets up the
 * toolbar and fills items through initItems. It then builds the adapter and its click listener
 * from that list, adds a bottom-spacing decoration and attaches the adapter. The balance is
 * forwarded only to the scanner.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ImageTextAdapter;
import app.binding.ActivityPayQrBinding;
import app.wallet.ImageTextItem;

import com.dorvoria.mobilewallet.tools.DrawableUtils;

import java.util.ArrayList;

import app.res.Color2;
import app.res.Dimen;
import app.res.Drawable2;

public class PayQRActivity extends IdleLogoutActivity {

    public Activity activity;
    public ActivityPayQrBinding binding;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ImageTextAdapter adapter;
    public ArrayList<ImageTextItem> items;
    public String currentBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        initiateBinding();

        Intent i = getIntent();
        if (i != null) {
            // Null when the extra is absent; the value is passed on to the scanner unchanged.
            currentBalance = i.getStringExtra("current_balance_key");
        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable backArrowDrawable = DrawableUtils.getTintedDrawable(activity, Drawable2.backArrow, Color2.backArrowTint);
            toolbar.setNavigationIcon(backArrowDrawable);
        }

        // Must run before the adapter is built, which shows the items it adds.
        initItems();

        adapter = new ImageTextAdapter(items);
        adapter.setListener(new ImageTextAdapter.OnImageTextClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Routing matches the item title, ignoring case, so a title changed in initItems
                // without changing this check makes that item do nothing when tapped.
                String name = items.get(pos).getTitle();

                if (name.equalsIgnoreCase("Scan QR")) {
                    ScanBarcodeActivity.launchScan(activity, "quick", currentBalance, true, false);

                } else if (name.equalsIgnoreCase("Generate QR")) {
                    PayQRGenerateQRCodeActivity.start(activity);
                }
            }
        });

        // Extra bottom space below the last item
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Holds the last adapter position, not the count. With the two items, position 1
                // gets the extra bottom offset and position 0 gets none.
                int itemCount = parent.getAdapter().getItemCount() - 1;
                // getDimension returns pixels as a float, and the cast truncates any fraction.
                int offset = (int) getResources().getDimension(Dimen.listBottomPadding);

                if (parent.getChildAdapterPosition(view) == itemCount) {
                    outRect.bottom = offset;
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    private void initiateBinding() {
        binding = ActivityPayQrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbarLayout.toolbar;
        recyclerView = binding.recyclerView;
    }

    /**
     * The order of items here is the order shown. Each title must match one of the strings checked
     * in the click listener.
     */
    public final void initItems() {
        items = new ArrayList<>();
        items.add(new ImageTextItem(Drawable2.scanQrIcon, "Scan QR", "Pay or transfer by scanning a QR code"));
        items.add(new ImageTextItem(Drawable2.generateQrIcon, "Generate QR", "Show your QR code to get paid"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes this screen before delegating to the default up navigation.
        finish();
        return super.onSupportNavigateUp();
    }
}
