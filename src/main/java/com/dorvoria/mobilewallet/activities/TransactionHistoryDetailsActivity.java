/*
 * Shows one transaction's date, its description and a list of name/value fields, all received as
 * Intent extras from start. It offers a dispute action when the transaction's dispute flag parses
 * to a positive number. start opens the screen for a result; onCreate reads the parcelable details
 * and the two string lists, sets up the toolbar and fills the views. The toolbar up button and
 * back both finish with result code 5028 and a closing animation. The dispute button passes the
 * same transaction objects on to ReportProblemFormActivity.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TransactionHistoryDetailsBinding;
import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;

import app.adapters.FieldsAdapter;

import com.dorvoria.mobilewallet.activities.reportproblem.ReportProblemFormActivity;
import com.dorvoria.mobilewallet.network.models.AdditionalTransactionDetails;
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

import java.util.ArrayList;

public class TransactionHistoryDetailsActivity extends IdleLogoutActivity {
    public TransactionHistoryDetails transactionDetails;
    public ArrayList<AdditionalTransactionDetails> additionalDetails;
    public TextView dateText;
    public TextView descriptionText;
    public RecyclerView detailsRecyclerView;
    public Context context;
    public String formattedDate;
    public String description;
    public Toolbar toolbar;
    public Button disputeButton;
    public TextView disputeLabel;
    /**
     * This "0" stays in place when the transaction's flag is null or empty, which means no
     * dispute.
     */
    public String disputeFlag = "0";
    public boolean hasDispute = false;
    public Activity activity;

    public TransactionHistoryDetailsBinding binding;

    /**
     * Uses FLAG_ACTIVITY_SINGLE_TOP; the caller later receives result code 5028 for request code
     * 1034.
     */
    public static void start(Activity activity,
                             TransactionHistoryDetails transactionDetails,
                             ArrayList<AdditionalTransactionDetails> additionalDetails,
                             ArrayList<String> fieldNames,
                             ArrayList<String> fieldValues) {
        Intent intent = new Intent(activity, TransactionHistoryDetailsActivity.class);
        intent.putExtra(ActivityConstants.TRANSACTION_DETAILS_KEY, transactionDetails);
        intent.putExtra(ActivityConstants.TRANSACTION_ADDITIONAL_DETAILS_KEY, additionalDetails);
        intent.putStringArrayListExtra(ActivityConstants.TRANSACTION_FIELD_NAMES_KEY, fieldNames);
        intent.putStringArrayListExtra(ActivityConstants.TRANSACTION_FIELD_VALUES_KEY, fieldValues);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, ActivityConstants.TRANSACTION_DETAILS_REQUEST_CODE);
    }

    private void initiateBinding() {
        binding = TransactionHistoryDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        detailsRecyclerView = binding.detailsRecyclerView;
        disputeButton = binding.disputeButton;
        disputeLabel = binding.disputeLabel;
        dateText = binding.dateText;
        descriptionText = binding.descriptionText;
        toolbar = binding.toolbar;

        WindowInsetsHelper.configureStatusBarForView(this, binding.contentLayout);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.disputeButton);

        // Uses the activity field, which onCreate assigns before initiateBinding runs.
        binding.disputeButton.setOnClickListener(v -> {
            ReportProblemFormActivity.launch(activity,
                    transactionDetails,
                    additionalDetails);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        activity = this;
        context = this;
        initiateBinding();
        overridePendingTransition(Attr.enterAnimation, Attr.exitAnimation);

        Drawable icon = DrawableUtils.getTintedDrawable(this, Drawable2.navigationIcon, Color2.primary);
        toolbar.setNavigationIcon(icon);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        // This extra must be present, since its date and description are read right away.
        transactionDetails = intent.getParcelableExtra(ActivityConstants.TRANSACTION_DETAILS_KEY);
        additionalDetails = intent.getParcelableArrayListExtra(ActivityConstants.TRANSACTION_ADDITIONAL_DETAILS_KEY);
        // The pattern gives an abbreviated month, the day, a four-digit year and 12-hour time with
        // an AM/PM marker.
        formattedDate = DateUtils.formatManilaTime(transactionDetails.getTransactionDate(),
                "MMM d, yyyy h:mm aa");
        description = transactionDetails.getDescription();

        if (!StringUtils.isNullOrEmpty(transactionDetails.getDisputeFlag())) {
            disputeFlag = transactionDetails.getDisputeFlag();
        }

        int flag;
        // Examples: "2" gives a dispute; "0" or "-1" give none; text such as "Y" throws
        // NumberFormatException and falls back to 0.
        try {
            flag = Integer.parseInt(disputeFlag);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            flag = 0;
        }
        hasDispute = flag > 0;

        // Both lists must be non-null, because their size() is called below.
        ArrayList<String> fieldNames = intent.getStringArrayListExtra(ActivityConstants.TRANSACTION_FIELD_NAMES_KEY);
        ArrayList<String> fieldValues = intent.getStringArrayListExtra(ActivityConstants.TRANSACTION_FIELD_VALUES_KEY);

        dateText.setText(formattedDate);
        descriptionText.setText(description);

        // Show or hide dispute button based on dispute flag
        if (hasDispute) {
            disputeLabel.setVisibility(View.VISIBLE);
            disputeButton.setVisibility(View.VISIBLE);
        } else {
            disputeLabel.setVisibility(View.GONE);
            disputeButton.setVisibility(View.GONE);
        }

        // The list is filled only when it is non-empty and the names and values have equal counts.
        // For example, 3 names with 2 values leave the RecyclerView without an adapter.
        if (fieldNames.size() > 0 && fieldNames.size() == fieldValues.size()) {
            LinearLayoutManager llm = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            detailsRecyclerView.setLayoutManager(llm);
            FieldsAdapter adapter = new FieldsAdapter(context, fieldNames, fieldValues, 0);
            adapter.notifyDataSetChanged();
            detailsRecyclerView.setAdapter(adapter);
            detailsRecyclerView.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged again each time the screen resumes.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Transaction Details");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The up arrow enabled by setDisplayHomeAsUpEnabled reports android.R.id.home.
        if (itemId == android.R.id.home) {
            finishWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Sets result code 5028 with no data, then overrides the transition after finish so the
     * closing animation plays.
     */
    private void finishWithResult() {
        setResult(5028);
        finish();
        overridePendingTransition(Attr.exitAnimation, Attr.finishAnimation);
    }
}
