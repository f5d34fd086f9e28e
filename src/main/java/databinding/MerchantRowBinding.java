/*
 * Wraps a merchant_row tree whose only required child is the name TextView. bind checks that
 * child, and the inflate overloads both delegate to bind, so a returned binding always has both
 * root and nameView set.
 */
package databinding;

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
 * Binding for Layouts.merchant_row: one merchant name in the auto-debit merchant list.
 */
public final class MerchantRowBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView nameView;

   public MerchantRowBinding(@NonNull LinearLayout root, @NonNull TextView nameView) {
     this.root = root;
     this.nameView = nameView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static MerchantRowBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static MerchantRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflating against parent without attaching lets the root's layout_ attributes resolve to
     // parent's LayoutParams type, while inflate still returns the row itself.
     View root = inflater.inflate(Layouts.merchant_row, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static MerchantRowBinding bind(@NonNull View rootView) {
     int id;
     // With a single lookup, the labeled block is left early only when nameView is missing.
     missingId: {
       id = ViewIds.nameView;
       TextView nameView = ViewBindings.findChildViewById(rootView, id);
       if (nameView == null) {
         break missingId;
       }

       // rootView must be the LinearLayout itself; passing a view that merely contains one fails
       // this cast.
       return new MerchantRowBinding((LinearLayout) rootView, nameView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
