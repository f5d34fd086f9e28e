/*
 * Holds typed views for Layouts.cash_in_list: a status-bar view, a toolbar with a help button, and
 * a RecyclerView for the list. inflate builds the tree and bind looks up the four children by id,
 * throwing on the first one missing. When all four are present, bind returns an instance whose
 * root is the inflated view cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.cash_in_list: the list of cash-in channels with a help button.
 */
public final class CashInListBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Typed as a plain View, so any view class under this id passes bind.
    */
   @NonNull
   public final View statusBarView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final ImageView helpButton;

   /**
    * Only the view is bound here; rows appear only after a caller supplies an adapter and a layout
    * manager.
    */
   @NonNull
   public final RecyclerView recyclerView;

   public CashInListBinding(@NonNull LinearLayout root, @NonNull View statusBarView, @NonNull Toolbar toolbar, @NonNull ImageView helpButton, @NonNull RecyclerView recyclerView) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.helpButton = helpButton;
     this.recyclerView = recyclerView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static CashInListBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static CashInListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflates without attaching, then adds to parent by hand, so parent must be non-null when
     // attachToParent is true.
     View root = inflater.inflate(Layouts.cash_in_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static CashInListBinding bind(@NonNull View rootView) {
     int id;
     // The first missing view in the order statusBarView, toolbar, helpButton, recyclerView ends
     // the block, and id keeps its value.
     missingId: {
       id = ViewIds.statusBarView;
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.helpButton;
       ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
       if (helpButton == null) {
         break missingId;
       }

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       // All four lookups succeeded. The cast assumes the layout's top view is a LinearLayout.
       return new CashInListBinding((LinearLayout) rootView, statusBarView, toolbar, helpButton, recyclerView);
     }
     // Converts the failed id to its resource name so the exception message identifies the view.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
