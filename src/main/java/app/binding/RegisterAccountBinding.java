/*
 * Inflates or wraps the form for registering an existing client and holds its status bar
 * container, toolbar, three name fields, birthday and e-mail fields and submit button. The inflate
 * overloads create the view tree and hand its root to bind. bind verifies each child in turn and
 * throws on the first absent one, so the constructor runs only when every view is found. The
 * birthday and e-mail fields are plain EditText, and nothing here checks their content.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.register_account: register an existing bank client (name, birthday, e-mail).
 */
public final class RegisterAccountBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout statusBarContainer;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final EditText firstNameInput;

   @NonNull
   public final EditText middleNameInput;

   @NonNull
   public final EditText lastNameInput;

   @NonNull
   public final EditText birthdayInput;

   @NonNull
   public final EditText emailInput;

   @NonNull
   public final Button submitButton;

   /**
    * Several parameters share the EditText type, so swapping two arguments would compile and
    * assign the wrong fields. bind passes them in declaration order.
    */
   public RegisterAccountBinding(@NonNull LinearLayout root, @NonNull LinearLayout statusBarContainer, @NonNull Toolbar toolbar, @NonNull EditText firstNameInput, @NonNull EditText middleNameInput, @NonNull EditText lastNameInput, @NonNull EditText birthdayInput, @NonNull EditText emailInput, @NonNull Button submitButton) {
     this.root = root;
     this.statusBarContainer = statusBarContainer;
     this.toolbar = toolbar;
     this.firstNameInput = firstNameInput;
     this.middleNameInput = middleNameInput;
     this.lastNameInput = lastNameInput;
     this.birthdayInput = birthdayInput;
     this.emailInput = emailInput;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static RegisterAccountBinding inflate(@NonNull LayoutInflater inflater) {
     // Detached inflate: with no parent, the root's layout_ attributes are not applied as layout
     // params.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static RegisterAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Passing parent here lets its LayoutParams type be used for the root's layout_ attributes.
     // The false flag keeps the returned view as the layout's own root.
     View root = inflater.inflate(Layouts.register_account, parent, false);
     // attachToParent with a null parent fails at addView.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static RegisterAccountBinding bind(@NonNull View rootView) {
     int id;
     // Lookups run in declaration order and each one assigns id first. For example, if
     // birthdayInput is absent while the five views before it exist, the break leaves id equal to
     // ViewIds.birthdayInput.
     missingId: {
       id = ViewIds.statusBarContainer;
       LinearLayout statusBarContainer = ViewBindings.findChildViewById(rootView, id);
       if (statusBarContainer == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.firstNameInput;
       EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
       if (firstNameInput == null) {
         break missingId;
       }

       id = ViewIds.middleNameInput;
       EditText middleNameInput = ViewBindings.findChildViewById(rootView, id);
       if (middleNameInput == null) {
         break missingId;
       }

       id = ViewIds.lastNameInput;
       EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
       if (lastNameInput == null) {
         break missingId;
       }

       id = ViewIds.birthdayInput;
       EditText birthdayInput = ViewBindings.findChildViewById(rootView, id);
       if (birthdayInput == null) {
         break missingId;
       }

       id = ViewIds.emailInput;
       EditText emailInput = ViewBindings.findChildViewById(rootView, id);
       if (emailInput == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // Only the root is cast without a check, so a root of another type raises
       // ClassCastException.
       return new RegisterAccountBinding((LinearLayout) rootView, statusBarContainer, toolbar, firstNameInput, middleNameInput, lastNameInput, birthdayInput, emailInput, submitButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
