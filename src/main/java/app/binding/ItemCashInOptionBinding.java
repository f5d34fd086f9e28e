/*
 * Binds one cash-in option row to its icon image and name text. Both inflate overloads hand the
 * new tree to bind, which looks up the icon first and then the name, returning a binding only when
 * both exist and throwing otherwise.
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
 * Binding for Layouts.item_cash_in_option: one cash-in channel (logo and name).
 */
public final class ItemCashInOptionBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView iconImage;

   @NonNull
   public final TextView nameText;

   public ItemCashInOptionBinding(@NonNull LinearLayout root, @NonNull ImageView iconImage, @NonNull TextView nameText) {
     this.root = root;
     this.iconImage = iconImage;
     this.nameText = nameText;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ItemCashInOptionBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemCashInOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Attach stays false here and addView runs below, so the parent only supplies layout
     // parameters and a true attachToParent with a null parent fails at addView.
     View root = inflater.inflate(Layouts.item_cash_in_option, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemCashInOptionBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.iconImage;
       ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
       if (iconImage == null) {
         break missingId;
       }

       // Reassigning id before each lookup keeps the exception message accurate: if the icon is
       // found but the name is not, the name's ID is the one reported.
       id = ViewIds.nameText;
       TextView nameText = ViewBindings.findChildViewById(rootView, id);
       if (nameText == null) {
         break missingId;
       }

       return new ItemCashInOptionBinding((LinearLayout) rootView, iconImage, nameText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
