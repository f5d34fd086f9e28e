/*
 * Holds the views of the screen where a new e-mail address or mobile number is confirmed with a
 * code. The root is a LinearLayout, and nine children are looked up by id beneath it. inflate
 * creates the tree and passes it to bind; bind can also be called directly on a tree that already
 * exists. The lookups run in field order, and the first id that is absent stops the binding and
 * produces an exception naming that view. Apart from the shared ids that appear in several layouts
 * here, such as toolbar, rootLayout, titleText and submitButton, the fields are specific to this
 * layout.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.change_contact_details_verification: the code entry for a new e-mail or mobile number.
 */
public final class ChangeContactDetailsVerificationBinding {
   /**
    * Same object as the view handed to bind; it is typed LinearLayout only because bind casts it.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView messageText;

   @NonNull
   public final LinearLayout otpLayout;

   @NonNull
   public final EditText otpEdit;

   @NonNull
   public final EditText passwordEdit;

   @NonNull
   public final Button resendButton;

   @NonNull
   public final Button submitButton;

   /**
    * Performs no validation; bind is the path that guarantees non-null arguments.
    */
   public ChangeContactDetailsVerificationBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull LinearLayout rootLayout, @NonNull TextView titleText, @NonNull TextView messageText, @NonNull LinearLayout otpLayout, @NonNull EditText otpEdit, @NonNull EditText passwordEdit, @NonNull Button resendButton, @NonNull Button submitButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.rootLayout = rootLayout;
     this.titleText = titleText;
     this.messageText = messageText;
     this.otpLayout = otpLayout;
     this.otpEdit = otpEdit;
     this.passwordEdit = passwordEdit;
     this.resendButton = resendButton;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ChangeContactDetailsVerificationBinding inflate(@NonNull LayoutInflater inflater) {
     // Convenience form with no parent; the inflated tree is left detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ChangeContactDetailsVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Returns the layout root itself because attachToRoot is false; the parent, if given,
     // supplies only LayoutParams until addView attaches the root below.
     View root = inflater.inflate(Layouts.change_contact_details_verification, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ChangeContactDetailsVerificationBinding bind(@NonNull View rootView) {
     // Tracks the id of the most recent lookup, which becomes the reported id on failure.
     int id;
     missingId: {
       id = ViewIds.toolbar;
       // The search covers the root's descendants. A null result here, or in any later check,
       // jumps past the return statement to the throw.
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.rootLayout;
       LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
       if (rootLayout == null) {
         break missingId;
       }

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.messageText;
       TextView messageText = ViewBindings.findChildViewById(rootView, id);
       if (messageText == null) {
         break missingId;
       }

       id = ViewIds.otpLayout;
       LinearLayout otpLayout = ViewBindings.findChildViewById(rootView, id);
       if (otpLayout == null) {
         break missingId;
       }

       id = ViewIds.otpEdit;
       EditText otpEdit = ViewBindings.findChildViewById(rootView, id);
       if (otpEdit == null) {
         break missingId;
       }

       id = ViewIds.passwordEdit;
       EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
       if (passwordEdit == null) {
         break missingId;
       }

       id = ViewIds.resendButton;
       Button resendButton = ViewBindings.findChildViewById(rootView, id);
       if (resendButton == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // Reached only when all nine lookups returned non-null; the cast fails with
       // ClassCastException if the layout root is not a LinearLayout.
       return new ChangeContactDetailsVerificationBinding((LinearLayout) rootView, toolbar, rootLayout, titleText, messageText, otpLayout, otpEdit, passwordEdit, resendButton, submitButton);
     }
     // With resendButton missing, for example, id still holds ViewIds.resendButton, so the message
     // names that view and submitButton is never searched for. If the id has no resource name,
     // getResourceName throws Resources.NotFoundException instead.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
