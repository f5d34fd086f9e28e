/*
 * Lists enrollments and opens a detail screen for the one the user taps. onCreate inflates the
 * views, reads the home-button mode and reference from the intent and sets up the toolbar;
 * setupList then fills the list with fixed entries and attaches an adapter. Tapping an entry turns
 * it into parallel label and value lists, plus a status icon and a resolved color chosen from its
 * status string, and hands them to AdaDetailsActivity.start. The quick button opens the form
 * screen instead, passing along the saved reference.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.AdaEnrollmentAdapter;
import binding.ActivityAdaHomeBinding;
import res.Colors;
import res.Drawables;
import app.res.StringResourceIds;
import app.ui.AppConfig;
import app.ui.DrawerHelper;

import com.dorvoria.mobilewallet.network.models.AdaEnrollment;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public class AdaHomeActivity extends AppCompatActivity {
    /**
     * Backing list for the adapter. It is created empty in initiateBinding and filled by
     * addSampleEnrollments.
     */
    public ArrayList<AdaEnrollment> enrollments;

    public String homeButtonMode;
    public String reference;
    /**
     * Set together with reference from the same extra; this is the value the quick button and the
     * detail launches pass on.
     */
    public String savedReference;

    public ActivityAdaHomeBinding binding;

    public Activity activity;
    public Toolbar toolbar;
    public RecyclerView enrollmentList;
    public SwipeRefreshLayout refreshLayout;
    public Button quickButton;


    /**
     * Creates the enrollments list here, so setupList must run after this method.
     */
    private void initiateBinding(){
        binding = ActivityAdaHomeBinding.inflate(getLayoutInflater());
        this.setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        enrollmentList = binding.enrollmentList;
        refreshLayout = binding.refreshLayout;
        quickButton = binding.quickButton;
        enrollments = new ArrayList<>();

        WindowInsetsHelper.configureStatusBarWithButton(this, binding.contentLayout, binding.quickButton);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        quickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdaHomeActivity.this, AdaFormActivity.class);
                intent.putExtra("toolbar_home_button_mode_key", "quick");
                // getReference is read when the button is tapped, not when the listener is
                // created, so it sees the reference that onCreate loads from the intent after this
                // method returns.
                intent.putExtra(DrawerHelper.EXTRA_REFERENCE, getReference());
                // With SINGLE_TOP, a form screen already at the top of the stack receives this
                // intent instead of a second copy being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                AdaHomeActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Returns the value captured from the intent in onCreate; it is null until then, or when the
     * extra is absent.
     */
    private String getReference() {
        return savedReference;
    }

    /**
     * Lets the anonymous listeners reach the activity for string lookups.
     */
    private Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);
        // Assigned before initiateBinding and setupList, because the adapter and the listeners'
        // string lookups go through it.
        activity = this;
        initiateBinding();

        // Setup Toolbar
        setSupportActionBar(toolbar);

        // To get parameters from intent
        Bundle extras = getIntent().getExtras();
        // With no extras, homeButtonMode and both reference fields stay null. A bundle without the
        // mode key yields an empty string instead.
        if (extras != null) {
            homeButtonMode = extras.getString("toolbar_home_button_mode_key", "");
            reference = savedReference = extras.getString(DrawerHelper.EXTRA_REFERENCE);
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);

            Drawable drawable = DrawableUtils.getTintedDrawable(activity, Drawables.ic_arrow_back, Colors.toolbar_icon);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }


        // Called last, after the views exist and activity is set.
        setupList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The up arrow closes this screen and returns to the one below it.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call appends another set of fixed entries to enrollments, then creates a fresh adapter
     * over the whole list.
     */
    public final void setupList(){
        addSampleEnrollments();

        AdaEnrollmentAdapter adapter = new AdaEnrollmentAdapter(activity, enrollments, new AdaEnrollmentAdapter.OnEnrollmentClickListener() {
            @Override
            public void onEnrollmentClick(AdaEnrollment item) {
                // The first four labels are fixed, and the four values appended below follow the
                // same order: date, reference number, source account, merchant name.
                ArrayList<String> fieldNames = new ArrayList<>();
                fieldNames.add(getHostActivity().getString(StringResourceIds.label_date));
                fieldNames.add(getHostActivity().getString(StringResourceIds.label_reference_no));
                fieldNames.add(getHostActivity().getString(StringResourceIds.label_source_account));
                fieldNames.add(getHostActivity().getString(StringResourceIds.label_merchant_name));

                ArrayList<String> fieldValues = new ArrayList<>();
                int icon;
                int color;


                // The status string decides which date fills the first value slot, and which icon
                // and color are used. ENROLLED uses the enroll-approve date with the enrolled
                // look. FOR ENROLLMENT and FOR CANCELLATION use their request dates with the
                // pending look. CANCELLED uses the cancel-approve date and REJECTED the request
                // date, both with the cancelled look. Any other status falls back to the request
                // date and the pending look.
                if (item.getStatus().equals("ENROLLED")) {
                    // Dates arrive in AppConfig's slash date-time pattern and are reformatted to
                    // its display pattern.
                    fieldValues.add(DateUtils.formatDate(DateUtils.parseDate(item.getEnrollApproveDate(), AppConfig.dateTimeFormatSlash), AppConfig.displayDateFormat));
                    icon = Drawables.ic_status_enrolled;
                    // Resolved to a color value here, because the details screen applies it
                    // straight to the status text.
                    color = ContextCompat.getColor(AdaHomeActivity.this, Colors.status_enrolled);

                } else if (item.getStatus().equals("FOR ENROLLMENT")) {
                    fieldValues.add(DateUtils.formatDate(DateUtils.parseDate(item.getRequestDate(), AppConfig.dateTimeFormatSlash), AppConfig.displayDateFormat));
                    icon = Drawables.ic_status_pending;
                    color = ContextCompat.getColor(AdaHomeActivity.this, Colors.status_pending);

                } else if (item.getStatus().equals("FOR CANCELLATION")) {
                    fieldValues.add(DateUtils.formatDate(DateUtils.parseDate(item.getCancelRequestDate(), AppConfig.dateTimeFormatSlash), AppConfig.displayDateFormat));
                    icon = Drawables.ic_status_pending;
                    color = ContextCompat.getColor(AdaHomeActivity.this, Colors.status_pending);

                } else if (item.getStatus().equals("CANCELLED")) {
                    fieldValues.add(DateUtils.formatDate(DateUtils.parseDate(item.getCancelApproveDate(), AppConfig.dateTimeFormatSlash), AppConfig.displayDateFormat));
                    icon = Drawables.ic_status_cancelled;
                    color = ContextCompat.getColor(AdaHomeActivity.this, Colors.status_cancelled);

                } else if (item.getStatus().equals("REJECTED")) {
                    fieldValues.add(DateUtils.formatDate(DateUtils.parseDate(item.getRequestDate(), AppConfig.dateTimeFormatSlash), AppConfig.displayDateFormat));
                    icon = Drawables.ic_status_cancelled;
                    color = ContextCompat.getColor(AdaHomeActivity.this, Colors.status_cancelled);

                } else {
                    fieldValues.add(DateUtils.formatDate(DateUtils.parseDate(item.getRequestDate(), AppConfig.dateTimeFormatSlash), AppConfig.displayDateFormat));
                    icon = Drawables.ic_status_pending;
                    color = ContextCompat.getColor(AdaHomeActivity.this, Colors.status_pending);
                }


                // Appended in the same order as the fixed labels above, so index i in each list
                // lines up.
                fieldValues.add(item.getRefno());

                fieldValues.add(item.getSourceAcct());

                fieldValues.add(item.getMerchantName());


                // Each optional pair is added only when its data is non-empty, and the label and
                // value are always added together. This keeps both lists the same length, which
                // the details screen requires before it shows any rows. For example, an entry with
                // data1 and data3 set yields 4 + 2 + 1 = 7 rows, counting remarks.
                if (!StringUtils.isNullOrEmpty(item.getData1())) {
                    fieldNames.add(item.getLabel1());
                    fieldValues.add(item.getData1());
                }

                if (!StringUtils.isNullOrEmpty(item.getData2())) {
                    fieldNames.add(item.getLabel2());
                    fieldValues.add(item.getData2());
                }

                if (!StringUtils.isNullOrEmpty(item.getData3())) {
                    fieldNames.add(item.getLabel3());
                    fieldValues.add(item.getData3());
                }

                if (!StringUtils.isNullOrEmpty(item.getData4())) {
                    fieldNames.add(item.getLabel4());
                    fieldValues.add(item.getData4());
                }

                if (!StringUtils.isNullOrEmpty(item.getData5())) {
                    fieldNames.add(item.getLabel5());
                    fieldValues.add(item.getData5());
                }

                // Remarks are always the last row. A null or empty value shows as a dash, so the
                // row still has a value and the counts stay equal.
                fieldNames.add(getHostActivity().getString(StringResourceIds.label_remarks));
                if (StringUtils.isNullOrEmpty(item.getRemarks())) {
                    fieldValues.add("-");
                } else {
                    fieldValues.add(item.getRemarks());
                }

                // Passes quick as the home-button mode and the saved reference. Whether cancelling
                // is allowed comes from the entry itself.
                AdaDetailsActivity.start(AdaHomeActivity.this, item.getRefno(), fieldNames, fieldValues,
                        item.getStatus(), icon, color, item.isAllowCancel(), "quick", getReference());

            }
        });

        enrollmentList.setAdapter(adapter);


        // Dividers for a vertical list, matching the vertical LinearLayoutManager set below.
        RecyclerView.ItemDecoration mDividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        enrollmentList.addItemDecoration(mDividerItemDecoration);

        enrollmentList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Appends five fixed entries, built with the five status strings the click handler branches
     * on.
     */
    public final void addSampleEnrollments() {

        AdaEnrollment item0 = new AdaEnrollment(
                "898G600100001953",
                "Sample Bank Credit Cards - PESO",
                "5151035000002602",
                "Jane Doe",
                "898G600100001953",
                "Sample Bank Credit Cards - PESO",
                "ENROLLED",
                "asd",
                "asd",
                "qwe",
                "qwe",
                "zxc",
                "zxc",
                "abc",
                "abc",
                "fgh",
                "fgh",
                "hello",
                "2020/12/21 00:00:00 ",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                false);

        AdaEnrollment item1 = new AdaEnrollment(
                "123G600100001953",
                "Riot Games",
                "5151035000002602",
                "Riot Games",
                "123G600100001953",
                "Riot Games",
                "FOR ENROLLMENT",
                "asd",
                "asd",
                "qwe",
                "qwe",
                "zxc",
                "zxc",
                "abc",
                "abc",
                "fgh",
                "fgh",
                "hello",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                false);

        AdaEnrollment item2 = new AdaEnrollment(
                "123G600100001953",
                "Riot Games",
                "5151035000002602",
                "Riot Games",
                "123G600100001953",
                "Riot Games",
                "CANCELLED",
                "asd",
                "asd",
                "qwe",
                "qwe",
                "zxc",
                "zxc",
                "abc",
                "abc",
                "fgh",
                "fgh",
                "hello",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                false);

        AdaEnrollment item3 = new AdaEnrollment(
                "123G600100001953",
                "Riot Games",
                "5151035000002602",
                "Riot Games",
                "123G600100001953",
                "Riot Games",
                "REJECTED",
                "asd",
                "asd",
                "qwe",
                "qwe",
                "zxc",
                "zxc",
                "abc",
                "abc",
                "fgh",
                "fgh",
                "hello",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                false);

        AdaEnrollment item4 = new AdaEnrollment(
                "123G600100001953",
                "Riot Games",
                "5151035000002602",
                "Riot Games",
                "123G600100001953",
                "Riot Games",
                "FOR CANCELLATION",
                "asd",
                "asd",
                "qwe",
                "qwe",
                "zxc",
                "zxc",
                "abc",
                "abc",
                "fgh",
                "fgh",
                "hello",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                "2020/12/21 00:00:00",
                false);

        // Added out of construction order, so the list order is item0, item3, item2, item1, item4,
        // whose statuses are ENROLLED, REJECTED, CANCELLED, FOR ENROLLMENT and FOR CANCELLATION.
        enrollments.add(item0);
        enrollments.add(item3);
        enrollments.add(item2);
        enrollments.add(item1);
        enrollments.add(item4);
    }
}
