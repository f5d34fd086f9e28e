/*
 * Collects the referral-code dialog's text field and its submit and cancel buttons under a
 * LinearLayout root. The inflate overloads create the tree from Layouts.dialog_referral_code and
 * pass it to bind. bind looks up the three children in order and throws on the first one missing,
 * so a returned binding never holds a null view.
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
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.dialog_referral_code: the referral code entry dialog.
 */
public final class DialogReferralCodeBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final EditText referralEdit;

   @NonNull
   public final Button submitButton;

   @NonNull
   public final Button cancelButton;

   public DialogReferralCodeBinding(@NonNull LinearLayout root, @NonNull EditText referralEdit, @NonNull Button submitButton, @NonNull Button cancelButton) {
     this.root = root;
     this.referralEdit = referralEdit;
     this.submitButton = submitButton;
     this.cancelButton = cancelButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static DialogReferralCodeBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogReferralCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent, when given, only shapes the root's LayoutParams. The view joins it only through
     // the addView below, when attachToParent is true.
     View root = inflater.inflate(Layouts.dialog_referral_code, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogReferralCodeBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.referralEdit;
       // The lookup result is cast to EditText at this assignment. A view with this id but of
       // another type throws ClassCastException instead of reaching the null check.
       EditText referralEdit = ViewBindings.findChildViewById(rootView, id);
       if (referralEdit == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       id = ViewIds.cancelButton;
       Button cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       // Needs the inflated root to be a LinearLayout, or the cast throws.
       return new DialogReferralCodeBinding((LinearLayout) rootView, referralEdit, submitButton, cancelButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
