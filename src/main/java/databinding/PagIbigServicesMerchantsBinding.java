/*
 * Provides the search field and result list of the inflated pag_ibig_services_merchants tree, both
 * checked by bind before the binding exists. inflate creates the tree, attaches it to parent only
 * on request and hands it to bind. bind looks up searchView and then recyclerView, and throws
 * naming the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.pag_ibig_services_merchants: a search box over the list of loyalty card partners.
 */
public final class PagIbigServicesMerchantsBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * This is the androidx.appcompat SearchView, not android.widget.SearchView; code that stores or
    * casts this field must use the same type.
    */
   @NonNull
   public final SearchView searchView;

   @NonNull
   public final RecyclerView recyclerView;

   public PagIbigServicesMerchantsBinding(@NonNull LinearLayout root, @NonNull SearchView searchView, @NonNull RecyclerView recyclerView) {
     this.root = root;
     this.searchView = searchView;
     this.recyclerView = recyclerView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static PagIbigServicesMerchantsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PagIbigServicesMerchantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.pag_ibig_services_merchants, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PagIbigServicesMerchantsBinding bind(@NonNull View rootView) {
     // Updated before each lookup, so when searchView is present but recyclerView is not, the
     // exception names recyclerView.
     int id;
     missingId: {
       id = ViewIds.searchView;
       SearchView searchView = ViewBindings.findChildViewById(rootView, id);
       if (searchView == null) {
         break missingId;
       }

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       // The cast requires the layout's top element to be a LinearLayout.
       return new PagIbigServicesMerchantsBinding((LinearLayout) rootView, searchView, recyclerView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
