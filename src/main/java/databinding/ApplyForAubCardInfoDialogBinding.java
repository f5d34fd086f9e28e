/*
 * Gives typed access to a dialog's LinearLayout root and its close button, both fixed at
 * construction. Callers either inflate the layout resource or pass an existing tree to bind;
 * either way bind must find the close button, or no binding is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.applyForAubCardInfoDialog.
 */
public final class ApplyForAubCardInfoDialogBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Button closeButton;

   public ApplyForAubCardInfoDialogBinding(@NonNull LinearLayout root, @NonNull Button closeButton) {
     this.root = root;
     this.closeButton = closeButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ApplyForAubCardInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ApplyForAubCardInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater is told not to attach so it returns the layout root rather than the parent;
     // the manual addView then attaches it when asked.
     View root = inflater.inflate(Layouts.applyForAubCardInfoDialog, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ApplyForAubCardInfoDialogBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.closeButton;
       Button closeButton = ViewBindings.findChildViewById(rootView, id);
       if (closeButton == null) {
         break missingId;
       }

       // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
       return new ApplyForAubCardInfoDialogBinding((LinearLayout) rootView, closeButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
