/*
 * Shows one wallet transaction and the complaint types a user can file about it, then opens the
 * report form for the chosen type. onCreate reads the transaction from the launching intent, fills
 * the header views and a label/value details list, and starts fetchComplaints. A non-empty
 * complaint list chains into fetchAcquirerBanks, and only a non-empty bank list reveals the
 * complaint list on screen. Both requests share one progress dialog and record themselves in
 * lastAction, so the Retry path of showMessageDialog repeats whichever ran last. handleErrorCode
 * maps HTTP failures to a session-expiry dialog or an error dialog.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ComplaintAdapter;
import app.adapters.KeyValueAdapter;
import databinding.ReportProblemSummaryDetailsBinding;
import res.Anim;
import res.Colors;
import app.res.Dimen;
import res.Drawables;
import app.res.ResourceIds;
import app.res.StringResourceIds;
import app.ui.AppConfig;

import com.dorvoria.mobilewallet.activities.reportproblem.ReportProblemFormActivity;
import com.dorvoria.mobilewallet.network.models.AdditionalTransactionDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemAcquirerBankDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemComplaintDetails;
import com.dorvoria.mobilewallet.network.models.ReportProblemGetAcquirerBankListResponse;
import com.dorvoria.mobilewallet.network.models.ReportProblemGetComplaintListResponse;
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;

import network.api.DisputeApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends IdleLogoutActivity, which supplies the isDevOptEnabledManually, checkIfServerError and
 * logoutAccount calls used by the request and error paths below.
 */
public class ReportProblemSummaryDetailsActivity extends IdleLogoutActivity {

    /**
     * This activity, kept as the Context for dialogs, resources and the API client, and read by
     * the logout cast in handleErrorCode.
     */
    private Activity activity;
    private Toolbar toolbar;
    private TextView dateView;
    private TextView descriptionView;
    private TextView payeeView;
    private TextView amountView;
    private TextView balanceView;
    private View listContainer;
    private RecyclerView detailsRecycler;
    private KeyValueAdapter detailsAdapter;
    /**
     * labels and values are parallel lists: index i of each forms one row of the details list, so
     * entries are always added in pairs.
     */
    private ArrayList<String> labels;
    private ArrayList<String> values;
    private TransactionHistoryDetails transaction;
    /**
     * May be null when the intent lacks this extra; the loop in onCreate checks for that, and the
     * same reference is passed on to the report form.
     */
    private ArrayList<AdditionalTransactionDetails> additionalDetails;
    private String date;
    private String description;
    private String payee;
    private String formattedAmount;
    private String formattedBalance;
    private String transactionType;
    private String transactionCode;
    private RecyclerView complaintsRecycler;
    private ComplaintAdapter complaintAdapter;
    /**
     * fetchComplaints fills this through clear and addAll, so the instance handed to
     * ComplaintAdapter in onCreate is the one that changes.
     */
    private ArrayList<ReportProblemComplaintDetails> complaints;
    private ArrayList<ReportProblemAcquirerBankDetails> acquirerBanks;
    private ProgressDialog progressDialog;
    /**
     * Holds "web_service_get_complaint" or "web_service_get_acquirer_bank". Each request sets it
     * when it starts, so Retry knows which one to repeat.
     */
    private String lastAction;
    private ReportProblemComplaintDetails selectedComplaint;
    private ReportProblemSummaryDetailsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = ReportProblemSummaryDetailsActivity.this;
        initiateBinding();
        overridePendingTransition(Anim.slideIn, Anim.hold);

        // The dialog can't be dismissed by the user, so the request methods must dismiss it
        // themselves when they show a result or an error.
        progressDialog = new ProgressDialog(activity, ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);

        complaints = new ArrayList<>();
        acquirerBanks = new ArrayList<>();

        labels = new ArrayList<>();
        values = new ArrayList<>();

        final Intent intent = getIntent();

