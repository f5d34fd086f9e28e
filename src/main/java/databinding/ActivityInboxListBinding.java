/*
 * Holds the views of Layouts.activity_inbox_list: a nested app-bar binding, a progress bar, a
 * pull-to-refresh container around a recycler list, and two further linear layouts. inflate builds
 * the tree and calls bind, which resolves each child by ID in a fixed order and stops at the first
 * one that is absent. On success the caller gets a set of final references to read directly
 * through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import app.binding.AppBarToolbarBinding;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_inbox_list.
 */
public final class ActivityInboxListBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final AppBarToolbarBinding appBar;

   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final SwipeRefreshLayout swipeRefresh;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final LinearLayout emptyLayout;

   @NonNull
   public final LinearLayout fallbackLayout;

   /**
    * Stores the given views without checking them; bind is the path that guarantees each one was
    * actually found.
    */
   public ActivityInboxListBinding(@NonNull LinearLayout root, @NonNull AppBarToolbarBinding appBar, @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyLayout, @NonNull LinearLayout fallbackLayout) {
     this.root = root;
     this.appBar = appBar;
     this.progressBar = progressBar;
     this.swipeRefresh = swipeRefresh;
     this.recyclerView = recyclerView;
     this.emptyLayout = emptyLayout;
     this.fallbackLayout = fallbackLayout;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityInboxListBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityInboxListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_inbox_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityInboxListBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Checks run top to bottom and the first absent view ends the search, so if both
       // progressBar and emptyLayout were missing, only progressBar would be reported.
       id = ViewIds.appBar;
       View appBarView = ViewBindings.findChildViewById(rootView, id);
       if (appBarView == null) {
         break missingId;
       }
       // The found app-bar view is wrapped by AppBarToolbarBinding.bind before the remaining
       // lookups, so any exception that call raises escapes here before progressBar is searched.
       AppBarToolbarBinding appBar = AppBarToolbarBinding.bind(appBarView);

       id = ViewIds.progressBar;
       ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
       }

       id = ViewIds.swipeRefresh;
       SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
       if (swipeRefresh == null) {
         break missingId;
       }

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ViewIds.emptyLayout;
       LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
       if (emptyLayout == null) {
         break missingId;
       }

       id = ViewIds.fallbackLayout;
       LinearLayout fallbackLayout = ViewBindings.findChildViewById(rootView, id);
       if (fallbackLayout == null) {
         break missingId;
       }

       // The root cast assumes the layout's top element is a LinearLayout; any other root type
       // fails here with a ClassCastException.
       return new ActivityInboxListBinding((LinearLayout) rootView, appBar, progressBar, swipeRefresh, recyclerView, emptyLayout, fallbackLayout);
     }
     // getResourceName turns the numeric ID into its package:type/name form for the message; this
     // line is reached only through a break.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
