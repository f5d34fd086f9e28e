/*
 * Wraps the inflated QR menu layout, holding its root LinearLayout, the nested toolbar binding and
 * the RecyclerView. Both inflate overloads build Layouts.activity_pay_qr and hand the view to
 * bind, which looks up each required child by id in declared order and throws, naming the first id
 * it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_pay_qr: the QR menu.
 */
public final class ActivityPayQrBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final AppBarToolbarBinding toolbarLayout;

   @NonNull
   public final RecyclerView recyclerView;

   public ActivityPayQrBinding(@NonNull LinearLayout root, @NonNull AppBarToolbarBinding toolbarLayout, @NonNull RecyclerView recyclerView) {
     this.root = root;
     this.toolbarLayout = toolbarLayout;
     this.recyclerView = recyclerView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityPayQrBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root gets no layout params from a container and is never
     // attached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPayQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent only supplies layout params for the root; attaching happens below, and a null
     // parent with attachToParent true makes addView throw NullPointerException.
     View root = inflater.inflate(Layouts.activity_pay_qr, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityPayQrBinding bind(@NonNull View rootView) {
     int id;
     // id is set before each lookup, so after a break it still names the view that was missing.
     missingId: {
       id = ViewIds.toolbarLayout;
       View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
       if (toolbarLayoutView == null) {
         break missingId;
       }
       // The found toolbar subtree is handed to the nested binding, which does the lookups inside
       // it.
       AppBarToolbarBinding toolbarLayout = AppBarToolbarBinding.bind(toolbarLayoutView);

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       // Throws ClassCastException if the layout's root is not a LinearLayout.
       return new ActivityPayQrBinding((LinearLayout) rootView, toolbarLayout, recyclerView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
