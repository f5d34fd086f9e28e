/*
 * Connects the ATM PIN entry layout to typed fields: the PIN input, an info control, a submit
 * button and an included app bar. bind checks the three plain views, then finds the included
 * layout's root view and hands it to AppBarToolbarBinding.bind, storing that nested binding.
 * inflate produces the tree and runs the same bind.
 */
package binding;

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
import app.binding.AppBarToolbarBinding;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_enter_atm_pin: the ATM PIN check for a new mobile number or e-mail address.
 */
public final class ActivityEnterAtmPinBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final EditText atmPinInput;

   @NonNull
   public final TextView infoButton;

   @NonNull
   public final Button submitButton;

   /**
    * A nested binding for an included layout rather than a single view; its own fields come from
    * AppBarToolbarBinding.
    */
   @NonNull
   public final AppBarToolbarBinding toolbarLayout;

   public ActivityEnterAtmPinBinding(@NonNull LinearLayout root, @NonNull EditText atmPinInput, @NonNull TextView infoButton, @NonNull Button submitButton, @NonNull AppBarToolbarBinding toolbarLayout) {
     this.root = root;
     this.atmPinInput = atmPinInput;
     this.infoButton = infoButton;
     this.submitButton = submitButton;
     this.toolbarLayout = toolbarLayout;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityEnterAtmPinBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityEnterAtmPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // false keeps the inflater from attaching; a non-null parent still supplies layout params,
     // and attaching happens next only on request.
     View root = inflater.inflate(Layouts.activity_enter_atm_pin, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityEnterAtmPinBinding bind(@NonNull View rootView) {
     int id;
     // Each failed lookup breaks with id still naming the view being searched, so the exception
     // always names the first missing one in this order.
     missingId: {
       id = ViewIds.atmPinInput;
       EditText atmPinInput = ViewBindings.findChildViewById(rootView, id);
       if (atmPinInput == null) {
         break missingId;
       }

       id = ViewIds.infoButton;
       TextView infoButton = ViewBindings.findChildViewById(rootView, id);
       if (infoButton == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       id = ViewIds.toolbarLayout;
       // Found as a plain View because only the included layout's root is needed here; its
       // children are resolved by the nested bind.
       View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
       if (toolbarLayoutView == null) {
         break missingId;
       }
       // Runs only after the null check, so the nested bind never receives null; anything it
       // throws reaches the caller directly.
       AppBarToolbarBinding toolbarLayout = AppBarToolbarBinding.bind(toolbarLayoutView);

       // The outer root is cast to LinearLayout, so another root type ends in ClassCastException.
       return new ActivityEnterAtmPinBinding((LinearLayout) rootView, atmPinInput, infoButton, submitButton, toolbarLayout);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
