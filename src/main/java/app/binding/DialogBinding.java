/*
 * Holds typed references to the message dialog's LinearLayout root, icon, message text and two
 * buttons, so callers need no id lookups of their own. Both inflate overloads build the tree from
 * Layouts.dialog and end in bind, which is also the entry point for a tree that already exists.
 * bind requires the icon as well as the other views, and throws if ViewIds.iconView is absent, so
 * a returned binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.dialog: a message dialog with an optional icon and two buttons.
 */
public final class DialogBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView iconView;

   @NonNull
   public final TextView messageText;

   @NonNull
   public final Button cancelButton;

   @NonNull
   public final Button confirmButton;

   public DialogBinding(@NonNull LinearLayout root, @NonNull ImageView iconView, @NonNull TextView messageText, @NonNull Button cancelButton, @NonNull Button confirmButton) {
     this.root = root;
     this.iconView = iconView;
     this.messageText = messageText;
     this.cancelButton = cancelButton;
     this.confirmButton = confirmButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, LayoutInflater has no container to build LayoutParams from, so the root's
     // layout_ attributes are dropped until the view is added somewhere.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot stays false so inflate returns the dialog root itself and not parent. The
     // parent only supplies LayoutParams. When attachToParent is true, parent must not be null, or
     // addView throws.
     View root = inflater.inflate(Layouts.dialog, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogBinding bind(@NonNull View rootView) {
     int id;
     // id is set before each lookup, so a break leaves it naming the view that was not found. For
     // example, if messageText is absent, id still holds ViewIds.messageText and the iconView
     // already found is discarded.
     missingId: {
       id = ViewIds.iconView;
       ImageView iconView = ViewBindings.findChildViewById(rootView, id);
       if (iconView == null) {
         break missingId;
       }

       id = ViewIds.messageText;
       TextView messageText = ViewBindings.findChildViewById(rootView, id);
       if (messageText == null) {
         break missingId;
       }

       id = ViewIds.cancelButton;
       Button cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       id = ViewIds.confirmButton;
       Button confirmButton = ViewBindings.findChildViewById(rootView, id);
       if (confirmButton == null) {
         break missingId;
       }

       return new DialogBinding((LinearLayout) rootView, iconView, messageText, cancelButton, confirmButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
