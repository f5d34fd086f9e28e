/*
 * Binds one promo section row: a LinearLayout root with a title and a nested RecyclerView for the
 * section's items. inflate creates the row and bind finds the two children by id, throwing on the
 * first absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.promo_section_item: one promo section row.
 */
public final class PromoSectionItemBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final RecyclerView itemsView;

   public PromoSectionItemBinding(@NonNull LinearLayout root, @NonNull TextView titleView, @NonNull RecyclerView itemsView) {
     this.root = root;
     this.titleView = titleView;
     this.itemsView = itemsView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static PromoSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PromoSectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflating with the parent but attachToRoot false gives the row layout params from that
     // parent without adding it; attachToParent true then adds it through addView.
     View root = inflater.inflate(Layouts.promo_section_item, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PromoSectionItemBinding bind(@NonNull View rootView) {
     int id;
     // If titleView is missing, id still holds its value at the break and itemsView is never
     // searched.
     missingId: {
       id = ViewIds.titleView;
       TextView titleView = ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }

       id = ViewIds.itemsView;
       RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
       if (itemsView == null) {
         break missingId;
       }

       // Reached only with both children found; the root must be a LinearLayout or the cast
       // throws.
       return new PromoSectionItemBinding((LinearLayout) rootView, titleView, itemsView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
