/*
 * Binds one request row to its amount, status, reference, details and date texts and its cancel
 * button. bind looks up the six children in that order, with each step overwriting id before its
 * lookup runs. It builds the binding only after all six are found; otherwise it throws naming the
 * first missing ID. The inflate overloads only create the tree, optionally attach it, and delegate
 * to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.item_cash_out_request: one cash pick-up request with its cancel button.
 */
public final class ItemCashOutRequestBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView amountText;

   @NonNull
   public final TextView statusText;

   @NonNull
   public final TextView referenceText;

   @NonNull
   public final TextView detailsText;

   @NonNull
   public final TextView dateText;

   @NonNull
   public final Button cancelButton;

   /**
    * Parameter order matches the order in which bind resolves the views; the constructor itself
    * performs no checks.
    */
   public ItemCashOutRequestBinding(@NonNull LinearLayout root, @NonNull TextView amountText, @NonNull TextView statusText, @NonNull TextView referenceText, @NonNull TextView detailsText, @NonNull TextView dateText, @NonNull Button cancelButton) {
     this.root = root;
     this.amountText = amountText;
     this.statusText = statusText;
     this.referenceText = referenceText;
     this.detailsText = detailsText;
     this.dateText = dateText;
     this.cancelButton = cancelButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ItemCashOutRequestBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemCashOutRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent only lends layout parameters here; attaching is done by the addView below, so
     // attachToParent set to true requires a non-null parent.
     View root = inflater.inflate(Layouts.item_cash_out_request, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemCashOutRequestBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.amountText;
       TextView amountText = ViewBindings.findChildViewById(rootView, id);
       if (amountText == null) {
         break missingId;
       }

       id = ViewIds.statusText;
       TextView statusText = ViewBindings.findChildViewById(rootView, id);
       if (statusText == null) {
         break missingId;
       }

       id = ViewIds.referenceText;
       TextView referenceText = ViewBindings.findChildViewById(rootView, id);
       if (referenceText == null) {
         break missingId;
       }

       id = ViewIds.detailsText;
       TextView detailsText = ViewBindings.findChildViewById(rootView, id);
       if (detailsText == null) {
         break missingId;
       }

       id = ViewIds.dateText;
       TextView dateText = ViewBindings.findChildViewById(rootView, id);
       if (dateText == null) {
         break missingId;
       }

       id = ViewIds.cancelButton;
       // The cancel button is typed as Button; a view of another type under this ID fails with
       // ClassCastException at this assignment rather than breaking out with a missing-view error.
       Button cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       // All six children are non-null here; the cast requires the inflated root to be a
       // LinearLayout.
       return new ItemCashOutRequestBinding((LinearLayout) rootView, amountText, statusText, referenceText, detailsText, dateText, cancelButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
