/*
 * Binds the Layouts.jalde_tia_product_selection layout, a LinearLayout root with two
 * RecyclerViews. inflate creates and optionally attaches the tree, then bind checks for both lists
 * by id and returns the binding. Adapters and layout managers are not set here and remain the
 * caller's job.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.jalde_tia_product_selection.
 */
public final class JaldeTiaProductSelectionBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final RecyclerView categoryList;

   @NonNull
   public final RecyclerView providerGrid;

   public JaldeTiaProductSelectionBinding(@NonNull LinearLayout root, @NonNull RecyclerView categoryList, @NonNull RecyclerView providerGrid) {
     this.root = root;
     this.categoryList = categoryList;
     this.providerGrid = providerGrid;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static JaldeTiaProductSelectionBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static JaldeTiaProductSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToParent is applied by hand after inflation so bind always receives the layout's own
     // root. If the inflater attached it, the returned view would be the parent instead.
     View root = inflater.inflate(Layouts.jalde_tia_product_selection, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static JaldeTiaProductSelectionBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // categoryList is looked up first, so it is the id reported when both lists are missing.
       id = ViewIds.categoryList;
       RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
       if (categoryList == null) {
         break missingId;
       }

       id = ViewIds.providerGrid;
       RecyclerView providerGrid = ViewBindings.findChildViewById(rootView, id);
       if (providerGrid == null) {
         break missingId;
       }

       // Both lookups succeeded here; only the cast can still fail, when the top view is not a
       // LinearLayout.
       return new JaldeTiaProductSelectionBinding((LinearLayout) rootView, categoryList, providerGrid);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
