/*
 * Collects the views of Layouts.activity_notification_main: a status-bar view, a toolbar, a
 * pull-to-refresh wrapper with a recycler list, and two extra linear layouts. The static inflate
 * methods build the view tree and hand it to bind, which searches for each child by ID in
 * declaration order and constructs the binding only if every search succeeds. Any absent view
 * aborts with a NullPointerException naming its resource, so bind never returns a partly filled
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_notification_main: the notification inbox.
 */
public final class ActivityNotificationMainBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final View statusBarView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final SwipeRefreshLayout swipeRefresh;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final LinearLayout noNotificationsLayout;

   @NonNull
   public final LinearLayout errorNotificationsLayout;

   /**
    * The public constructor accepts the views as given and performs no checks; bind is what
    * establishes the non-null guarantee the annotations declare.
    */
   public ActivityNotificationMainBinding(@NonNull LinearLayout root, @NonNull View statusBarView, @NonNull Toolbar toolbar, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull LinearLayout noNotificationsLayout, @NonNull LinearLayout errorNotificationsLayout) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.swipeRefresh = swipeRefresh;
     this.recyclerView = recyclerView;
     this.noNotificationsLayout = noNotificationsLayout;
     this.errorNotificationsLayout = errorNotificationsLayout;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityNotificationMainBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityNotificationMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflating with attachToParent false and then calling addView makes sure bind always
     // receives the layout root, because the inflater returns the parent instead when asked to
     // attach.
     View root = inflater.inflate(Layouts.activity_notification_main, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityNotificationMainBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.statusBarView;
       // statusBarView is typed as a plain View, so any widget class carrying that ID satisfies
       // the lookup.
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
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

       id = ViewIds.noNotificationsLayout;
       LinearLayout noNotificationsLayout = ViewBindings.findChildViewById(rootView, id);
       if (noNotificationsLayout == null) {
         break missingId;
       }

       id = ViewIds.errorNotificationsLayout;
       LinearLayout errorNotificationsLayout = ViewBindings.findChildViewById(rootView, id);
       if (errorNotificationsLayout == null) {
         break missingId;
       }

       // rootView itself is cast to LinearLayout for the root field; it is not searched by ID.
       return new ActivityNotificationMainBinding((LinearLayout) rootView, statusBarView, toolbar, swipeRefresh, recyclerView, noNotificationsLayout, errorNotificationsLayout);
     }
     // id still holds the last ID assigned, which is the one whose lookup failed; for example, a
     // missing toolbar reports the toolbar's resource name even though statusBarView was found
     // first.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
