/*
 * Binds the six child views of a list row layout under a LinearLayout root: an icon and five text
 * views for payee, description, date, amount and balance. A row can be created through inflate,
 * which always ends in bind, or bind can be called on a view that is already inflated. bind finds
 * each child by id and throws if any is absent, so a returned binding always holds all six
 * references.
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
 * Binding for Layouts.transaction_item: one transaction row (icon, payee, description, date,
 * signed amount and running balance).
 */
public final class TransactionItemBinding {
   /**
    * Returned by getRoot; it is the view handed to bind, cast rather than looked up.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView iconView;

   @NonNull
   public final TextView payeeView;

   @NonNull
   public final TextView descriptionView;

   @NonNull
   public final TextView dateView;

   @NonNull
   public final TextView amountView;

   @NonNull
   public final TextView balanceView;

   public TransactionItemBinding(@NonNull LinearLayout root, @NonNull ImageView iconView, @NonNull TextView payeeView, @NonNull TextView descriptionView, @NonNull TextView dateView, @NonNull TextView amountView, @NonNull TextView balanceView) {
     this.root = root;
     this.iconView = iconView;
     this.payeeView = payeeView;
     this.descriptionView = descriptionView;
     this.dateView = dateView;
     this.amountView = amountView;
     this.balanceView = balanceView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
     // Without a parent, the layout attributes on the row's root are not resolved against a
     // container, so width and height from the XML can be lost. Passing the list as parent with
     // attachToParent false keeps them.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.transaction_item, parent, false);
     if (attachToParent) {
       // Runs only when attachToParent is true; a null parent here throws NullPointerException.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static TransactionItemBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Lookups stop at the first missing view, so the exception always names the earliest absent
       // id in this order: icon, payee, description, date, amount, balance.
       id = ViewIds.iconView;
       ImageView iconView = ViewBindings.findChildViewById(rootView, id);
       if (iconView == null) {
         break missingId;
       }

       id = ViewIds.payeeView;
       TextView payeeView = ViewBindings.findChildViewById(rootView, id);
       if (payeeView == null) {
         break missingId;
       }

       id = ViewIds.descriptionView;
       TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
       if (descriptionView == null) {
         break missingId;
       }

       id = ViewIds.dateView;
       TextView dateView = ViewBindings.findChildViewById(rootView, id);
       if (dateView == null) {
         break missingId;
       }

       id = ViewIds.amountView;
       TextView amountView = ViewBindings.findChildViewById(rootView, id);
       if (amountView == null) {
         break missingId;
       }

       id = ViewIds.balanceView;
       TextView balanceView = ViewBindings.findChildViewById(rootView, id);
       if (balanceView == null) {
         break missingId;
       }

       return new TransactionItemBinding((LinearLayout) rootView, iconView, payeeView, descriptionView, dateView, amountView, balanceView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
