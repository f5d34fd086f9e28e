/*
 * Wraps the inflated info dialog layout so callers reach its LinearLayout root and close button
 * through final fields instead of repeated view lookups. Both inflate overloads lead into bind,
 * which resolves the button once and either returns a filled binding or throws when the button is
 * absent.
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

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.infoDialog.
 */
public final class InfoDialogBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Button closeButton;

   public InfoDialogBinding(@NonNull LinearLayout root, @NonNull Button closeButton) {
     this.root = root;
     this.closeButton = closeButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater is never asked to attach: the parent only supplies layout parameters, and the
     // addView below does the attaching, so attachToParent set to true with a null parent fails at
     // addView.
     View root = inflater.inflate(Layouts.infoDialog, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static InfoDialogBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.closeButton;
       Button closeButton = ViewBindings.findChildViewById(rootView, id);
       if (closeButton == null) {
         break missingId;
       }

       return new InfoDialogBinding((LinearLayout) rootView, closeButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
