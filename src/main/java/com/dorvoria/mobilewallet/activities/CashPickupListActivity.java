/*
 * Shows the user's outstanding cash pickup requests fetched through CashPickupApi, with a status
 * filter, pull-to-refresh and a flow for cancelling a request. loadRequests fills allRequests,
 * filteredRequests is derived from it either whole or through applyStatusFilter, and the adapter
 * shows filteredRequests. Cancelling runs from a row tap to a confirmation dialog, then a reason
 * dialog, then cancelRequest, which relies on the status code and reference number stored at tap
 * time. On success it prunes both lists and reloads. Both network calls are kept in fields so
 * onDestroy can cancel them. showLoading, stopRefreshing, showEmptyState and updateListVisibility
 * together decide which of list, empty state, loading layout and spinners is visible.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CashOutRequestAdapter;
import app.binding.ActivityCashPickupListBinding;
import app.binding.DialogPasswordPromptBinding;
import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;
import app.wallet.OnboardingItem;

import com.dorvoria.mobilewallet.network.models.CashOutRequestDetails;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyRequestList;
import com.dorvoria.mobilewallet.network.models.RefundTransactionRequest;
import com.dorvoria.mobilewallet.network.models.RefundTransactionResponse;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import network.api.CashPickupApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * isDevOptEnabledManually and showUnsuccessfulResponse are not defined in this class, so they come
 * from the superclass chain.
 */
public class CashPickupListActivity extends IdleLogoutActivity {

    public Activity activity;
    public ActivityCashPickupListBinding binding;
    public Toolbar toolbar;
    public ImageView emptyImage;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public LinearLayout emptyStateLayout;
    public LinearLayout loadingLayout;
    public ProgressBar progressBar;
    public Button pickUpButton;
    public LinearLayout contentLayout;
    public TextView filterText;

    /**
     * allRequests holds the last successful server list and filteredRequests holds what the
     * adapter shows. Both are only cleared and refilled in place and are never reassigned after
     * onCreate, so the reference handed to the adapter stays the list being updated.
     */
    public ArrayList<CashOutRequestDetails> allRequests;
    public ArrayList<CashOutRequestDetails> filteredRequests;
    /**
     * Rebuilt every time the filter dialog opens: index 0 is "All", followed by distinct non-empty
     * status messages in first-seen order. The dialog's click index is read back from this list.
     */
    public ArrayList statusFilters;
    public boolean isFromDrawer;
    public String availableBalance;
    /**
     * isFiltered and statusFilter outlive reloads, so loadRequests reapplies the last chosen
     * filter to fresh data.
     */
    public boolean isFiltered;
    public String statusFilter;
    /**
     * Set on each cancel tap and read later by cancelRequest and its success callback, rather than
     * being passed along as arguments.
     */
    public String selectedStatusCode;
    private String selectedRefNo;

    public CashOutRequestAdapter requestAdapter;
    public ProgressDialog progressDialog;
    public Dialog dialog;
    /**
     * Kept so onDestroy can cancel in-flight calls; each new request overwrites the previous
     * reference.
     */
    public Call<PickUpMoneyRequestList> getRequestListCall;
    public Call<RefundTransactionResponse> cancelRequestCall;

    /**
     * From the drawer, this does nothing when already on this screen. Otherwise it launches the
     * screen and finishes the caller unless it is MainActivity, so drawer hops do not pile up
     * screens. The cast assumes a non-main context is an Activity. From anywhere else it always
     * launches and leaves the caller open.
     */
    public static void openFromContext(Context context, String availableBalance, boolean isFromDrawer) {
        if (isFromDrawer) {
            if (!(context instanceof CashPickupListActivity)) {
                CashPickupListActivity.launch(context, availableBalance, isFromDrawer);

                // if not context of mainActivity, finish
                if (!(context instanceof MainActivity)) {
                    ((Activity) context).finish();
                }
            }
        } else {
            CashPickupListActivity.launch(context, availableBalance, isFromDrawer);
        }
    }

