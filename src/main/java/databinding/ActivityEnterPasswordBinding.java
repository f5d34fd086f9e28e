/*
 * Holds typed references to the password prompt: toolbar, password field, confirm and cancel
 * buttons. inflate builds the tree and passes its root to bind. The root is used directly as
 * mainLayout before any child lookup, then four children are resolved in order, with a
 * NullPointerException naming the first missing id. root and mainLayout end up as the same
 * LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_enter_password: the scan-to-pay-abroad password prompt (EnterPasswordActivity); the root is
 * mainLayout.
 */
public final class ActivityEnterPasswordBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Same object as root; bind supplies it by casting the root rather than by an id lookup.
    */
   @NonNull
   public final LinearLayout mainLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final EditText passwordInput;

   @NonNull
   public final Button confirmButton;

   @NonNull
   public final Button cancelButton;

   public ActivityEnterPasswordBinding(@NonNull LinearLayout root, @NonNull LinearLayout mainLayout, @NonNull Toolbar toolbar, @NonNull EditText passwordInput, @NonNull Button confirmButton, @NonNull Button cancelButton) {
     this.root = root;
     this.mainLayout = mainLayout;
     this.toolbar = toolbar;
     this.passwordInput = passwordInput;
     this.confirmButton = confirmButton;
     this.cancelButton = cancelButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Never lets the inflater attach; attachment, if requested, happens through addView and needs a
    * non-null parent.
    */
   @NonNull
   public static ActivityEnterPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_enter_password, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Root must be a LinearLayout and must contain toolbar, passwordInput, confirmButton and
    * cancelButton.
    */
   @NonNull
   public static ActivityEnterPasswordBinding bind(@NonNull View rootView) {
     int id;
     // The cast inside this block runs before any lookup, so a root of the wrong type fails with
     // ClassCastException before any id is checked.
     missingId: {
       // The root itself carries the id mainLayout.
       LinearLayout mainLayout = (LinearLayout) rootView;

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.passwordInput;
       EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
       if (passwordInput == null) {
         break missingId;
       }

       id = ViewIds.confirmButton;
       Button confirmButton = ViewBindings.findChildViewById(rootView, id);
       if (confirmButton == null) {
         break missingId;
       }

       id = ViewIds.cancelButton;
       Button cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       // Casts rootView again for root, so root and mainLayout refer to one view.
       return new ActivityEnterPasswordBinding((LinearLayout) rootView, mainLayout, toolbar, passwordInput, confirmButton, cancelButton);
     }
     // Only the four child ids can reach this line, since mainLayout is never looked up.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
