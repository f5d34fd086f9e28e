/*
 * Binds the two child views of a sign-up result layout, a reference label and a done button, under
 * a LinearLayout root. Inflating through either overload and calling bind on an existing tree
 * produce the same kind of object, and bind throws rather than return a partial binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.sign_up_success: the sign-up success screen.
 */
public final class SignUpSuccessBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView referenceLabel;

   @NonNull
   public final Button doneButton;

   public SignUpSuccessBinding(@NonNull LinearLayout root, @NonNull TextView referenceLabel, @NonNull Button doneButton) {
     this.root = root;
     this.referenceLabel = referenceLabel;
     this.doneButton = doneButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static SignUpSuccessBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent is given, so the root is neither attached nor given layout params from a
     // container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SignUpSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.sign_up_success, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SignUpSuccessBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Only two lookups guard this layout; a missing label is reported before the button is even
       // checked.
       id = ViewIds.referenceLabel;
       TextView referenceLabel = ViewBindings.findChildViewById(rootView, id);
       if (referenceLabel == null) {
         break missingId;
       }

       id = ViewIds.doneButton;
       Button doneButton = ViewBindings.findChildViewById(rootView, id);
       if (doneButton == null) {
         break missingId;
       }

       // Throws ClassCastException when the tree's root is not a LinearLayout.
       return new SignUpSuccessBinding((LinearLayout) rootView, referenceLabel, doneButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
