/*
 * Wraps the address form layout: a toolbar binding, three EditText fields and a confirm Button
 * under a LinearLayout root. inflate builds the view tree from
 * Layouts.activity_pick_up_money_address and delegates to bind. bind fetches the five children one
 * by one, stops at the first absent id and throws a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_pick_up_money_address: province and city pickers and the street field.
 */
public final class ActivityPickUpMoneyAddressBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Nested binding built from the view found under ViewIds.toolbar.
    */
   @NonNull
   public final AppBarToolbarBinding toolbar;

   @NonNull
   public final EditText province;

   @NonNull
   public final EditText city;

   @NonNull
   public final EditText streetAddress;

   @NonNull
   public final Button confirm;

   public ActivityPickUpMoneyAddressBinding(@NonNull LinearLayout root, @NonNull AppBarToolbarBinding toolbar, @NonNull EditText province, @NonNull EditText city, @NonNull EditText streetAddress, @NonNull Button confirm) {
     this.root = root;
     this.toolbar = toolbar;
     this.province = province;
     this.city = city;
     this.streetAddress = streetAddress;
     this.confirm = confirm;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityPickUpMoneyAddressBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPickUpMoneyAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent only provides layout params here; a null parent with attachToParent true fails
     // in addView.
     View root = inflater.inflate(Layouts.activity_pick_up_money_address, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityPickUpMoneyAddressBinding bind(@NonNull View rootView) {
     int id;
     // Lookups run in field order. If toolbar and province exist but city does not, id holds
     // ViewIds.city at the break, the message names city, and streetAddress and confirm are never
     // searched.
     missingId: {
       id = ViewIds.toolbar;
       View toolbarView = ViewBindings.findChildViewById(rootView, id);
       if (toolbarView == null) {
         break missingId;
       }
       AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(toolbarView);

       id = ViewIds.province;
       // The result is cast to EditText at this assignment, so a view of another type under this
       // id throws ClassCastException instead of returning null.
       EditText province = ViewBindings.findChildViewById(rootView, id);
       if (province == null) {
         break missingId;
       }

       id = ViewIds.city;
       EditText city = ViewBindings.findChildViewById(rootView, id);
       if (city == null) {
         break missingId;
       }

       id = ViewIds.streetAddress;
       EditText streetAddress = ViewBindings.findChildViewById(rootView, id);
       if (streetAddress == null) {
         break missingId;
       }

       id = ViewIds.confirm;
       Button confirm = ViewBindings.findChildViewById(rootView, id);
       if (confirm == null) {
         break missingId;
       }

       return new ActivityPickUpMoneyAddressBinding((LinearLayout) rootView, toolbar, province, city, streetAddress, confirm);
     }
     // getResourceName turns the numeric id into its full package:type/name form for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
