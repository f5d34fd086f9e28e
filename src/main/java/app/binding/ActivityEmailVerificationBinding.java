/*
 * Gathers the views of the e-mail verification layout into typed fields, including a nested
 * AppBarToolbarBinding for the included toolbar. The inflate overloads create the tree and pass
 * its root to bind. bind checks nine required ids in order, binds the toolbar subtree through
 * AppBarToolbarBinding.bind, and only then builds this object. The first absent id stops the whole
 * bind with a NullPointerException that names it, so the verified and unverified containers must
 * both be present in the same layout for binding to succeed.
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
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_email_verification: step 5 of the loyalty-card sign-up (e-mail code).
 */
public final class ActivityEmailVerificationBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout verifiedContainer;

   @NonNull
   public final LinearLayout unverifiedContainer;

   @NonNull
   public final TextView instructionText;

   @NonNull
   public final EditText codeInput;

   @NonNull
   public final TextView countdownText;

   @NonNull
   public final TextView resendCodeButton;

   @NonNull
   public final TextView privacyInfoButton;

   @NonNull
   public final Button actionButton;

   /**
    * Not a view itself but a second binding, built from the view found under toolbarLayout's id;
    * the included toolbar's children are reached through it.
    */
   @NonNull
   public final AppBarToolbarBinding toolbarLayout;

   /**
    * Assigns fields in the order given, with no null checks; bind is the only caller here, and it
    * passes only views it has found.
    */
   public ActivityEmailVerificationBinding(@NonNull LinearLayout root, @NonNull LinearLayout verifiedContainer, @NonNull LinearLayout unverifiedContainer, @NonNull TextView instructionText, @NonNull EditText codeInput, @NonNull TextView countdownText, @NonNull TextView resendCodeButton, @NonNull TextView privacyInfoButton, @NonNull Button actionButton, @NonNull AppBarToolbarBinding toolbarLayout) {
     this.root = root;
     this.verifiedContainer = verifiedContainer;
     this.unverifiedContainer = unverifiedContainer;
     this.instructionText = instructionText;
     this.codeInput = codeInput;
     this.countdownText = countdownText;
     this.resendCodeButton = resendCodeButton;
     this.privacyInfoButton = privacyInfoButton;
     this.actionButton = actionButton;
     this.toolbarLayout = toolbarLayout;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   /**
    * Same as inflate(inflater, null, false): with no parent the root gets no parent-derived layout
    * parameters and stays detached.
    */
   @NonNull
   public static ActivityEmailVerificationBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * The inflater never attaches, and attaching is left to the explicit addView, so bind always
    * receives the inflated root itself. attachToParent true with a null parent fails at addView
    * with NullPointerException.
    */
   @NonNull
   public static ActivityEmailVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_email_verification, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Each lookup first stores its id in id. A break therefore leaves the failing id behind for the
    * error message, and views checked later are never looked up.
    */
   @NonNull
   public static ActivityEmailVerificationBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.verifiedContainer;
       LinearLayout verifiedContainer = ViewBindings.findChildViewById(rootView, id);
       if (verifiedContainer == null) {
         break missingId;
       }

       id = ViewIds.unverifiedContainer;
       LinearLayout unverifiedContainer = ViewBindings.findChildViewById(rootView, id);
       if (unverifiedContainer == null) {
         break missingId;
       }

       id = ViewIds.instructionText;
       TextView instructionText = ViewBindings.findChildViewById(rootView, id);
       if (instructionText == null) {
         break missingId;
       }

       id = ViewIds.codeInput;
       EditText codeInput = ViewBindings.findChildViewById(rootView, id);
       if (codeInput == null) {
         break missingId;
       }

       id = ViewIds.countdownText;
       TextView countdownText = ViewBindings.findChildViewById(rootView, id);
       if (countdownText == null) {
         break missingId;
       }

       id = ViewIds.resendCodeButton;
       TextView resendCodeButton = ViewBindings.findChildViewById(rootView, id);
       if (resendCodeButton == null) {
         break missingId;
       }

       id = ViewIds.privacyInfoButton;
       TextView privacyInfoButton = ViewBindings.findChildViewById(rootView, id);
       if (privacyInfoButton == null) {
         break missingId;
       }

       id = ViewIds.actionButton;
       Button actionButton = ViewBindings.findChildViewById(rootView, id);
       if (actionButton == null) {
         break missingId;
       }

       // The included toolbar is first fetched as a plain View so that its absence is reported
       // through this method's own message; only a view that was found is passed to
       // AppBarToolbarBinding.bind.
       id = ViewIds.toolbarLayout;
       View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
       if (toolbarLayoutView == null) {
         break missingId;
       }
       AppBarToolbarBinding toolbarLayout = AppBarToolbarBinding.bind(toolbarLayoutView);

       return new ActivityEmailVerificationBinding((LinearLayout) rootView, verifiedContainer, unverifiedContainer, instructionText, codeInput, countdownText, resendCodeButton, privacyInfoButton, actionButton, toolbarLayout);
     }
     // The label missingId and this local share a name legally, because Java keeps statement
     // labels apart from variables; this line runs only after a break.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
