/*
 * Binds a list row to its name, description and price text views. Each inflate overload builds the
 * tree and passes it to bind, which resolves the three children in that order and creates the
 * binding once all of them are present.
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
 * Binding for Layouts.item_loading_list.
 */
public final class ItemLoadingListBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView txtName;

   @NonNull
   public final TextView txtDescription;

   @NonNull
   public final TextView txtPrice;

   public ItemLoadingListBinding(@NonNull LinearLayout root, @NonNull TextView txtName, @NonNull TextView txtDescription, @NonNull TextView txtPrice) {
     this.root = root;
     this.txtName = txtName;
     this.txtDescription = txtDescription;
     this.txtPrice = txtPrice;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ItemLoadingListBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemLoadingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Attach is false so the parent only lends layout parameters; addView attaches below and
     // needs a non-null parent when attachToParent is true.
     View root = inflater.inflate(Layouts.item_loading_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemLoadingListBinding bind(@NonNull View rootView) {
     int id;
     // A break jumps past the return to the throw after the block, with id holding the ID that
     // failed; for example, a missing price with the other two present reports the price ID.
     missingId: {
       id = ViewIds.txtName;
       TextView txtName = ViewBindings.findChildViewById(rootView, id);
       if (txtName == null) {
         break missingId;
       }

       id = ViewIds.txtDescription;
       TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
       if (txtDescription == null) {
         break missingId;
       }

       id = ViewIds.txtPrice;
       TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
       if (txtPrice == null) {
         break missingId;
       }

       // All three lookups succeeded; the root cast requires the inflated top element to be a
       // LinearLayout.
       return new ItemLoadingListBinding((LinearLayout) rootView, txtName, txtDescription, txtPrice);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
