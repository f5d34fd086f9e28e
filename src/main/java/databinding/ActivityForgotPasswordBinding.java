/*
 * Binds the forgot-password screen: toolbar, message text, username and birthdate fields, submit
 * button and progress bar. inflate builds the tree and hands the root to bind, which resolves six
 * children in order. The first absent id ends the search with a NullPointerException carrying that
 * id's resource name; otherwise the root is cast to LinearLayout and all views go to the
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_forgot_password.
 */
public final class ActivityForgotPasswordBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView messageText;

   /**
    * Typed as the Material TextInputEditText, so a plain EditText with this id fails the cast in
    * bind.
    */
   @NonNull
   public final TextInputEditText usernameInput;

   @NonNull
   public final TextInputEditText birthdateInput;

   @NonNull
   public final Button submitButton;

   @NonNull
   public final ProgressBar progressBar;

   /**
    * Assigns references without validation; bind is the only shown path that ensures none is null.
    */
   public ActivityForgotPasswordBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull TextView messageText, @NonNull TextInputEditText usernameInput, @NonNull TextInputEditText birthdateInput, @NonNull Button submitButton, @NonNull ProgressBar progressBar) {
     this.root = root;
     this.toolbar = toolbar;
     this.messageText = messageText;
     this.usernameInput = usernameInput;
     this.birthdateInput = birthdateInput;
     this.submitButton = submitButton;
     this.progressBar = progressBar;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * With attachToParent true the root is added to parent after inflation; with it false parent
    * only shapes layout params.
    */
   @NonNull
   public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_forgot_password, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Expects a LinearLayout root holding all six ids below.
    */
   @NonNull
   public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
     int id;
     // A failed lookup breaks to the throw below; reaching the return inside means all six views
     // were found.
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.messageText;
       TextView messageText = ViewBindings.findChildViewById(rootView, id);
       if (messageText == null) {
         break missingId;
       }

       id = ViewIds.usernameInput;
       TextInputEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
       if (usernameInput == null) {
         break missingId;
       }

       id = ViewIds.birthdateInput;
       TextInputEditText birthdateInput = ViewBindings.findChildViewById(rootView, id);
       if (birthdateInput == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // The progress bar is required like any other view; a layout without it cannot be bound.
       id = ViewIds.progressBar;
       ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
       }

       // The cast comes last, so a non-LinearLayout root is reported only after all children are
       // found.
       return new ActivityForgotPasswordBinding((LinearLayout) rootView, toolbar, messageText, usernameInput, birthdateInput, submitButton, progressBar);
     }
     // id still holds the value of the lookup that failed, so the message names that view.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
