/*
 * Builds or wraps the rejected-for-approval layout and resolves the icon, title, message, remarks
 * and back button below its root LinearLayout. The inflate overloads create the view tree and pass
 * it to bind. bind looks the children up in a fixed order, and the first one that returns null
 * ends the labeled block, so the exception reports only that one ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.rejected_for_approval: the icon, title, message and remarks of a rejected or
 * pending registration.
 */
public final class RejectedForApprovalBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView iconView;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final TextView messageView;

   @NonNull
   public final TextView remarksView;

   @NonNull
   public final Button backButton;

   /**
    * Plain field assignment with no checks; a caller that builds a binding directly must keep the
    * non-null promise the annotations make.
    */
   public RejectedForApprovalBinding(@NonNull LinearLayout root, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView messageView, @NonNull TextView remarksView, @NonNull Button backButton) {
     this.root = root;
     this.iconView = iconView;
     this.titleView = titleView;
     this.messageView = messageView;
     this.remarksView = remarksView;
     this.backButton = backButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static RejectedForApprovalBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root gets no layout parameters from a container and is left
     // unattached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static RejectedForApprovalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToParent is always false here, and the view is added by hand below; with
     // attachToParent true, parent must not be null.
     View root = inflater.inflate(Layouts.rejected_for_approval, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static RejectedForApprovalBinding bind(@NonNull View rootView) {
     // Holds the ID of the current lookup. If messageView is missing, for example, id equals
     // ViewIds.messageView when the block breaks, and iconView and titleView have already been
     // found.
     int id;
     missingId: {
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

       id = ViewIds.messageView;
       TextView messageView = ViewBindings.findChildViewById(rootView, id);
       if (messageView == null) {
         break missingId;
       }

       id = ViewIds.remarksView;
       TextView remarksView = ViewBindings.findChildViewById(rootView, id);
       if (remarksView == null) {
         break missingId;
       }

       id = ViewIds.backButton;
       Button backButton = ViewBindings.findChildViewById(rootView, id);
       if (backButton == null) {
         break missingId;
       }

       // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
       // a ClassCastException.
       return new RejectedForApprovalBinding((LinearLayout) rootView, iconView, titleView, messageView, remarksView, backButton);
     }
     // Turns the numeric ID into its resource name, so the exception message names the missing
     // view instead of giving a bare number.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
