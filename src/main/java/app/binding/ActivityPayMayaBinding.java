/*
 * Gathers the views of the merchant order amount screen into typed fields, including a nested
 * AppBarToolbarBinding for the included toolbar. The inflate overloads create the tree and pass
 * its root to bind. bind binds the toolbar subtree first, then checks the remaining three ids and
 * one button in order. It builds this object only when all are found, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_pay_maya: the amount for a merchant order.
 */
public final class ActivityPayMayaBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * A nested binding built from the view found under ViewIds.toolbarBinding, not a view itself.
    */
   @NonNull
   public final AppBarToolbarBinding toolbarBinding;

   @NonNull
   public final LinearLayout containerLayout;

   @NonNull
   public final TextView merchantNameText;

   @NonNull
   public final EditText amountInput;

   @NonNull
   public final Button payButton;

   public ActivityPayMayaBinding(@NonNull LinearLayout root, @NonNull AppBarToolbarBinding toolbarBinding, @NonNull LinearLayout containerLayout, @NonNull TextView merchantNameText, @NonNull EditText amountInput, @NonNull Button payButton) {
     this.root = root;
     this.toolbarBinding = toolbarBinding;
     this.containerLayout = containerLayout;
     this.merchantNameText = merchantNameText;
     this.amountInput = amountInput;
     this.payButton = payButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityPayMayaBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPayMayaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_pay_maya, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * The toolbar is bound before the other checks. So if containerLayout is missing,
    * AppBarToolbarBinding.bind has already run on the found toolbar view by the time this method
    * throws for containerLayout.
    */
   @NonNull
   public static ActivityPayMayaBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.toolbarBinding;
       View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
       if (toolbarBindingView == null) {
         break missingId;
       }
       // Runs only after the toolbar view was confirmed present, so it always receives a non-null
       // view.
       AppBarToolbarBinding toolbarBinding = AppBarToolbarBinding.bind(toolbarBindingView);

       id = ViewIds.containerLayout;
       LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
       if (containerLayout == null) {
         break missingId;
       }

       id = ViewIds.merchantNameText;
       TextView merchantNameText = ViewBindings.findChildViewById(rootView, id);
       if (merchantNameText == null) {
         break missingId;
       }

       id = ViewIds.amountInput;
       EditText amountInput = ViewBindings.findChildViewById(rootView, id);
       if (amountInput == null) {
         break missingId;
       }

       id = ViewIds.payButton;
       Button payButton = ViewBindings.findChildViewById(rootView, id);
       if (payButton == null) {
         break missingId;
       }

       // The cast throws ClassCastException if the root is not a LinearLayout.
       return new ActivityPayMayaBinding((LinearLayout) rootView, toolbarBinding, containerLayout, merchantNameText, amountInput, payButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
