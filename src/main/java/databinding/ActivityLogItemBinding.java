/*
 * Binds one row of Layouts.activity_log_item: an icon, three text views and the LinearLayout that
 * holds them. inflate creates the row and delegates to bind, which requires all four children by
 * ID and throws, naming the first one it cannot find. The resulting object keeps the references so
 * a caller can fill them without repeated lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_log_item: one notification row.
 */
public final class ActivityLogItemBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView iconView;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final TextView subtitleView;

   @NonNull
   public final TextView dateView;

   public ActivityLogItemBinding(@NonNull LinearLayout root, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView dateView) {
     this.root = root;
     this.iconView = iconView;
     this.titleView = titleView;
     this.subtitleView = subtitleView;
     this.dateView = dateView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityLogItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityLogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // When a parent is given it shapes the row's layout params even though attachToParent is
     // false here, which leaves adding the row to the code below or to the caller.
     View root = inflater.inflate(Layouts.activity_log_item, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityLogItemBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Lookup order is icon, title, subtitle, date; a row lacking both subtitleView and dateView
       // is reported as missing subtitleView.
       id = ViewIds.iconView;
       ImageView iconView = ViewBindings.findChildViewById(rootView, id);
       if (iconView == null) {
         break missingId;
       }

       id = ViewIds.titleView;
       TextView titleView = ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }

       id = ViewIds.subtitleView;
       TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
       if (subtitleView == null) {
         break missingId;
       }

       id = ViewIds.dateView;
       TextView dateView = ViewBindings.findChildViewById(rootView, id);
       if (dateView == null) {
         break missingId;
       }

       // Reached only after all four lookups returned non-null views.
       return new ActivityLogItemBinding((LinearLayout) rootView, iconView, titleView, subtitleView, dateView);
     }
     // Throwing a NullPointerException instead of returning null makes a mismatched layout fail at
     // bind time rather than at the first use of a field.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
