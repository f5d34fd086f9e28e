/*
 * Lists ReminderItem entries in a RecyclerView with pull-to-refresh. onCreate binds the views,
 * builds the list and adapter, and calls refreshInbox. When isDevOptEnabledManually() is false and
 * an auth client can be built, refreshInbox runs addTestNotification to grow or reset the list;
 * otherwise it shows the fallback view. updateListVisibility and showFallback decide which of the
 * list, empty view and fallback view is shown. Tapping an item opens NotificationDetailsActivity
 * with its position, and a matching result marks that item read.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.ActivityLogAdapter;
import databinding.ActivityInboxListBinding;
import app.res.Drawable2;
import app.wallet.ReminderItem;

import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;

import java.util.ArrayList;

public class InboxListActivity extends IdleLogoutActivity {

    public Activity activity;
    public ActivityInboxListBinding binding;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public LinearLayout fallbackLayout, emptyLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ActivityLogAdapter adapter;
    /**
     * Created in onCreate and given to the adapter; every change to it is followed by
     * notifyDataSetChanged.
     */
    public ArrayList<ReminderItem> notifications;

    /**
     * Static accessors let the anonymous listeners reach this instance's fields.
     */
    public static Activity getActivity(InboxListActivity inboxListActivity) {
        return inboxListActivity.activity;
    }

    public static void triggerRefresh(InboxListActivity inboxListActivity){
        inboxListActivity.refreshInbox();
    }

    /**
     * Returns a raw ArrayList, so the click handler casts each element to ReminderItem.
     */
    public static ArrayList getNotifications(InboxListActivity inboxListActivity){
        return inboxListActivity.notifications;
    }

    private void initiateBinding(){
        binding = ActivityInboxListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        progressBar = binding.progressBar;
        fallbackLayout = binding.fallbackLayout;
        emptyLayout = binding.emptyLayout;
        recyclerView = binding.recyclerView;
        swipeRefresh = binding.swipeRefresh;
        toolbar = binding.appBar.toolbar;
    }

    /**
     * Stops both the pull-to-refresh spinner and the progress bar.
     */
    private void hideProgress(){
        swipeRefresh.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
    }

    private void showFallback(){
        hideProgress();
        // The fallback appears only when neither the list nor the empty view is showing, so
        // content already on screen stays in place after a failed refresh.
        if (recyclerView.getVisibility() == View.GONE && emptyLayout.getVisibility() == View.GONE){
            fallbackLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any positive count shows the list, zero shows the empty view, and the fallback is hidden in
     * both cases.
     */
    private void updateListVisibility(int itemsCount){
        adapter.notifyDataSetChanged();
        if (itemsCount > 0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        fallbackLayout.setVisibility(View.GONE);
    }

    public final void addTestNotification(){
        hideProgress();
        int currentSize = notifications.size();
        // At nine items the next call empties the list, so sizes cycle 1 to 9 then 0; with 3 items
        // the new one has id 4.
        if (currentSize >= 9){
            notifications.clear();
        } else {
            int newIndex = currentSize + 1;
            // Title and message get the new id appended; the timestamp is parsed from a fixed
            // string.
            notifications.add(new ReminderItem(newIndex, 0, Long.parseLong("1553759457000"), "Title title title title title" + newIndex, "Message message message message message message message message" + newIndex, null, false));
        }
        updateListVisibility(notifications.size());
    }

    public final void refreshInbox(){
        if (!isDevOptEnabledManually()){
            // The client is built only as a check: null shows the fallback, otherwise the list is
            // updated locally.
            if (ApiClient.createAuthClient(activity) != null) {
                addTestNotification();
            } else {
                showFallback();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1011 with result code 5012 is handled; a missing position extra
        // defaults to -1 and leaves the list unchanged.
        if (requestCode == 1011) {
            if (resultCode == 5012) {
                int position = data.getIntExtra("notification_item_number_key", -1);
                if (position > -1) {
                    notifications.get(position).setRead(true);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initiateBinding();

        toolbar.setNavigationIcon(Drawable2.backIcon);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The list and adapter must exist before refreshInbox at the end, which adds to the list
        // and notifies the adapter.
        notifications = new ArrayList<>();
        adapter = new ActivityLogAdapter(activity, notifications);
        adapter.setListener(new ActivityLogAdapter.OnActivityClickListener() {
            @Override
            public void onClick(View view, int position) {
                DebugLog.logDebug("Notification Item: " + position);
                NotificationDetailsActivity.start(getActivity(InboxListActivity.this), (ReminderItem) getNotifications(InboxListActivity.this).get(position), position);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh runs the same path as the first load; hideProgress stops the
                // spinner.
                triggerRefresh(InboxListActivity.this);
            }
        });
        refreshInbox();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen directly.
        finish();
        return true;
    }
}
