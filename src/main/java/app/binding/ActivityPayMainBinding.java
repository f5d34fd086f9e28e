/*
 * Gathers the payment menu's toolbar and two buttons into typed fields. inflate builds the tree,
 * and bind checks the three required ids in order, then constructs the object or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_pay_main: the payment menu (bills payment, scan to pay).
 */
public final class ActivityPayMainBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final Button billsPaymentButton;

   /**
    * A Button here, while ActivityMainBinding reads the same id as an ImageButton.
    */
   @NonNull
   public final Button scanButton;

   public ActivityPayMainBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull Button billsPaymentButton, @NonNull Button scanButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.billsPaymentButton = billsPaymentButton;
     this.scanButton = scanButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityPayMainBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * With attachToParent true, parent must be non-null for addView; the inflater itself is never
    * allowed to attach.
    */
   @NonNull
   public static ActivityPayMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_pay_main, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Only three lookups. If billsPaymentButton is missing, toolbar passes and id still holds
    * ViewIds.billsPaymentButton for the message.
    */
   @NonNull
   public static ActivityPayMainBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.billsPaymentButton;
       Button billsPaymentButton = ViewBindings.findChildViewById(rootView, id);
       if (billsPaymentButton == null) {
         break missingId;
       }

       id = ViewIds.scanButton;
       Button scanButton = ViewBindings.findChildViewById(rootView, id);
       if (scanButton == null) {
         break missingId;
       }

       return new ActivityPayMainBinding((LinearLayout) rootView, toolbar, billsPaymentButton, scanButton);
     }
     // Converts the failing id to its resource name for the exception text.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
