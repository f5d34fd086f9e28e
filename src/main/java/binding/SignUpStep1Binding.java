/*
 * Collects the views of the first sign-up step into one object of final references. inflate builds
 * Layouts.sign_up_step1 and forwards the new root to bind. bind resolves nineteen children by id
 * in declaration order and passes them, with the root, to the constructor. A lookup that returns
 * null ends binding with a NullPointerException naming the missing resource, so a partly filled
 * instance is never returned. Reading input text, validation and click handling are left to the
 * caller.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.sign_up_step1: sign-up step 1, account details.
 */
public final class SignUpStep1Binding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout statusBarView;

   @NonNull
   public final Toolbar toolbar;

   /**
    * Held as a bare View, so only the general View API is reachable through it, not any
    * widget-specific method.
    */
   @NonNull
   public final View focusTarget;

   @NonNull
   public final EditText firstNameField;

   /**
    * Each name input and its LinearLayout are bound by two separate lookups. If either is absent
    * from the layout, bind fails.
    */
   @NonNull
   public final LinearLayout firstNameLayout;

   @NonNull
   public final EditText middleNameField;

   @NonNull
   public final LinearLayout middleNameLayout;

   @NonNull
   public final EditText lastNameField;

   @NonNull
   public final LinearLayout lastNameLayout;

   @NonNull
   public final EditText suffixField;

   @NonNull
   public final EditText mobileNumberField;

   @NonNull
   public final EditText emailField;

   @NonNull
   public final LinearLayout emailLayout;

   /**
    * The only Material text-input types on this screen. TextInputEditText extends EditText, so
    * code that treats all inputs alike can still use the EditText type for it.
    */
   @NonNull
   public final TextInputLayout hiddenInputLayout;

   @NonNull
   public final TextInputEditText facebookIdField;

   @NonNull
   public final EditText passwordField;

   /**
    * Bound independently of passwordField. Nothing in this class compares the two values; that is
    * left to the caller.
    */
   @NonNull
   public final EditText confirmPasswordField;

   @NonNull
   public final TextView consentLink;

   @NonNull
   public final Button continueButton;

   /**
    * Parameter order follows field order, and bind relies on it. Most parameters are EditText or
    * LinearLayout, so a swapped pair would still compile and bind the wrong views.
    */
   public SignUpStep1Binding(@NonNull LinearLayout root, @NonNull LinearLayout statusBarView, @NonNull Toolbar toolbar, @NonNull View focusTarget, @NonNull EditText firstNameField, @NonNull LinearLayout firstNameLayout, @NonNull EditText middleNameField, @NonNull LinearLayout middleNameLayout, @NonNull EditText lastNameField, @NonNull LinearLayout lastNameLayout, @NonNull EditText suffixField, @NonNull EditText mobileNumberField, @NonNull EditText emailField, @NonNull LinearLayout emailLayout, @NonNull TextInputLayout hiddenInputLayout, @NonNull TextInputEditText facebookIdField, @NonNull EditText passwordField, @NonNull EditText confirmPasswordField, @NonNull TextView consentLink, @NonNull Button continueButton) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.focusTarget = focusTarget;
     this.firstNameField = firstNameField;
     this.firstNameLayout = firstNameLayout;
     this.middleNameField = middleNameField;
     this.middleNameLayout = middleNameLayout;
     this.lastNameField = lastNameField;
     this.lastNameLayout = lastNameLayout;
     this.suffixField = suffixField;
     this.mobileNumberField = mobileNumberField;
     this.emailField = emailField;
     this.emailLayout = emailLayout;
     this.hiddenInputLayout = hiddenInputLayout;
     this.facebookIdField = facebookIdField;
     this.passwordField = passwordField;
     this.confirmPasswordField = confirmPasswordField;
     this.consentLink = consentLink;
     this.continueButton = continueButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static SignUpStep1Binding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SignUpStep1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Passing parent while attach is false lets parent create LayoutParams for the root. The
     // return value then stays the new root that bind expects.
     View root = inflater.inflate(Layouts.sign_up_step1, parent, false);
     if (attachToParent) {
       // Runs before bind. If bind then throws, the inflated tree has already been added to the
       // parent.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SignUpStep1Binding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.statusBarView;
       // The generic result is cast to the declared local type on assignment. A view of another
       // class under this id throws ClassCastException, not the missing-view error.
       LinearLayout statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.focusTarget;
       View focusTarget = ViewBindings.findChildViewById(rootView, id);
       if (focusTarget == null) {
         break missingId;
       }

       id = ViewIds.firstNameField;
       EditText firstNameField = ViewBindings.findChildViewById(rootView, id);
       if (firstNameField == null) {
         break missingId;
       }

       id = ViewIds.firstNameLayout;
       LinearLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
       if (firstNameLayout == null) {
         break missingId;
       }

       id = ViewIds.middleNameField;
       EditText middleNameField = ViewBindings.findChildViewById(rootView, id);
       if (middleNameField == null) {
         break missingId;
       }

       id = ViewIds.middleNameLayout;
       LinearLayout middleNameLayout = ViewBindings.findChildViewById(rootView, id);
       if (middleNameLayout == null) {
         break missingId;
       }

       id = ViewIds.lastNameField;
       EditText lastNameField = ViewBindings.findChildViewById(rootView, id);
       if (lastNameField == null) {
         break missingId;
       }

       id = ViewIds.lastNameLayout;
       LinearLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
       if (lastNameLayout == null) {
         break missingId;
       }

       id = ViewIds.suffixField;
       EditText suffixField = ViewBindings.findChildViewById(rootView, id);
       if (suffixField == null) {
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

       id = ViewIds.emailLayout;
       LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
       if (emailLayout == null) {
         break missingId;
       }

       id = ViewIds.hiddenInputLayout;
       TextInputLayout hiddenInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (hiddenInputLayout == null) {
         break missingId;
       }

       id = ViewIds.facebookIdField;
       TextInputEditText facebookIdField = ViewBindings.findChildViewById(rootView, id);
       if (facebookIdField == null) {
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

       id = ViewIds.consentLink;
       TextView consentLink = ViewBindings.findChildViewById(rootView, id);
       if (consentLink == null) {
         break missingId;
       }

       id = ViewIds.continueButton;
       Button continueButton = ViewBindings.findChildViewById(rootView, id);
       if (continueButton == null) {
         break missingId;
       }

       // The root cast happens only here, after every child lookup. A root that is not a
       // LinearLayout passes all nineteen lookups and then fails at this cast.
       return new SignUpStep1Binding((LinearLayout) rootView, statusBarView, toolbar, focusTarget, firstNameField, firstNameLayout, middleNameField, middleNameLayout, lastNameField, lastNameLayout, suffixField, mobileNumberField, emailField, emailLayout, hiddenInputLayout, facebookIdField, passwordField, confirmPasswordField, consentLink, continueButton);
     }
     // Example: statusBarView through lastNameLayout are present but suffixField is absent. The
     // tenth lookup fails, id holds ViewIds.suffixField, and the message ends with that id's
     // resource name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
