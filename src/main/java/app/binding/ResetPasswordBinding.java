/*
 * Inflates or wraps the reset-password screen: a FrameLayout root holding a content container,
 * message, code field, resend control, two new-password fields, submit button, account-recovery
 * text and a progress bar. inflate always hands the created root to bind. bind resolves the ten
 * children in order, so every field is filled or construction throws naming the first missing id.
 * The views come in mixed types: plain EditText for the code, TextInputEditText for the passwords
 * and AppCompatButton for submit.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.reset_password.
 */
public final class ResetPasswordBinding {
   /**
    * bind fills this by casting rootView, so the layout's top element must be a FrameLayout.
    */
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final LinearLayout container;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView messageText;

   @NonNull
   public final EditText otpEditText;

   @NonNull
   public final TextView resendCodeButton;

   @NonNull
   public final TextInputEditText newPasswordEditText;

   @NonNull
   public final TextInputEditText confirmPasswordEditText;

   @NonNull
   public final AppCompatButton submitButton;

   @NonNull
   public final TextView recoverAccountText;

   @NonNull
   public final ProgressBar progressBar;

   /**
    * Eleven views go in without checks. resendCodeButton and recoverAccountText share the TextView
    * type with messageText, so the compiler does not enforce their argument order.
    */
   public ResetPasswordBinding(@NonNull FrameLayout root, @NonNull LinearLayout container, @NonNull Toolbar toolbar, @NonNull TextView messageText, @NonNull EditText otpEditText, @NonNull TextView resendCodeButton, @NonNull TextInputEditText newPasswordEditText, @NonNull TextInputEditText confirmPasswordEditText, @NonNull AppCompatButton submitButton, @NonNull TextView recoverAccountText, @NonNull ProgressBar progressBar) {
     this.root = root;
     this.container = container;
     this.toolbar = toolbar;
     this.messageText = messageText;
     this.otpEditText = otpEditText;
     this.resendCodeButton = resendCodeButton;
     this.newPasswordEditText = newPasswordEditText;
     this.confirmPasswordEditText = confirmPasswordEditText;
     this.submitButton = submitButton;
     this.recoverAccountText = recoverAccountText;
     this.progressBar = progressBar;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
     // Detached inflate: without a parent, the root's layout_ attributes are not turned into
     // layout params.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot is false so the inflated root, not parent, is returned and can be cast in
     // bind.
     View root = inflater.inflate(Layouts.reset_password, parent, false);
     if (attachToParent) {
       // A null parent here, with attachToParent true, fails on addView.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ResetPasswordBinding bind(@NonNull View rootView) {
     int id;
     // Every lookup sets id first. For example, if container through submitButton are present and
     // recoverAccountText is absent, the break leaves id at ViewIds.recoverAccountText and
     // progressBar is never searched.
     missingId: {
       id = ViewIds.container;
       LinearLayout container = ViewBindings.findChildViewById(rootView, id);
       if (container == null) {
         break missingId;
       }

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

       id = ViewIds.otpEditText;
       EditText otpEditText = ViewBindings.findChildViewById(rootView, id);
       if (otpEditText == null) {
         break missingId;
       }

       id = ViewIds.resendCodeButton;
       TextView resendCodeButton = ViewBindings.findChildViewById(rootView, id);
       if (resendCodeButton == null) {
         break missingId;
       }

       // The password fields are fetched as TextInputEditText, so a view of another type with that
       // id would fail the cast on assignment.
       id = ViewIds.newPasswordEditText;
       TextInputEditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
       if (newPasswordEditText == null) {
         break missingId;
       }

       id = ViewIds.confirmPasswordEditText;
       TextInputEditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
       if (confirmPasswordEditText == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       id = ViewIds.recoverAccountText;
       TextView recoverAccountText = ViewBindings.findChildViewById(rootView, id);
       if (recoverAccountText == null) {
         break missingId;
       }

       id = ViewIds.progressBar;
       ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
       }

       return new ResetPasswordBinding((FrameLayout) rootView, container, toolbar, messageText, otpEditText, resendCodeButton, newPasswordEditText, confirmPasswordEditText, submitButton, recoverAccountText, progressBar);
     }
     String missingId = rootView.getResources().getResourceName(id);
     // The id left by the last lookup is turned into its resource name, so the exception reads as
     // a name rather than a number.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
