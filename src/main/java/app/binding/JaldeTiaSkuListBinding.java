/*
 * Binds the Layouts.jalde_tia_sku_list layout: a LinearLayout root containing an EditText and a
 * RecyclerView. The inflate overloads build the tree and delegate to bind, which resolves both
 * children by id and throws with the resource name of the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.jalde_tia_sku_list.
 */
public final class JaldeTiaSkuListBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final EditText searchField;

   @NonNull
   public final RecyclerView skuList;

   public JaldeTiaSkuListBinding(@NonNull LinearLayout root, @NonNull EditText searchField, @NonNull RecyclerView skuList) {
     this.root = root;
     this.searchField = searchField;
     this.skuList = skuList;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static JaldeTiaSkuListBinding inflate(@NonNull LayoutInflater inflater) {
     // Equivalent to inflating with no parent and no attachment, so the root is returned detached
     // and without parent-derived layout parameters.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static JaldeTiaSkuListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.jalde_tia_sku_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static JaldeTiaSkuListBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // A view found under this id but not an EditText fails at this assignment with
       // ClassCastException.
       id = ViewIds.searchField;
       EditText searchField = ViewBindings.findChildViewById(rootView, id);
       if (searchField == null) {
         break missingId;
       }

       id = ViewIds.skuList;
       RecyclerView skuList = ViewBindings.findChildViewById(rootView, id);
       if (skuList == null) {
         break missingId;
       }

       // Reaching this return means both lookups succeeded; only the root cast can still fail,
       // when the layout's top view is not a LinearLayout.
       return new JaldeTiaSkuListBinding((LinearLayout) rootView, searchField, skuList);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