    public static void launch(Context context, String availableBalance, boolean isFromDrawer) {
        Intent intent = new Intent(context, CashPickupListActivity.class);
        intent.putExtra("available_balance_key", availableBalance);
        intent.putExtra("is_from_drawer_key", isFromDrawer);
        // With CLEAR_TOP, if an instance is already in the task, the activities above it are
        // removed instead of a second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate; the matching insets for the header and
        // pick-up button are applied in initiateBinding.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        activity = this;

        // Initialize binding and set the content view
        initiateBinding();

        // Without extras, isFromDrawer stays false and availableBalance stays null, and that null
        // is what the pick-up button later passes to PickUpMoneyActivity.open.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromDrawer = bundle.getBoolean("is_from_drawer_key");
            availableBalance = bundle.getString("available_balance_key");
        }

        // toolbar is only assigned inside initiateBinding, so that call must run before this line.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = DrawableUtils.getTintedDrawable(activity, Drawable2.ic_arrow_back, Color2.toolbar_icon);
            toolbar.setNavigationIcon(upArrow);
        }

        // A single non-cancelable progress dialog is used only by cancelRequest, whose callbacks
        // dismiss it.
        progressDialog = new ProgressDialog(activity, ResourceIds.progress_dialog_theme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.progress_message));

        // The tappable filter area stays hidden until updateListVisibility sees at least one
        // request.
        contentLayout.setVisibility(View.GONE);
        allRequests = new ArrayList<>();
        filteredRequests = new ArrayList<>();
        statusFilters = new ArrayList<>();

        requestAdapter = new CashOutRequestAdapter(filteredRequests, activity);
        requestAdapter.setOnItemClickListener(new CashOutRequestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                DebugLog.log("onItemClick Cash out request item: " + position);
            }

            @Override
            public void onCancelRequestClick(View v, int position) {
                DebugLog.log("onCancelRequestClick Cash out request item: " + position);

                // For a status code other than "2" or "3", the confirmation title and message
                // below stay empty strings.
                selectedStatusCode = filteredRequests.get(position).getStatusCode();
                selectedRefNo = filteredRequests.get(position).getRefNo();

                String title = "";
                String message = "";

                if (selectedStatusCode.equals("2")) {
                    title = activity.getString(StringResourceIds.cancel_request_title_2);
                    message = activity.getString(StringResourceIds.cancel_request_message_2);
                } else if (selectedStatusCode.equals("3")) {
                    title = activity.getString(StringResourceIds.cancel_request_title_3);
                    message = activity.getString(StringResourceIds.cancel_request_message_3);
                }

                DialogUtils.showConfirmationDialog(activity, title, message, true, activity.getString(StringResourceIds.cancel_request_confirm), activity.getString(StringResourceIds.cancel_request_dismiss), new DialogUtils.DialogCallback() {
                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onPositiveClick() {
                        // position is passed on, but the request actually sent is identified by
                        // selectedRefNo.
                        showCancelReasonDialog(position);
                    }
                });
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(requestAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRequests();
            }
        });
        // Initial load; the same method serves swipe refresh and the reload in onActivityResult.
        loadRequests();

        // The flag defaults to true and is written false right after the first showing, so the
        // tutorial appears once; tapping emptyImage reopens it at any time.
        if (PreferenceUtils.getBoolean(activity, "pref_show_send_list_tutorial", true)) {
            showOnboarding();
            PreferenceUtils.putBoolean(activity, "pref_show_send_list_tutorial", false);
        }

        // The label starts as "ALL", matching index 0 of the filter dialog and upper-cased like
        // labels set on selection.
        filterText.setText("ALL");
    }

    private void initiateBinding() {
        // Inflate the binding class
        binding = ActivityCashPickupListBinding.inflate(getLayoutInflater());
        // Every view field assigned below comes from this binding, so the root must be set as the
        // content view here.
        setContentView(binding.getRoot()); // Set the root layout of the binding

        // bind views
        toolbar = binding.toolbar;
        emptyImage = binding.emptyImage;
        swipeRefresh = binding.swipeRefresh;
        recyclerView = binding.recyclerView;
        emptyStateLayout = binding.emptyStateLayout;
        loadingLayout = binding.loadingLayout;
        progressBar = binding.progressBar;
        pickUpButton = binding.pickUpButton;
        contentLayout = binding.contentLayout;
        filterText = binding.filterText;

        WindowInsetsHelper.applyStatusBarInset(this, binding.headerLayout);
        WindowInsetsHelper.applyNavigationBarInset(this, null, binding.pickUpButton);

        // Set click listeners
        binding.emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnboarding();
            }
        });

        binding.pickUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickUpMoneyActivity.open(activity, availableBalance, false);
            }
        });

        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Filter by Status");

                // Options are rebuilt from allRequests on every open so they reflect the latest
                // load.
                statusFilters.clear();
                statusFilters.add("All");

                for (int i = 0; i < allRequests.size(); i++) {
                    String status = allRequests.get(i).getStatusMessage();
                    if (Validators.isNotEmpty(status)) {
                        statusFilters.add(status);
                    }
                }

                // remove duplicate statuses while keeping their order
                Set<String> s = new LinkedHashSet<String>(statusFilters);
                // LinkedHashSet keeps the first occurrence of each entry. For example,
                // ["All","Pending","Ready","Pending"] becomes ["All","Pending","Ready"].
                statusFilters.clear();
                statusFilters.addAll(s);

                ListAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_expandable_list_item_1, statusFilters) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView text1 = view.findViewById(android.R.id.text1);
                        text1.setTextColor(getResources().getColor(Color2.filter_item_text)); // Change the text color here
                        return view;
                    }
                };
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing "Ready" shows "READY" and keeps only requests whose status
                        // message equals "Ready" ignoring case. Index 0 restores the full list and
                        // clears isFiltered.
                        statusFilter = statusFilters.get(which).toString();
                        filterText.setText(statusFilter.toUpperCase());
                        // applyStatusFilter only appends, so the list is emptied first.
                        filteredRequests.clear();
                        if (which == 0) {
                            isFiltered = false;
                            filteredRequests.addAll(allRequests);
                        } else {
                            isFiltered = true;
                            applyStatusFilter();
                        }
                        requestAdapter.notifyDataSetChanged();
                    }
                });

                builder.create().show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair triggers a reload; any other result is left to
        // super.
        if (requestCode == 1012) {
            if (resultCode == 5013) {
                //refresh list
                loadRequests();
            }
        }
    }

    public final void loadRequests() {
        // When the inherited check is true, the method returns before any spinner is shown or any
        // list is changed.
        if (isDevOptEnabledManually()) {
            return;
        }

        // With no client, no request is made and showEmptyState just stops the spinners.
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        if (retrofit != null) {
            showLoading();

            CashPickupApi api = retrofit.create(CashPickupApi.class);

            getRequestListCall = api.getOutstandingTransactions(new HashMap<>());
            getRequestListCall.enqueue(new Callback<PickUpMoneyRequestList>() {
                @Override
                public void onResponse(Call<PickUpMoneyRequestList> call, Response<PickUpMoneyRequestList> response) {
                    // Spinners are stopped first on every response path.
                    stopRefreshing();
                    if (response.isSuccessful()) {
                        PickUpMoneyRequestList responseBody = response.body();
                        if (responseBody != null) {
                            // Code 0 is the only body code treated as success. Any other code
                            // shows the server's message and leaves the previous lists intact.
                            if (responseBody.getCode() == 0) {
                                // Both lists are replaced wholesale, and the remembered filter is
                                // reapplied if one was chosen.
                                allRequests.clear();
                                filteredRequests.clear();
                                allRequests.addAll(responseBody.getCashPickupTransactions());
                                if (isFiltered) {
                                    applyStatusFilter();
                                } else {
                                    filteredRequests.addAll(allRequests);
                                }
                                updateListVisibility();
                            } else {
                                showEmptyState();
                                DialogUtils.showErrorDialog(activity, responseBody.getMessage());
                            }

                        } else {
                            showEmptyState();
                            DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.error_no_response));
                        }
                    } else {
                        showEmptyState();
                        showUnsuccessfulResponse(response.code(), activity);
                    }
                }

                @Override
                public void onFailure(Call<PickUpMoneyRequestList> call, Throwable t) {
                    // Cancelled calls, as after onDestroy, skip all UI so no dialog appears on a
                    // closing screen.
                    if (!call.isCanceled()) {
                        showEmptyState();
                        DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.error_request_failed));
                    }
                }
            });

        } else {
            // show empty state
            showEmptyState();
        }
    }

    /**
     * Appends matches without clearing, so callers must clear filteredRequests first. Requests
     * with an empty status message never match, and the comparison ignores case.
     */
    public final void applyStatusFilter() {
        for (int i = 0; i < allRequests.size(); i++) {
            CashOutRequestDetails item = allRequests.get(i);
            String status = item.getStatusMessage();
            if (Validators.isNotEmpty(status)) {
                if (status.equalsIgnoreCase(statusFilter)) {
                    filteredRequests.add(item);
                }
            }
        }
    }

    /**
     * Visibility follows allRequests, not filteredRequests. With 3 loaded requests and a filter
     * leaving 0, the filter area and a blank list stay visible instead of the empty state.
     */
    public final void updateListVisibility() {
        requestAdapter.notifyDataSetChanged();
        if (allRequests.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
        }
        loadingLayout.setVisibility(View.GONE);
    }

    public final void showLoading() {
        // If the list, empty state or loading layout is already visible, the pull-to-refresh
        // spinner is used so the current view stays in place. Otherwise the centered progress bar
        // is shown.
        boolean isListDisplayed = recyclerView.getVisibility() == View.VISIBLE;
        boolean isEmptyStateDisplayed = emptyStateLayout.getVisibility() == View.VISIBLE;
        boolean isLoadingLayoutDisplayed = loadingLayout.getVisibility() == View.VISIBLE;

        if (isListDisplayed || isEmptyStateDisplayed || isLoadingLayoutDisplayed) {
            swipeRefresh.setRefreshing(true);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears both spinners, since the caller does not track which one showLoading chose.
     */
    public final void stopRefreshing() {
        swipeRefresh.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
    }

    public final void showEmptyState() {
        stopRefreshing();
        // The loading layout appears only when neither the list nor the empty state is visible. If
        // a list is already displayed, a failed refresh leaves it on screen.
        if (recyclerView.getVisibility() == View.GONE && emptyStateLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showOnboarding() {
        List<OnboardingItem> items = new ArrayList<>();
        // A single onboarding page, given both a string name and a drawable id for the image.
        items.add(new OnboardingItem(activity.getString(StringResourceIds.onboarding_cash_pickup_title), activity.getString(StringResourceIds.onboarding_cash_pickup_message), "img_onboard_pera_padala", Drawable2.img_onboard_cash_pickup));

        OnboardingActivity.start(activity, true, "DONE", items);
    }

    public void showCancelReasonDialog(final int position) {
        KeyboardUtils.hideKeyboard(activity);
        // Any earlier reason dialog is dismissed so only one is open; the listeners below read the
        // field, which by then refers to the new dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(activity);
        // Hide Title Bar and set ContentView
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogPasswordPromptBinding dialogBinding = DialogPasswordPromptBinding.inflate(getLayoutInflater());
        LinearLayout dialogContent = dialogBinding.getRoot();
        dialog.setContentView(dialogContent);

        // Set Click Listeners

        dialogBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so surrounding spaces do not count. On
                // rejection the dialog stays open and an error is shown.
                String reason = dialogBinding.reasonInput.getText().toString().trim();

                if (Validators.isNotEmpty(reason)) {
                    // The reason dialog closes before cancelRequest shows its progress dialog.
                    dialog.dismiss();
                    cancelRequest(position, reason);
                } else {
                    DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.error_reason_required));
                }

            }
        });

        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public final void cancelRequest(final int position, String reason) {

        // Same early return as loadRequests, taken before any dialog is shown.
        if (isDevOptEnabledManually()) {
            return;
        }

        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        if (retrofit != null) {
            // The progress dialog is shown only once a client exists; with no client the method
            // does nothing visible.
            progressDialog.show();
            CashPickupApi api = retrofit.create(CashPickupApi.class);
            // The account number comes from preferences and defaults to an empty string when none
            // is saved.
            String accountNumber = PreferenceUtils.getString(activity, "pref_account_no", "");
            // The reference number is the one taken when the row was tapped, so a list rebuilt in
            // the meantime does not change which request is refunded. On success the same request
            // is found by it in both lists.
            RefundTransactionRequest req = new RefundTransactionRequest(reason, accountNumber, selectedRefNo);

            // Copied into a final local so the callback matches against the value sent, even if
            // another row is tapped before the response arrives.
            final String refNumber = selectedRefNo;
            cancelRequestCall = api.refundTransaction(req);
            cancelRequestCall.enqueue(new Callback<RefundTransactionResponse>() {
                @Override
                public void onResponse(Call<RefundTransactionResponse> call, Response<RefundTransactionResponse> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        RefundTransactionResponse responseBody = response.body();
                        if (responseBody != null) {
                            if (responseBody.getCode() == 0) {

                                String message = "";
                                // selectedStatusCode is read at response time to pick the message;
                                // codes other than "2" or "3" give an empty message.
                                if (selectedStatusCode.equals("2")) {
                                    message = activity.getString(StringResourceIds.cancel_request_success_2);
                                } else if (selectedStatusCode.equals("3")) {
                                    message = activity.getString(StringResourceIds.cancel_request_success_3);
                                }

                                DialogUtils.showInfoDialog(activity, activity.getString(StringResourceIds.cancel_request_success_title), message);

                                // Iterates backwards so removing an entry does not shift entries
                                // not yet checked.
                                for (int i = filteredRequests.size() - 1; i >= 0; i--) {
                                    if (refNumber.equals(filteredRequests.get(i).getRefNo())) {
                                        filteredRequests.remove(i);
                                    }
                                }

                                for (int i = 0; i < allRequests.size(); i++) {
                                    String ref = allRequests.get(i).getRefNo();
                                    if (refNumber.equals(ref)) {
                                        allRequests.remove(i);
                                    }
                                }
                                // The screen updates at once from the pruned lists, then
                                // loadRequests fetches the server list, replaces both lists and
                                // reapplies the filter.
                                updateListVisibility();
                                loadRequests();
                            } else {
                                DialogUtils.showErrorDialog(activity, responseBody.getMessage());
                            }

                        } else {
                            DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.error_no_response));
                        }
                    } else {
                        // Non-2xx responses go to the inherited handler and the lists are left
                        // untouched.
                        showUnsuccessfulResponse(response.code(), activity);
                    }
                }

                @Override
                public void onFailure(Call<RefundTransactionResponse> call, Throwable t) {
                    // The progress dialog is dismissed only for failures that were not cancelled;
                    // cancellation comes from onDestroy.
                    if (!call.isCanceled()) {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.error_request_failed));
                    }
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        // Cancelling makes Retrofit call onFailure with isCanceled true, which the handlers above
        // use to skip their dialogs.
        if (getRequestListCall != null) {
            getRequestListCall.cancel();
            DebugLog.log("Cancel mGetRequestListCall");
        }
        if (cancelRequestCall != null) {
            cancelRequestCall.cancel();
            DebugLog.log("Cancel mCancelRequestCall");
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow finishes this screen instead of navigating to a declared parent, returning
        // to whatever lies below it in the stack.
        finish();
        return true;
    }

}
