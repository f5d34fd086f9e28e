/*
 * Wraps the info dialog's root and its icon, title and message views in final fields. Both inflate
 * overloads end in bind, so a binding from inflation and one from bind on an existing tree are
 * built the same way.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.dialog_info: an info dialog with an icon, a title and a message.
 */
public final class DialogInfoBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView iconView;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView messageView;

   public DialogInfoBinding(@NonNull LinearLayout root, @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull TextView messageView) {
     this.root = root;
     this.iconView = iconView;
     this.titleText = titleText;
     this.messageView = messageView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.dialog_info, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogInfoBinding bind(@NonNull View rootView) {
     int id;
     // Lookups run icon, then title, then message, and the first one missing wins. Its id, still
     // held in id, becomes the resource name in the exception, so a tree missing both titleText
     // and messageView reports titleText.
     missingId: {
       id = ViewIds.iconView;
       ImageView iconView = ViewBindings.findChildViewById(rootView, id);
       if (iconView == null) {
         break missingId;
       }

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.messageView;
       TextView messageView = ViewBindings.findChildViewById(rootView, id);
       if (messageView == null) {
         break missingId;
       }

       // The cast needs rootView itself to be a LinearLayout. Any other root type fails here with
       // ClassCastException even when all three children were found.
       return new DialogInfoBinding((LinearLayout) rootView, iconView, titleText, messageView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