        if (intent != null) {

            NumberFormat formatter = NumberFormat.getCurrencyInstance();
            // decimalFormat is the same object as formatter, so replacing its symbols here changes
            // what formatter.format returns below.
            DecimalFormat decimalFormat = (DecimalFormat) formatter;
            DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
            // Blanking the symbol keeps the locale's grouping and decimals but drops the currency
            // sign; in an en_US locale 1234.5 becomes "1,234.50".
            decimalFormatSymbols.setCurrencySymbol("");
            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

            // The launching code must supply this extra, because the transaction is read below
            // without a null check.
            transaction = intent.getParcelableExtra("transaction_details_key");
            additionalDetails = intent.getParcelableArrayListExtra("transaction_additional_details_key");

            // Row order is fixed: the reference number comes first, then each additional detail in
            // the order received, and the remarks come last.
            labels.add("Reference No.");
            values.add(transaction.getReferenceNo());

            if (additionalDetails != null && !additionalDetails.isEmpty()) {
                for (AdditionalTransactionDetails item : additionalDetails) {
                    labels.add(item.getLabel());
                    values.add(item.getValue());
                }
            }

            labels.add("Remarks");
            values.add(transaction.getRemarks());

            // Renders the transaction time in Manila time as month/day/year with a 12-hour clock
            // and an AM/PM marker.
            date = DateUtils.formatManilaTime(transaction.getTransactionDate(), "MM/dd/yyyy h:mm aa");
            description = transaction.getDescription();
            payee = transaction.getPayee();
            formattedAmount = formatter.format(transaction.getAmount());
            formattedBalance = formatter.format(transaction.getLedgerBalance());
            transactionType = transaction.getTxntype();
            transactionCode = transaction.getCode();

            dateView.setText(date);
            descriptionView.setText(description);

            // The payee row is hidden, rather than left empty, when StringUtils.isBlank reports
            // the payee as blank.
            if (!StringUtils.isBlank(payee)) {
                payeeView.setText(payee);
                payeeView.setVisibility(View.VISIBLE);
            } else {
                payeeView.setVisibility(View.GONE);
            }

            // Type "D" in any case marks a debit, shown as "- 1,234.50" in the debit color. "C"
            // marks a credit, shown as "+ 1,234.50" in the credit color. Any other type keeps the
            // plain amount and the view's default color.
            if (transactionType.equalsIgnoreCase("D")) {
                amountView.setText("- " + formattedAmount);
                amountView.setTextColor(ContextCompat.getColor(ReportProblemSummaryDetailsActivity.this, Colors.colorDebit));
            } else if (transactionType.equalsIgnoreCase("C")) {
                amountView.setText("+ " + formattedAmount);
                amountView.setTextColor(ContextCompat.getColor(ReportProblemSummaryDetailsActivity.this, Colors.colorCredit));
            } else {
                amountView.setText(formattedAmount);
            }

            if (!StringUtils.isBlank(formattedBalance)) {
                balanceView.setText(formattedBalance);
                balanceView.setVisibility(View.VISIBLE);
            } else {
                balanceView.setVisibility(View.GONE);
            }
        }

