/*
 * Binds the merchant dialog layout: a LinearLayout root holding a title, a search EditText and a
 * RecyclerView. inflate builds the tree and passes it to bind, which looks up the three children
 * in order. The first one absent stops the search and is named by resource name in the thrown
 * exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.merchant_dialog: the searchable auto-debit merchant list.
 */
public final class MerchantDialogBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final EditText searchField;

   /**
    * Only found and typed here; a RecyclerView lays out no rows until a layout manager and adapter
    * are set on it.
    */
   @NonNull
   public final RecyclerView recyclerView;

   public MerchantDialogBinding(@NonNull LinearLayout root, @NonNull TextView titleText, @NonNull EditText searchField, @NonNull RecyclerView recyclerView) {
     this.root = root;
     this.titleText = titleText;
     this.searchField = searchField;
     this.recyclerView = recyclerView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static MerchantDialogBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static MerchantDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflates against the parent for layout params without attaching, so bind always receives
     // the layout's own root; attaching is left to addView, which needs a non-null parent.
     View root = inflater.inflate(Layouts.merchant_dialog, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static MerchantDialogBinding bind(@NonNull View rootView) {
     int id;
     // A failed lookup breaks out with id holding the id it tried, so the message names the first
     // missing child.
     missingId: {
       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.searchField;
       EditText searchField = ViewBindings.findChildViewById(rootView, id);
       if (searchField == null) {
         break missingId;
       }

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       // The cast requires the layout's root to be a LinearLayout.
       return new MerchantDialogBinding((LinearLayout) rootView, titleText, searchField, recyclerView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
