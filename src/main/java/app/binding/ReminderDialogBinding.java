/*
 * Inflates or wraps the reminder layout and keeps its message text and its proceed and cancel
 * buttons, all under a LinearLayout root. bind looks up the three children in order and builds the
 * holder only when all are present. Otherwise it throws with the name of the first missing id.
 */
package app.binding;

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
 * Binding for Layouts.reminder_dialog: a reminder shown before the camera opens.
 */
public final class ReminderDialogBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView messageText;

   @NonNull
   public final Button proceedButton;

   @NonNull
   public final Button cancelButton;

   public ReminderDialogBinding(@NonNull LinearLayout root, @NonNull TextView messageText, @NonNull Button proceedButton, @NonNull Button cancelButton) {
     this.root = root;
     this.messageText = messageText;
     this.proceedButton = proceedButton;
     this.cancelButton = cancelButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ReminderDialogBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent given, the root's layout_ attributes yield no layout params, and the view is
     // returned unattached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ReminderDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Always inflated unattached so the returned view is the layout root, and attaching is done
     // separately below.
     View root = inflater.inflate(Layouts.reminder_dialog, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ReminderDialogBinding bind(@NonNull View rootView) {
     int id;
     // If messageText and proceedButton exist but cancelButton does not, the break leaves id as
     // ViewIds.cancelButton, which the message below names.
     missingId: {
       id = ViewIds.messageText;
       TextView messageText = ViewBindings.findChildViewById(rootView, id);
       if (messageText == null) {
         break missingId;
       }

       id = ViewIds.proceedButton;
       Button proceedButton = ViewBindings.findChildViewById(rootView, id);
       if (proceedButton == null) {
         break missingId;
       }

       id = ViewIds.cancelButton;
       Button cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       // Casts the root without checking its type.
       return new ReminderDialogBinding((LinearLayout) rootView, messageText, proceedButton, cancelButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
