/*
 * Binds the change-password screen: three password fields, a progress bar and a submit button, all
 * placed under a LinearLayout root. inflate builds the tree from the layout, optionally adds it to
 * a parent, and then hands it to bind. bind finds the seven required children one after another
 * and builds the binding only when all of them are present. If any is absent, it throws an
 * exception that names the first missing id. The submit button is typed AppCompatButton, so the
 * view under that id must be one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.change_password.
 */
public final class ChangePasswordBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final EditText oldPasswordEdit;

   @NonNull
   public final EditText newPasswordEdit;

   @NonNull
   public final EditText confirmPasswordEdit;

   @NonNull
   public final ProgressBar progressBar;

   /**
    * Typed AppCompatButton rather than Button; bind's assignment throws ClassCastException if the
    * view under this id is not an AppCompatButton.
    */
   @NonNull
   public final AppCompatButton submitButton;

   /**
    * Stores references only; callers outside bind must supply non-null views themselves.
    */
   public ChangePasswordBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull LinearLayout rootLayout, @NonNull EditText oldPasswordEdit, @NonNull EditText newPasswordEdit, @NonNull EditText confirmPasswordEdit, @NonNull ProgressBar progressBar, @NonNull AppCompatButton submitButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.rootLayout = rootLayout;
     this.oldPasswordEdit = oldPasswordEdit;
     this.newPasswordEdit = newPasswordEdit;
     this.confirmPasswordEdit = confirmPasswordEdit;
     this.progressBar = progressBar;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
     // Delegates with a null parent and attachToParent false, so no parent is ever touched.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflates without attaching so that the returned view is this layout's root, then attaches
     // it separately; this requires a non-null parent when attachToParent is true.
     View root = inflater.inflate(Layouts.change_password, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ChangePasswordBinding bind(@NonNull View rootView) {
     // Set before every lookup, this id is the one reported if that lookup fails.
     int id;
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.rootLayout;
       LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
       if (rootLayout == null) {
         break missingId;
       }

       // The three password fields are looked up in the same order as the fields are declared;
       // only the first absent one is reported.
       id = ViewIds.oldPasswordEdit;
       EditText oldPasswordEdit = ViewBindings.findChildViewById(rootView, id);
       if (oldPasswordEdit == null) {
         break missingId;
       }

       id = ViewIds.newPasswordEdit;
       EditText newPasswordEdit = ViewBindings.findChildViewById(rootView, id);
       if (newPasswordEdit == null) {
         break missingId;
       }

       id = ViewIds.confirmPasswordEdit;
       EditText confirmPasswordEdit = ViewBindings.findChildViewById(rootView, id);
       if (confirmPasswordEdit == null) {
         break missingId;
       }

       id = ViewIds.progressBar;
       ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // The root is cast rather than looked up, because it is the view that was passed in; a
       // non-LinearLayout root throws ClassCastException here.
       return new ChangePasswordBinding((LinearLayout) rootView, toolbar, rootLayout, oldPasswordEdit, newPasswordEdit, confirmPasswordEdit, progressBar, submitButton);
     }
     // For example, if progressBar is missing, id equals ViewIds.progressBar and submitButton is
     // not searched for. The message then carries the progressBar resource name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
