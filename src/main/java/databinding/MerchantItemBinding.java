/*
 * Binds one merchant_item row and gives direct references to its icon, text views, time container
 * and two image buttons, so code filling the row needs no repeated lookups. inflate builds the
 * row, attaches it only when asked and calls bind. bind checks eight children in order and throws
 * for the first one that is absent, so a returned binding never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.merchant_item: one merchant row of the merchant locator list (MerchantAdapter).
 */
public final class MerchantItemBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView iconView;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final TextView addressView;

   @NonNull
   public final TextView categoryView;

   @NonNull
   public final LinearLayout timeContainer;

   @NonNull
   public final TextView timeView;

   @NonNull
   public final ImageButton callButton;

   @NonNull
   public final ImageButton directionsButton;

   public MerchantItemBinding(@NonNull LinearLayout root, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView addressView, @NonNull TextView categoryView, @NonNull LinearLayout timeContainer, @NonNull TextView timeView, @NonNull ImageButton callButton, @NonNull ImageButton directionsButton) {
     this.root = root;
     this.iconView = iconView;
     this.titleView = titleView;
     this.addressView = addressView;
     this.categoryView = categoryView;
     this.timeContainer = timeContainer;
     this.timeView = timeView;
     this.callButton = callButton;
     this.directionsButton = directionsButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static MerchantItemBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the row's root layout_ attributes are not resolved until a container adds
     // the view.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static MerchantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot is false so that the returned view is the row root, which bind casts, rather
     // than parent.
     View root = inflater.inflate(Layouts.merchant_item, parent, false);
     if (attachToParent) {
       // Requires a non-null parent when attachToParent is true.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static MerchantItemBinding bind(@NonNull View rootView) {
     // Each lookup first stores its ID here, so the throw after the block names the view that
     // broke out.
     int id;
     missingId: {
       id = ViewIds.iconView;
       ImageView iconView = ViewBindings.findChildViewById(rootView, id);
       if (iconView == null) {
         break missingId;
       }

       id = ViewIds.titleView;
       TextView titleView = ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }

       id = ViewIds.addressView;
       TextView addressView = ViewBindings.findChildViewById(rootView, id);
       if (addressView == null) {
         break missingId;
       }

       id = ViewIds.categoryView;
       TextView categoryView = ViewBindings.findChildViewById(rootView, id);
       if (categoryView == null) {
         break missingId;
       }

       // timeContainer and timeView are each searched from the root at any depth, so timeView need
       // not be a direct child of timeContainer.
       id = ViewIds.timeContainer;
       LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
       if (timeContainer == null) {
         break missingId;
       }

       id = ViewIds.timeView;
       TextView timeView = ViewBindings.findChildViewById(rootView, id);
       if (timeView == null) {
         break missingId;
       }

       // Both buttons are required: a row missing only directionsButton passes seven lookups and
       // then throws, naming directionsButton.
       id = ViewIds.callButton;
       ImageButton callButton = ViewBindings.findChildViewById(rootView, id);
       if (callButton == null) {
         break missingId;
       }

       id = ViewIds.directionsButton;
       ImageButton directionsButton = ViewBindings.findChildViewById(rootView, id);
       if (directionsButton == null) {
         break missingId;
       }

       // Arguments follow the lookup order; a new view has to be added to the fields, the
       // constructor and this call in the same position.
       return new MerchantItemBinding((LinearLayout) rootView, iconView, titleView, addressView, categoryView, timeContainer, timeView, callButton, directionsButton);
     }
     // The message uses the resource name of the failed ID rather than its raw integer value.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
