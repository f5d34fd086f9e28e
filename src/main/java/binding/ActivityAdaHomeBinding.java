/*
 * Connects the auto-debit home layout, which holds a pull-to-refresh list and a button, to typed
 * fields. inflate creates the tree and passes it to bind; bind checks five children in a fixed
 * order and either returns a binding holding all of them or throws naming the first one it could
 * not find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_ada_home: the list of auto-debit enrollments and the enroll button.
 */
public final class ActivityAdaHomeBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final SwipeRefreshLayout refreshLayout;

   @NonNull
   public final RecyclerView enrollmentList;

   @NonNull
   public final Button quickButton;

   public ActivityAdaHomeBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbar, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView enrollmentList, @NonNull Button quickButton) {
     this.root = root;
     this.contentLayout = contentLayout;
     this.toolbar = toolbar;
     this.refreshLayout = refreshLayout;
     this.enrollmentList = enrollmentList;
     this.quickButton = quickButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityAdaHomeBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAdaHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater is never asked to attach; when attachToParent is true the root is added after
     // inflation, and parent must then be non-null.
     View root = inflater.inflate(Layouts.activity_ada_home, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityAdaHomeBinding bind(@NonNull View rootView) {
     int id;
     // The labeled block serves as a single exit for every failed lookup: id still holds the ID
     // being searched at the break. If enrollmentList is missing, for instance, contentLayout,
     // toolbar and refreshLayout were found, quickButton is skipped, and the error names
     // enrollmentList.
     missingId: {
       id = ViewIds.contentLayout;
       LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.refreshLayout;
       SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
       if (refreshLayout == null) {
         break missingId;
       }

       id = ViewIds.enrollmentList;
       RecyclerView enrollmentList = ViewBindings.findChildViewById(rootView, id);
       if (enrollmentList == null) {
         break missingId;
       }

       id = ViewIds.quickButton;
       Button quickButton = ViewBindings.findChildViewById(rootView, id);
       if (quickButton == null) {
         break missingId;
       }

       // Only the root is cast unchecked; a top view of another type throws ClassCastException.
       return new ActivityAdaHomeBinding((LinearLayout) rootView, contentLayout, toolbar, refreshLayout, enrollmentList, quickButton);
     }
     // The resource name, not the raw integer, goes into the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
