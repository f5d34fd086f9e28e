/*
 * Holds the four text views of Layouts.frequent_load_item under its LinearLayout root. bind looks
 * up templateNameText, skuText, celnoText and amountText in that order and builds the binding only
 * when all are present. inflate is a front end that creates the tree first. Each instance refers
 * to one inflated tree and has no other state.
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
 * Binding for Layouts.frequent_load_item.
 */
public final class FrequentLoadItemBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView templateNameText;

   @NonNull
   public final TextView skuText;

   @NonNull
   public final TextView celnoText;

   @NonNull
   public final TextView amountText;

   public FrequentLoadItemBinding(@NonNull LinearLayout root, @NonNull TextView templateNameText, @NonNull TextView skuText, @NonNull TextView celnoText, @NonNull TextView amountText) {
     this.root = root;
     this.templateNameText = templateNameText;
     this.skuText = skuText;
     this.celnoText = celnoText;
     this.amountText = amountText;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static FrequentLoadItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * With attachToParent false the returned root is detached but carries layout params from
    * parent, ready for the caller to place.
    */
   @NonNull
   public static FrequentLoadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.frequent_load_item, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FrequentLoadItemBinding bind(@NonNull View rootView) {
     int id;
     // Leaving this labeled block by break skips the return and goes to the exception code,
     // carrying the ID of the lookup that failed.
     missingId: {
       id = ViewIds.templateNameText;
       TextView templateNameText = ViewBindings.findChildViewById(rootView, id);
       if (templateNameText == null) {
         break missingId;
       }

       id = ViewIds.skuText;
       TextView skuText = ViewBindings.findChildViewById(rootView, id);
       if (skuText == null) {
         break missingId;
       }

       id = ViewIds.celnoText;
       TextView celnoText = ViewBindings.findChildViewById(rootView, id);
       if (celnoText == null) {
         break missingId;
       }

       id = ViewIds.amountText;
       TextView amountText = ViewBindings.findChildViewById(rootView, id);
       if (amountText == null) {
         break missingId;
       }

       return new FrequentLoadItemBinding((LinearLayout) rootView, templateNameText, skuText, celnoText, amountText);
     }
     // The resource name, not the raw int, goes into the message, so a missing celnoText reports
     // its entry name rather than a number.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
