/*
 * Binds the LinearLayout root of Layouts.dialogChangePin to its two EditText inputs and two
 * Buttons. Inflation produces the tree, and bind then resolves the children one by one in
 * declaration order. A missing view aborts with a NullPointerException naming that view's id, so
 * callers get either all five references or an exception.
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
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.dialogChangePin.
 */
public final class DialogChangePinBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final EditText newPinInput;

   @NonNull
   public final EditText confirmPinInput;

   @NonNull
   public final Button cancelButton;

   @NonNull
   public final Button confirmButton;

   public DialogChangePinBinding(@NonNull LinearLayout root, @NonNull EditText newPinInput, @NonNull EditText confirmPinInput, @NonNull Button cancelButton, @NonNull Button confirmButton) {
     this.root = root;
     this.newPinInput = newPinInput;
     this.confirmPinInput = confirmPinInput;
     this.cancelButton = cancelButton;
     this.confirmButton = confirmButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static DialogChangePinBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogChangePinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // false keeps the inflater from attaching; the parent, if any, only supplies layout params,
     // and the manual addView below is the only attach step.
     View root = inflater.inflate(Layouts.dialogChangePin, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogChangePinBinding bind(@NonNull View rootView) {
     // The lookups run in the order newPinInput, confirmPinInput, cancelButton, confirmButton; id
     // is overwritten before each lookup, so the first absent view decides the error message.
     int id;
     missingId: {
       id = ViewIds.newPinInput;
       EditText newPinInput = ViewBindings.findChildViewById(rootView, id);
       if (newPinInput == null) {
         break missingId;
       }

       id = ViewIds.confirmPinInput;
       EditText confirmPinInput = ViewBindings.findChildViewById(rootView, id);
       if (confirmPinInput == null) {
         break missingId;
       }

       id = ViewIds.cancelButton;
       // The result is typed by the assignment, so a view with this id that is not a Button throws
       // ClassCastException here instead of taking the missing-id path.
       Button cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       id = ViewIds.confirmButton;
       Button confirmButton = ViewBindings.findChildViewById(rootView, id);
       if (confirmButton == null) {
         break missingId;
       }

       return new DialogChangePinBinding((LinearLayout) rootView, newPinInput, confirmPinInput, cancelButton, confirmButton);
     }
     // getResourceName turns the numeric id into its package:type/entry form so the exception
     // names the view rather than a bare number.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
