/*
 * Gives typed access to the message text and two clickable text views of one layout. inflate
 * creates the tree and passes it to bind, which requires all three children and throws naming the
 * first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.timeout_dialog.
 */
public final class TimeoutDialogBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView messageText;

   /**
    * Typed as TextView because bind assigns the lookup to a TextView. Any view under that id whose
    * class is TextView or a subclass such as Button satisfies it; any other class throws
    * ClassCastException.
    */
   @NonNull
   public final TextView confirmButton;

   @NonNull
   public final TextView cancelButton;

   public TimeoutDialogBinding(@NonNull LinearLayout root, @NonNull TextView messageText, @NonNull TextView confirmButton, @NonNull TextView cancelButton) {
     this.root = root;
     this.messageText = messageText;
     this.confirmButton = confirmButton;
     this.cancelButton = cancelButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static TimeoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent and no attach, so the returned root is detached and its layout_ attributes are
     // not applied.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static TimeoutDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.timeout_dialog, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static TimeoutDialogBinding bind(@NonNull View rootView) {
     int id;
     // Checks messageText, confirmButton, cancelButton in that order. On a break id still holds
     // the id of the one that failed, and the code after the block turns it into a resource name
     // for the NullPointerException message.
     missingId: {
       id = ViewIds.messageText;
       TextView messageText = ViewBindings.findChildViewById(rootView, id);
       if (messageText == null) {
         break missingId;
       }

       id = ViewIds.confirmButton;
       TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
       if (confirmButton == null) {
         break missingId;
       }

       id = ViewIds.cancelButton;
       TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       return new TimeoutDialogBinding((LinearLayout) rootView, messageText, confirmButton, cancelButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
