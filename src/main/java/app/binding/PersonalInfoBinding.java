/*
 * Binds the personal-details sign-up form: a LinearLayout root holding the toolbar, name, contact,
 * birth, card and password fields, two plain focus views, a privacy-policy link and the submit
 * button. inflate creates the tree and bind resolves all fifteen children by id in declaration
 * order. It stops at the first absent one with a NullPointerException that names it. The binding
 * reads no field values and checks no input; it only exposes the views, so any validation of what
 * is typed must happen in the code that uses these references.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.personal_info: step 3 of the loyalty-card sign-up (personal and account details).
 */
public final class PersonalInfoBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final EditText lastNameField;

   @NonNull
   public final EditText mobileNumberField;

   @NonNull
   public final EditText emailField;

   /**
    * Typed as plain View, so bind accepts any kind of view with this id; only its presence is
    * required.
    */
   @NonNull
   public final View dateFocusView;

   @NonNull
   public final EditText birthdayField;

   /**
    * Same as dateFocusView: any view type passes, but the id must be present.
    */
   @NonNull
   public final View placeOfBirthFocusView;

   @NonNull
   public final EditText placeOfBirthField;

   @NonNull
   public final EditText midNumberField;

   @NonNull
   public final EditText atmCardField;

   @NonNull
   public final EditText passwordField;

   @NonNull
   public final EditText confirmPasswordField;

   /**
    * Declared as TextView rather than Button, so bind accepts a Button or any other TextView
    * subclass for this id.
    */
   @NonNull
   public final TextView privacyPolicyButton;

   @NonNull
   public final Button submitButton;

   /**
    * Parameter order matches the lookups in bind; the many EditText arguments make a swapped pair
    * compile silently, so keep both lists aligned when adding a field.
    */
   public PersonalInfoBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbar, @NonNull EditText lastNameField, @NonNull EditText mobileNumberField, @NonNull EditText emailField, @NonNull View dateFocusView, @NonNull EditText birthdayField, @NonNull View placeOfBirthFocusView, @NonNull EditText placeOfBirthField, @NonNull EditText midNumberField, @NonNull EditText atmCardField, @NonNull EditText passwordField, @NonNull EditText confirmPasswordField, @NonNull TextView privacyPolicyButton, @NonNull Button submitButton) {
     this.root = root;
     this.contentLayout = contentLayout;
     this.toolbar = toolbar;
     this.lastNameField = lastNameField;
     this.mobileNumberField = mobileNumberField;
     this.emailField = emailField;
     this.dateFocusView = dateFocusView;
     this.birthdayField = birthdayField;
     this.placeOfBirthFocusView = placeOfBirthFocusView;
     this.placeOfBirthField = placeOfBirthField;
     this.midNumberField = midNumberField;
     this.atmCardField = atmCardField;
     this.passwordField = passwordField;
     this.confirmPasswordField = confirmPasswordField;
     this.privacyPolicyButton = privacyPolicyButton;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static PersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
     // Null parent and no attach: the returned root is detached and has no container layout
     // params.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Always inflates with attachToRoot false so inflate returns the form's own root; attaching,
     // if requested, happens through addView.
     View root = inflater.inflate(Layouts.personal_info, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PersonalInfoBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the lookup in progress; e.g. if lastNameField is found and
     // mobileNumberField is not, the break leaves id on mobileNumberField and the thrown message
     // names it, with the eleven later lookups skipped.
     missingId: {
       id = ViewIds.contentLayout;
       LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.lastNameField;
       // The generic lookup casts to the declared type on assignment, so a view with this id that
       // is not an EditText throws ClassCastException instead of breaking out.
       EditText lastNameField = ViewBindings.findChildViewById(rootView, id);
       if (lastNameField == null) {
         break missingId;
       }

       id = ViewIds.mobileNumberField;
       EditText mobileNumberField = ViewBindings.findChildViewById(rootView, id);
       if (mobileNumberField == null) {
         break missingId;
       }

       id = ViewIds.emailField;
       EditText emailField = ViewBindings.findChildViewById(rootView, id);
       if (emailField == null) {
         break missingId;
       }

       id = ViewIds.dateFocusView;
       View dateFocusView = ViewBindings.findChildViewById(rootView, id);
       if (dateFocusView == null) {
         break missingId;
       }

       id = ViewIds.birthdayField;
       EditText birthdayField = ViewBindings.findChildViewById(rootView, id);
       if (birthdayField == null) {
         break missingId;
       }

       id = ViewIds.placeOfBirthFocusView;
       View placeOfBirthFocusView = ViewBindings.findChildViewById(rootView, id);
       if (placeOfBirthFocusView == null) {
         break missingId;
       }

       id = ViewIds.placeOfBirthField;
       EditText placeOfBirthField = ViewBindings.findChildViewById(rootView, id);
       if (placeOfBirthField == null) {
         break missingId;
       }

       id = ViewIds.midNumberField;
       EditText midNumberField = ViewBindings.findChildViewById(rootView, id);
       if (midNumberField == null) {
         break missingId;
       }

       id = ViewIds.atmCardField;
       EditText atmCardField = ViewBindings.findChildViewById(rootView, id);
       if (atmCardField == null) {
         break missingId;
       }

       id = ViewIds.passwordField;
       EditText passwordField = ViewBindings.findChildViewById(rootView, id);
       if (passwordField == null) {
         break missingId;
       }

       id = ViewIds.confirmPasswordField;
       EditText confirmPasswordField = ViewBindings.findChildViewById(rootView, id);
       if (confirmPasswordField == null) {
         break missingId;
       }

       id = ViewIds.privacyPolicyButton;
       TextView privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
       if (privacyPolicyButton == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // Only reached when every lookup found a view; the root cast throws ClassCastException if
       // the layout's root is not a LinearLayout.
       return new PersonalInfoBinding((LinearLayout) rootView, contentLayout, toolbar, lastNameField, mobileNumberField, emailField, dateFocusView, birthdayField, placeOfBirthFocusView, placeOfBirthField, midNumberField, atmCardField, passwordField, confirmPasswordField, privacyPolicyButton, submitButton);
     }
     // Converts the int id left by the failed lookup to its resource name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
