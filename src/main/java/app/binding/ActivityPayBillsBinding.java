/*
 * Gathers the views of the bills payment layout into typed fields: a status bar view, toolbar,
 * tabs, swipe-refresh container, scroll view, pager and two buttons. The inflate overloads build
 * the tree and pass its root to bind. bind finds each required id in a fixed order and constructs
 * this object only when all eight children exist. Otherwise it throws a NullPointerException
 * naming the first missing id. Callers wire the tabs, pager and buttons through the fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_pay_bills: favorite billers in tabs, with add-favorite and enroll-ADA buttons.
 */
public final class ActivityPayBillsBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Held as a plain View because nothing view-specific is needed to bind it.
    */
   @NonNull
   public final View statusBarView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TabLayout tabLayout;

   /**
    * swipeRefresh, scrollView and viewPager are all found from the root, not from each other, so
    * their nesting in the layout does not affect binding as long as each id exists once below the
    * root.
    */
   @NonNull
   public final SwipeRefreshLayout swipeRefresh;

   @NonNull
   public final NestedScrollView scrollView;

   @NonNull
   public final ViewPager viewPager;

   @NonNull
   public final Button addFavoriteButton;

   @NonNull
   public final Button enrollAdaButton;

   /**
    * Stores references without validating them.
    */
   public ActivityPayBillsBinding(@NonNull LinearLayout root, @NonNull View statusBarView, @NonNull Toolbar toolbar, @NonNull TabLayout tabLayout, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull NestedScrollView scrollView, @NonNull ViewPager viewPager, @NonNull Button addFavoriteButton, @NonNull Button enrollAdaButton) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.tabLayout = tabLayout;
     this.swipeRefresh = swipeRefresh;
     this.scrollView = scrollView;
     this.viewPager = viewPager;
     this.addFavoriteButton = addFavoriteButton;
     this.enrollAdaButton = enrollAdaButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityPayBillsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * The root is inflated with parent but never auto-attached; addView adds it only when
    * attachToParent is true, and then parent must be non-null.
    */
   @NonNull
   public static ActivityPayBillsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_pay_bills, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * The checks follow field order. For example, if tabLayout is missing, statusBarView and
    * toolbar pass, the block breaks with id set to ViewIds.tabLayout, and the later five views are
    * never looked up.
    */
   @NonNull
   public static ActivityPayBillsBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.statusBarView;
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.tabLayout;
       TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
       if (tabLayout == null) {
         break missingId;
       }

       id = ViewIds.swipeRefresh;
       SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
       if (swipeRefresh == null) {
         break missingId;
       }

       id = ViewIds.scrollView;
       NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       id = ViewIds.viewPager;
       ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
       if (viewPager == null) {
         break missingId;
       }

       id = ViewIds.addFavoriteButton;
       Button addFavoriteButton = ViewBindings.findChildViewById(rootView, id);
       if (addFavoriteButton == null) {
         break missingId;
       }

       id = ViewIds.enrollAdaButton;
       Button enrollAdaButton = ViewBindings.findChildViewById(rootView, id);
       if (enrollAdaButton == null) {
         break missingId;
       }

       // Reached only after all eight lookups succeed; the cast requires a LinearLayout root.
       return new ActivityPayBillsBinding((LinearLayout) rootView, statusBarView, toolbar, tabLayout, swipeRefresh, scrollView, viewPager, addFavoriteButton, enrollAdaButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
