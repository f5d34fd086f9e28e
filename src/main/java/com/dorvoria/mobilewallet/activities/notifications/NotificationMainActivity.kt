/*
 * Shows the user's notifications as a list, filled from the notifications LiveData of
 * LoginViewModel. Each emission rebuilds the shared DrawerHelper.pendingItems list as ReminderItem
 * copies and binds a fresh ActivityLogAdapter to it, so list positions index straight into
 * pendingItems. Tapping an item asks the repository to mark it read and opens the details screen,
 * and a return with result code 5012 re-renders the list. Back and the toolbar home button go to
 * LoginActivity first when the screen was opened with the default flag value, then close this
 * screen.
 */
package com.dorvoria.mobilewallet.activities.notifications

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.ActivityLogAdapter
import databinding.ActivityNotificationMainBinding
import app.notifications.NotificationsRepository
import app.ui.DrawerHelper
import app.wallet.ReminderItem
import login.LoginViewModel
import entity.NotificationData
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.activities.LoginActivity
import com.dorvoria.mobilewallet.activities.NotificationDetailsActivity
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NotificationMainActivity : Hilt_NotificationMainActivity() {

    /* Variables declaration */
    @set:Inject
    var repository: NotificationsRepository? = null

    /**
     * Stays 9999 only when the launching intent carries no extras at all; a non-null extras Bundle
     * without the key gives 0 from getInt, which counts as opened from a push notification.
     */
    private var fromPushNotification: Int = 9999 // A flag that indicates that the notifications screen is opened from push notification
    private lateinit var notificationsList: ArrayList<NotificationData>
    private lateinit var notificationsAdapter: ActivityLogAdapter
    private lateinit var progressDialog: ProgressDialog

    private lateinit var loginViewModel: LoginViewModel

    private lateinit var binding: ActivityNotificationMainBinding
    private lateinit var context: Context
    private lateinit var toolbar: Toolbar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var noNotificationsLayout: LinearLayout
    private lateinit var errorNotificationsLayout: LinearLayout

    private fun initViews() {
        // Uses the context field, so onCreate must assign context before calling this.
        binding = ActivityNotificationMainBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        toolbar = binding.toolbar
        recyclerView = binding.recyclerView
        swipeRefreshLayout = binding.swipeRefresh
        noNotificationsLayout = binding.noNotificationsLayout
        errorNotificationsLayout = binding.errorNotificationsLayout

        WindowInsetsHelper.applyWindowInsets(this, binding.statusBarView, swipeRefreshLayout)

        //Setting the refresh listener to swipe layout; pulling to refresh performs no action
        binding.swipeRefresh.setOnRefreshListener {
        }
        // Runs after the binding fields are set, because it reads toolbar.
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        // With no action bar the default up arrow and title stay as they are.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            val upArrow = DrawableUtils.getTintedDrawable(
                this,
                R.drawable.ic_back_arrow,
                R.color.toolbar_icon
            )
            supportActionBar!!.setHomeAsUpIndicator(upArrow)
        }
    }

    override fun onBackPressed() {
        // For the default flag value the login screen is started before finishing; for any other
        // value this screen just closes.
        if (fromPushNotification == 9999) {
            LoginActivity.startFromNotifications(this, true)
        }
        finish()
    }

    /**
     * Refreshes the UI views
     */
    fun refreshViews(listSize: Int) {
        // Uses the adapter made in the notifications observer, so this must not run before the
        // first emission has set that lateinit field.
        notificationsAdapter.notifyDataSetChanged()

        // For example, a size of 0 hides the list and shows the empty-state layout, while 3 shows
        // the list.
        if (listSize > 0) {
            recyclerView.visibility = View.VISIBLE
            noNotificationsLayout.visibility = View.GONE
        } else {
            recyclerView.visibility = View.GONE
            noNotificationsLayout.visibility = View.VISIBLE
        }
        // The error layout is hidden in both cases.
        errorNotificationsLayout.visibility = View.GONE

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        context = this
        initViews()
        super.onCreate(savedInstanceState)
        notificationsList = ArrayList()

        if (intent != null) {
            val bundle = intent.extras
            // The Elvis fallback applies only when extras is null.
            fromPushNotification = bundle?.getInt("from_push_notification")
                ?: 9999
        }

        progressDialog = ProgressDialog(context, R.style.ProgressDialogTheme)
        progressDialog.setCancelable(false)
        progressDialog.setMessage(context.getString(R.string.progress_dialog_message))

        /* Observing the notifications list of the login view model */
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // Runs on each new list while the activity is at least started, replacing the previous
        // contents instead of appending to them.
        loginViewModel.notifications.observe(this) { notifications ->
            notificationsList.clear()
            // pendingItems lives in DrawerHelper rather than here, so clearing it also clears what
            // other users of that list see.
            DrawerHelper.pendingItems.clear()
            notificationsList.addAll(notifications)
            for (item in notificationsList) {
                DrawerHelper.pendingItems.add(
                    ReminderItem(
                        item.id,
                        item.type,
                        item.date,
                        item.title,
                        item.body,
                        item.imageUrl,
                        item.read
                    )
                )
            }

            // A new adapter is made on each emission, and it is bound to pendingItems, not to
            // notificationsList.
            notificationsAdapter = ActivityLogAdapter(
                this@NotificationMainActivity,
                DrawerHelper.pendingItems
            )
            notificationsAdapter.setListener { view, position ->
                onItemClick(
                    view,
                    position
                )
            }


            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = notificationsAdapter
            refreshViews(DrawerHelper.pendingItems.size)
        }
    }

    /**
     * Handles notification item click
     */
    private fun onItemClick(view: View, position: Int) {
        DebugLog.logDebug("Notification Item: $position")

        //Record read notification
        repository!!.updateReadAsync(DrawerHelper.pendingItems[position].id, true)
            .thenAccept {
                DrawerHelper.pendingItems[position].read = true
            }

        val intent = Intent(this@NotificationMainActivity, NotificationDetailsActivity::class.java)
        intent.putExtra(
            "notification_details_key",
            DrawerHelper.pendingItems[position]
        )
        // The position goes with the item so the details screen can name which row of pendingItems
        // it shows.
        intent.putExtra("notification_item_number_key", position)
        detailsLauncher.launch(intent)
    }

    /**
     * Refresh the screen after returning from notification details screen
     */
    private val detailsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == 5012) {
                // Other result codes, including a cancelled return, leave the list as it was.
                refreshViews(DrawerHelper.pendingItems.size)
            }
        }


    /***
     * Handler for home button. Behaves like the back button
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, not only home, goes through the back handling and so finishes this
        // screen.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, fromPushNotification: Int) {
            val intent = Intent(activity, NotificationMainActivity::class.java)
            // If this screen is already in the task, the activities above it are closed and the
            // intent goes to that existing instance.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("from_push_notification", fromPushNotification)
            activity.startActivity(intent)
        }
    }

}
