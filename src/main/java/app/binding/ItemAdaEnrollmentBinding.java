/*
 * Binds one enrollment row layout to its merchant name, reference and status text views. inflate
 * produces the view tree and bind resolves the three children in that order, so when more than one
 * is missing, the first in that order is the one reported in the exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.item_ada_enrollment: one auto-debit enrollment row (merchant, reference, status).
 */
public final class ItemAdaEnrollmentBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView merchantNameText;

   @NonNull
   public final TextView referenceText;

   @NonNull
   public final TextView statusText;

   public ItemAdaEnrollmentBinding(@NonNull LinearLayout root, @NonNull TextView merchantNameText, @NonNull TextView referenceText, @NonNull TextView statusText) {
     this.root = root;
     this.merchantNameText = merchantNameText;
     this.referenceText = referenceText;
     this.statusText = statusText;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ItemAdaEnrollmentBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemAdaEnrollmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent is passed only for layout parameters, with attach false; addView attaches
     // afterward, so a true attachToParent needs a non-null parent.
     View root = inflater.inflate(Layouts.item_ada_enrollment, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemAdaEnrollmentBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.merchantNameText;
       TextView merchantNameText = ViewBindings.findChildViewById(rootView, id);
       if (merchantNameText == null) {
         break missingId;
       }

       id = ViewIds.referenceText;
       TextView referenceText = ViewBindings.findChildViewById(rootView, id);
       if (referenceText == null) {
         break missingId;
       }

       id = ViewIds.statusText;
       TextView statusText = ViewBindings.findChildViewById(rootView, id);
       if (statusText == null) {
         break missingId;
       }

       // Every lookup has passed by this point, so the constructor never receives a null view; the
       // root cast requires the layout's top element to be a LinearLayout.
       return new ItemAdaEnrollmentBinding((LinearLayout) rootView, merchantNameText, referenceText, statusText);
     }
     // Only reached after a break, with id still set to the failed lookup, for example the status
     // ID when merchant name and reference were found but status was not.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
