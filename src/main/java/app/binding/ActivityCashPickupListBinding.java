/*
 * Wraps the cash pick-up list screen and exposes its header, filter text, refreshable list, empty
 * and loading views and action button as final fields. inflate creates the tree from
 * Layouts.activity_cash_pickup_list and defers to bind, which resolves each child by id in a fixed
 * order. If any one of them is absent, bind throws a NullPointerException naming the first missing
 * id and returns no partial binding. Because the empty, loading and list views are all required
 * together, the layout must contain all of them at once; which one is visible is decided
 * elsewhere, not here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_cash_pickup_list: the status filter, the list of outstanding pick-ups
 * with its empty and failure states, and the new pick-up button.
 */
public final class ActivityCashPickupListBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout headerLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final TextView filterText;

   @NonNull
   public final SwipeRefreshLayout swipeRefresh;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final LinearLayout emptyStateLayout;

   @NonNull
   public final ImageView emptyImage;

   @NonNull
   public final LinearLayout loadingLayout;

   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final Button pickUpButton;

   /**
    * Assigns each view as given, with no checks; bind does the checking first and then calls this.
    */
   public ActivityCashPickupListBinding(@NonNull LinearLayout root, @NonNull LinearLayout headerLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout contentLayout, @NonNull TextView filterText, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyStateLayout, @NonNull ImageView emptyImage, @NonNull LinearLayout loadingLayout, @NonNull ProgressBar progressBar, @NonNull Button pickUpButton) {
     this.root = root;
     this.headerLayout = headerLayout;
     this.toolbar = toolbar;
     this.contentLayout = contentLayout;
     this.filterText = filterText;
     this.swipeRefresh = swipeRefresh;
     this.recyclerView = recyclerView;
     this.emptyStateLayout = emptyStateLayout;
     this.emptyImage = emptyImage;
     this.loadingLayout = loadingLayout;
     this.progressBar = progressBar;
     this.pickUpButton = pickUpButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   /**
    * Shorthand for inflating with no parent, so the root gets no layout params from a container
    * until it is added to one.
    */
   @NonNull
   public static ActivityCashPickupListBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCashPickupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot is kept false so that the returned view is the layout's root and not parent;
     // attaching, when requested, is done by the explicit addView that follows, and it requires
     // parent to be non-null.
     View root = inflater.inflate(Layouts.activity_cash_pickup_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityCashPickupListBinding bind(@NonNull View rootView) {
     int id;
     // The labeled block turns any failed lookup into a single jump to the throw, with id left
     // naming that lookup. Example: if only pickUpButton is missing, all ten earlier lookups run
     // and succeed, and the message names pickUpButton.
     missingId: {
       id = ViewIds.headerLayout;
       LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
       if (headerLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.contentLayout;
       LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = ViewIds.filterText;
       TextView filterText = ViewBindings.findChildViewById(rootView, id);
       if (filterText == null) {
         break missingId;
       }

       id = ViewIds.swipeRefresh;
       // The assignment casts the found view, so a view with this id but another class throws
       // ClassCastException instead of being reported as missing.
       SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
       if (swipeRefresh == null) {
         break missingId;
       }

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ViewIds.emptyStateLayout;
       LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
       if (emptyStateLayout == null) {
         break missingId;
       }

       id = ViewIds.emptyImage;
       ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
       if (emptyImage == null) {
         break missingId;
       }

       id = ViewIds.loadingLayout;
       LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
       if (loadingLayout == null) {
         break missingId;
       }

       id = ViewIds.progressBar;
       ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
       }

       id = ViewIds.pickUpButton;
       Button pickUpButton = ViewBindings.findChildViewById(rootView, id);
       if (pickUpButton == null) {
         break missingId;
       }

       // Reached only when every child has been found; the cast of rootView needs the layout's
       // root to be a LinearLayout.
       return new ActivityCashPickupListBinding((LinearLayout) rootView, headerLayout, toolbar, contentLayout, filterText, swipeRefresh, recyclerView, emptyStateLayout, emptyImage, loadingLayout, progressBar, pickUpButton);
     }
     // Resolves the numeric id to its package:type/entry name for the message; this call throws
     // itself if the id is not in these resources.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
