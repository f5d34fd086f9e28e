/*
 * Shows the details of one enrollment: a status icon and colored status text above a list of label
 * and value rows, all taken from intent extras. The static start method packs the rows, status,
 * icon, color, cancel flag, reference number, home-button mode and reference into an intent and
 * launches this screen. onCreate reads them back under the same keys before building any views,
 * because initiateBinding paints the status from those fields. Row labels and values travel as two
 * separate lists that are matched by index.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DetailListAdapter;
import binding.ActivityAdaDetailsBinding;
import res.Colors;
import res.Drawables;
import app.res.StringResourceIds;
import app.ui.DrawerHelper;

import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

import java.util.ArrayList;

public class AdaDetailsActivity extends AppCompatActivity {

    public String homeButtonMode = "";
    /**
     * reference and savedReference are both set from the same extra in onCreate.
     */
    public String reference;
    public String savedReference;

    public ActivityAdaDetailsBinding binding;

    public Activity activity;
    public Toolbar toolbar;
    public ImageView statusIcon;
    public TextView statusText;
    public RecyclerView fieldList;
    public Button cancelButton;

    /**
     * The label at index i in fieldNames belongs with the value at index i in fieldValues.
     */
    public ArrayList<String> fieldNames;
    public ArrayList<String> fieldValues;
    public String enrollmentStatus;
    /**
     * Drawable resource id for the status icon; it falls back to the generic status icon when the
     * extra is missing.
     */
    public int statusIconRes;
    /**
     * Applied with setTextColor, so it is treated as a color value, which is what the home screen
     * resolves through ContextCompat.getColor before passing it.
     */
    public int statusColor;
    public boolean allowCancel;
    public String refNo;

    public ProgressDialog progressDialog;

    /**
     * Reads statusIconRes, enrollmentStatus and statusColor, so those must already be loaded from
     * the intent. It also builds the progress dialog from activity, so activity must be assigned
     * before this runs.
     */
    private void initiateBinding() {
        binding = ActivityAdaDetailsBinding.inflate(getLayoutInflater());
        this.setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        statusIcon = binding.statusIcon;
        statusText = binding.statusText;
        fieldList = binding.fieldList;
        cancelButton = binding.cancelButton;
        progressDialog = new ProgressDialog(activity);

        WindowInsetsHelper.configureStatusBarWithButton(this, binding.contentLayout, binding.cancelButton);

        statusIcon.setImageResource(statusIconRes);
        statusText.setText(enrollmentStatus);
        statusText.setTextColor(statusColor);

    }

    /**
     * Message-only dialog whose OK button just dismisses it.
     */
    private void showAlert(String message, Context context) {
        AlertDialog ad = new AlertDialog.Builder(context)
                .setMessage(message).setPositiveButton(android.R.string.ok, null).create();
        ad.show();
    }

    /**
     * The extra keys here must match the ones read in onCreate. The two lists must be non-empty
     * and the same length, otherwise the detail screen shows an error alert instead of rows.
     */
    public static void start(Activity activity,
                              String refNo,
                              ArrayList<String> fieldNamesList, ArrayList<String> fieldValuesList,
                              String status, int statusIcon, int statusColor, boolean allowCancel, String homeButtonMode, String reference) {
        Intent intent = new Intent(activity, AdaDetailsActivity.class);
        intent.putStringArrayListExtra("field_names_key", fieldNamesList);
        intent.putStringArrayListExtra("field_values_key", fieldValuesList);
        intent.putExtra("EXTRA_ENROLLMENT_STATUS", status);
        intent.putExtra("EXTRA_ENROLLMENT_STATUS_ICON", statusIcon);
        intent.putExtra("EXTRA_ENROLLMENT_STATUS_COLOR", statusColor);
        intent.putExtra("EXTRA_ALLOW_CANCEL", allowCancel);
        intent.putExtra("EXTRA_REF_NO", refNo);
        intent.putExtra("toolbar_home_button_mode_key", homeButtonMode);
        intent.putExtra(DrawerHelper.EXTRA_REFERENCE, reference);

        // Started for a result with request code 1, so the calling activity is the one that
        // receives the result.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge mode is enabled before super.onCreate, ahead of setting any content.
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);

        // Assigned before initiateBinding, because the progress dialog and the tinted back arrow
        // are built from it.
        activity = this;

        Intent intent = getIntent();

        // Get details from intent
        fieldNames = intent.getStringArrayListExtra("field_names_key");
        fieldValues = intent.getStringArrayListExtra("field_values_key");
        enrollmentStatus = intent.getStringExtra("EXTRA_ENROLLMENT_STATUS");
        // Missing icon or color extras fall back to the default icon and the pending color; a
        // missing cancel flag reads as false.
        statusIconRes = intent.getIntExtra("EXTRA_ENROLLMENT_STATUS_ICON", Drawables.ic_status_default);
        statusColor = intent.getIntExtra("EXTRA_ENROLLMENT_STATUS_COLOR", Colors.status_pending);
        allowCancel = intent.getBooleanExtra("EXTRA_ALLOW_CANCEL", false);
        refNo = intent.getStringExtra("EXTRA_REF_NO");

        homeButtonMode = intent.getStringExtra("toolbar_home_button_mode_key");
        reference = savedReference = intent.getStringExtra(DrawerHelper.EXTRA_REFERENCE);

        // Runs only after every extra has been read, since it paints the status row from them.
        initiateBinding();

        // Setup Toolbar
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The title is cleared so the toolbar shows only the tinted back arrow.
            supportActionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Drawable drawable = DrawableUtils.getTintedDrawable(activity, Drawables.ic_arrow_back, Colors.toolbar_icon);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }


        // Rows are shown only when there is at least one label and the label and value counts
        // match. For example, 5 labels with 4 values skip the list and show the no-details alert.
        if (fieldNames.size() > 0 &&
                fieldNames.size() == fieldValues.size()) {

            // setup list view
            fieldList.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new DetailListAdapter(fieldNames, fieldValues, -1);
            adapter.notifyDataSetChanged();
            fieldList.setAdapter(adapter);
            fieldList.setHasFixedSize(false);
            // The list may change size with its content and does not run its own nested scrolling.
            fieldList.setNestedScrollingEnabled(false);
        } else {
            showAlert(activity.getString(StringResourceIds.error_no_details), activity);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The up arrow closes this screen and returns to whichever screen started it.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
