/*
 * Binds the renewal screen: toolbar, password input, terms checkbox and text, and a submit button
 * under a LinearLayout root. inflate builds Layouts.renewalMastercard and passes the root to bind.
 * bind looks up only five children. contentLayout is not looked up but filled with the root
 * itself. Any absent child ends binding with a NullPointerException naming its resource.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.renewalMastercard.
 */
public final class RenewalMastercardBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Holds the same object as root in every instance built by bind, so a change made through one
    * reference shows through the other.
    */
   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextInputEditText passwordInput;

   @NonNull
   public final CheckBox termsCheckBox;

   @NonNull
   public final TextView termsText;

   @NonNull
   public final Button submitButton;

   public RenewalMastercardBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbar, @NonNull TextInputEditText passwordInput, @NonNull CheckBox termsCheckBox, @NonNull TextView termsText, @NonNull Button submitButton) {
     this.root = root;
     this.contentLayout = contentLayout;
     this.toolbar = toolbar;
     this.passwordInput = passwordInput;
     this.termsCheckBox = termsCheckBox;
     this.termsText = termsText;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static RenewalMastercardBinding inflate(@NonNull LayoutInflater inflater) {
     // Passes no parent, so the root is neither attached nor given LayoutParams from a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static RenewalMastercardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.renewalMastercard, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static RenewalMastercardBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.passwordInput;
       TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
       if (passwordInput == null) {
         break missingId;
       }

       id = ViewIds.termsCheckBox;
       CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (termsCheckBox == null) {
         break missingId;
       }

       id = ViewIds.termsText;
       TextView termsText = ViewBindings.findChildViewById(rootView, id);
       if (termsText == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // rootView fills both the root and contentLayout parameters. Both are cast to LinearLayout,
       // so a root of another type fails here with ClassCastException.
       return new RenewalMastercardBinding((LinearLayout) rootView, (LinearLayout) rootView, toolbar, passwordInput, termsCheckBox, termsText, submitButton);
     }
     // Example: toolbar and passwordInput are found but termsCheckBox is absent. id still holds
     // ViewIds.termsCheckBox, and the message names that resource.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