        // The toolbar title is cleared and the up icon is replaced by a tinted back arrow; both up
        // and the system back button go through closeScreen.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = DrawableUtils.getTintedDrawable(activity, Drawables.backArrow, Colors.iconTint);
            toolbar.setNavigationIcon(drawable);
        }

        // The details list is built after the intent is read, so labels and values already hold
        // every row.
        detailsAdapter = new KeyValueAdapter(labels, values);
        detailsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        detailsRecycler.setAdapter(detailsAdapter);

        // The request is only enqueued here. Its callback runs on the main thread after onCreate
        // returns, so complaintAdapter, created below, exists by the time fetchAcquirerBanks calls
        // notifyDataSetChanged.
        fetchComplaints();

        complaintAdapter = new ComplaintAdapter(complaints);

        // Tapping a row records that complaint and opens the report form with the same transaction
        // and additional details this screen received.
        complaintAdapter.setListener((position) -> {
            selectedComplaint = complaints.get(position);
            ReportProblemFormActivity.launch(activity,
                    transaction,
                    additionalDetails);
        });

        // Spacing goes above every row except the first, and below the last row only. With three
        // rows and an 8px spacing, row 0 gets top 0, rows 1 and 2 get top 8, and row 2 also gets
        // bottom 8; a single row gets only the bottom gap.
        complaintsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                super.getItemOffsets(outRect, view, parent, state);

                // Read on each layout pass from the current adapter count, so the bottom gap moves
                // to the new last row when the list changes.
                int lastPos = parent.getAdapter().getItemCount() - 1;
                int pos = parent.getChildAdapterPosition(view);
                int spacing = (int) getResources().getDimension(Dimen.itemSpacing);

                if (pos != 0) {
                    outRect.top = spacing;
                }

                if (pos == lastPos) {
                    outRect.bottom = spacing;
                }
            }
        });

        complaintsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        complaintsRecycler.setAdapter(complaintAdapter);
    }

    /**
     * Must run before anything touches the view fields, since they are assigned only here from the
     * inflated binding.
     */
    private void initiateBinding() {

        binding = ReportProblemSummaryDetailsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        toolbar = binding.toolbarLayout.toolbar;
        dateView = binding.dateText;
        descriptionView = binding.descriptionText;
        payeeView = binding.payeeText;
        amountView = binding.amountText;
        balanceView = binding.balanceText;
        listContainer = binding.listContainer;
        complaintsRecycler = binding.complaintsList;
        detailsRecycler = binding.detailsList;
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /**
     * finish comes first and the transition override after it, which gives the reverse of the
     * slide-in used on opening.
     */
    private void closeScreen() {
        finish();
        overridePendingTransition(Anim.hold, Anim.slideOut);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The screen is finished before the superclass handles up navigation, and the superclass
        // result is returned unchanged.
        closeScreen();
        return super.onSupportNavigateUp();
    }

    /**
     * Loads the complaint types for this transaction's code. On success with at least one item, it
     * hands off to fetchAcquirerBanks with the progress dialog still open.
     */
    private void fetchComplaints() {

        // Set before any check, so Retry on the no-internet dialog also repeats this request.
        lastAction = "web_service_get_complaint";

        if (ApiClient.isNetworkAvailable(activity)) {
            // If developer options were enabled manually, or no client can be built, the method
            // ends with no dialog and no request.
            if (!isDevOptEnabledManually()) {
                Retrofit retrofit = ApiClient.createBearerClientFromContext(activity);
                if (retrofit != null) {

                    // A blank stored bearer token stops the call with a plain message dialog that
                    // has no Retry.
                    if (StringUtils.isBlank(PreferenceUtils.getString(activity, "pref_bearer_token", ""))) {
                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.tokenMissingTitle), activity.getString(StringResourceIds.tokenMissingMessage));
                        return;
                    }

                    progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));
                    progressDialog.show();

                    Map<String, String> params = new HashMap<>();
                    // The only request parameter is the transaction's code, sent under the key
                    // mnemCode.
                    params.put("mnemCode", transactionCode);

                    DisputeApi api = retrofit.create(DisputeApi.class);

                    api.getComplaintList(params).enqueue(
                            new Callback<ReportProblemGetComplaintListResponse>() {
                                @Override
                                public void onResponse(Call<ReportProblemGetComplaintListResponse> call, Response<ReportProblemGetComplaintListResponse> response) {
                                    DebugLog.logDebug(params.toString());
                                    if (response.isSuccessful()) {
                                        ReportProblemGetComplaintListResponse getComplaintListResponse = response.body();
                                        if (getComplaintListResponse != null) {
                                            // A body code of 0 means success. Body codes 400 to
                                            // 599 are treated as no records, and any other code
                                            // shows the server's own message.
                                            if ((getComplaintListResponse.getCode() == 0)) {
                                                complaints.clear();
                                                complaints.addAll(getComplaintListResponse.getReportProblemComplaintDetailsArrayList());
                                                // An empty list ends the flow here, so the bank list
                                                // is never requested.
                                                if (complaints.size() != 0) {
                                                    fetchAcquirerBanks();
                                                } else {
                                                    progressDialog.dismiss();
                                                    showMessageDialog("", activity.getString(StringResourceIds.noRecordsFound));
                                                }
                                            } else if (getComplaintListResponse.getCode() >= 400 && getComplaintListResponse.getCode() <= 599) {
                                                progressDialog.dismiss();
                                                showMessageDialog("", activity.getString(StringResourceIds.noRecordsFound));
                                            } else {
                                                progressDialog.dismiss();
                                                showMessageDialog("", getComplaintListResponse.getMessage());
                                            }
                                        } else {
                                            progressDialog.dismiss();
                                            showMessageDialog("", activity.getString(StringResourceIds.emptyResponseMessage));
                                        }
                                    } else if (response.code() >= 400 && response.code() <= 599 && response.code() != AppConfig.httpUnauthorizedCode) {
                                        progressDialog.dismiss();
                                        showMessageDialog("", activity.getString(StringResourceIds.noRecordsFound));
                                    } else {
                                        progressDialog.dismiss();
                                        handleErrorCode(response.code());
                                    }
                                }

                                @Override
                                public void onFailure(Call<ReportProblemGetComplaintListResponse> call, Throwable t) {
                                    // Retrofit reaches onFailure on network or conversion errors,
                                    // and both get the generic request-failed dialog.
                                    progressDialog.dismiss();
                                    showMessageDialog("", activity.getString(StringResourceIds.requestFailedMessage));
                                }
                            }
                    );
                }
            }
        } else {
            showMessageDialog("", activity.getString(StringResourceIds.noInternetMessage));
        }
    }

    /**
     * Requests the acquirer bank list; a non-empty result is what reveals the complaint list
     * loaded earlier.
     */
    private void fetchAcquirerBanks() {

        // Recorded so a Retry after this step repeats only the bank request, not the complaint
        // request.
        lastAction = "web_service_get_acquirer_bank";

        if (ApiClient.isNetworkAvailable(activity)) {
            if (!isDevOptEnabledManually()) {
                Retrofit retrofit = ApiClient.createBearerClientFromContext(activity);
                if (retrofit != null) {

                    if (StringUtils.isBlank(PreferenceUtils.getString(activity, "pref_bearer_token", ""))) {
                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.tokenMissingTitle), activity.getString(StringResourceIds.tokenMissingMessage));
                        return;
                    }

                    progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));
                    progressDialog.show();

                    // This request sends no parameters, so it does not depend on the transaction.
                    DisputeApi api = retrofit.create(DisputeApi.class);

                    api.getDisputeBankList().enqueue(
                            new Callback<ReportProblemGetAcquirerBankListResponse>() {
                                @Override
                                public void onResponse(Call<ReportProblemGetAcquirerBankListResponse> call, Response<ReportProblemGetAcquirerBankListResponse> response) {
                                    // Dismissed first, so each response branch below closes the
                                    // dialog opened here and in fetchComplaints.
                                    progressDialog.dismiss();
                                    if (response.isSuccessful()) {
                                        ReportProblemGetAcquirerBankListResponse getAcquirerBankListResponse = response.body();
                                        if (getAcquirerBankListResponse != null) {
                                            if ((getAcquirerBankListResponse.getCode() == 0)) {
                                                acquirerBanks.clear();
                                                acquirerBanks.addAll(getAcquirerBankListResponse.getReportProblemComplaintDetailsArrayList());
                                                if (acquirerBanks.size() != 0) {
                                                    // complaints was already filled by fetchComplaints,
                                                    // so notifying the adapter now draws those rows; the
                                                    // bank list only decides whether they appear.
                                                    listContainer.setVisibility(View.VISIBLE);
                                                    complaintsRecycler.setVisibility(View.VISIBLE);
                                                    complaintAdapter.notifyDataSetChanged();
                                                } else {
                                                    showMessageDialog("", activity.getString(StringResourceIds.noRecordsFound));
                                                }
                                            } else {
                                                showMessageDialog("", getAcquirerBankListResponse.getMessage());
                                            }
                                        } else {
                                            showMessageDialog("", activity.getString(StringResourceIds.emptyResponseMessage));
                                        }
                                    } else {
                                        // Unlike fetchComplaints, every non-success HTTP status
                                        // here goes to handleErrorCode, including 4xx.
                                        handleErrorCode(response.code());
                                    }
                                }

                                @Override
                                public void onFailure(Call<ReportProblemGetAcquirerBankListResponse> call, Throwable t) {
                                    progressDialog.dismiss();
                                    showMessageDialog("", activity.getString(StringResourceIds.requestFailedMessage));
                                }
                            }
                    );
                }
            }
        } else {
            // Closes the dialog that fetchComplaints left open when it chained into this method.
            progressDialog.dismiss();
            showMessageDialog("", activity.getString(StringResourceIds.noInternetMessage));
        }
    }

    /**
     * All result and error messages use this dialog: onPositiveClick closes the screen, and
     * onNegativeClick repeats the request named by lastAction.
     */
    private void showMessageDialog(String title, String message) {
        DialogUtils.showConfirmDialog(activity, title, message, false, activity.getString(StringResourceIds.closeLabel), activity.getString(StringResourceIds.retryLabel), new DialogUtils.DialogCallback() {
            @Override
            public void onPositiveClick() {
                closeScreen();
            }

            @Override
            public void onNegativeClick() {
                // Repeats the request that was running last
                if (lastAction.equalsIgnoreCase("web_service_get_complaint")) {
                    fetchComplaints();
                } else if (lastAction.equalsIgnoreCase("web_service_get_acquirer_bank")) {
                    fetchAcquirerBanks();
                }
            }
        });
    }

    /**
     * checkIfServerError is inherited. When it holds, the unauthorized code gets a session-expired
     * dialog and any other code gets the server-error dialog with the code as text, so 503 becomes
     * "503".
     */
    private void handleErrorCode(int code) {
        if (checkIfServerError(code)) {
            if (code == AppConfig.httpUnauthorizedCode) {
                // Always true here, since activity is this instance and the class extends
                // IdleLogoutActivity.
                if (activity instanceof IdleLogoutActivity) {
                    DialogUtils.showActionDialog(
                            activity,
                            activity.getString(StringResourceIds.sessionExpiredTitle),
                            activity.getString(StringResourceIds.sessionExpiredMessage),
                            false,
                            activity.getString(android.R.string.ok),
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositiveClick() {

                                }

                                // Logout is wired to onNegativeClick, while onPositiveClick above
                                // does nothing.
                                @Override
                                public void onNegativeClick() {
                                    ((IdleLogoutActivity) activity).logoutAccount();
                                }
                            }
                    );
                    // Returns so the generic server-error dialog is not shown on top of the
                    // session dialog.
                    return;
                }
            }
            showMessageDialog(activity.getString(StringResourceIds.serverErrorTitle), activity.getString(StringResourceIds.serverErrorMessage, code + ""));
        } else {
            // Codes that checkIfServerError rejects get a generic unexpected-error dialog, which
            // still offers Retry through showMessageDialog.
            showMessageDialog("", activity.getString(StringResourceIds.unexpectedErrorMessage));
        }
    }
}
