/*
 * Binds a favorite-biller row to its template name, biller name and first data text views plus an
 * image button. bind resolves the four children in that order and returns a filled binding, or
 * throws with the resource name of the first one missing. Both inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.item_favorite_biller: a favorite biller (template name, biller, first field) with its
 * delete button.
 */
public final class ItemFavoriteBillerBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView txtTemplateName;

   @NonNull
   public final TextView txtBillerName;

   @NonNull
   public final TextView txtData1;

   @NonNull
   public final ImageButton btnAction;

   /**
    * The fields are final, so these references cannot change after construction; a caller building
    * a binding directly must supply non-null views itself.
    */
   public ItemFavoriteBillerBinding(@NonNull LinearLayout root, @NonNull TextView txtTemplateName, @NonNull TextView txtBillerName, @NonNull TextView txtData1, @NonNull ImageButton btnAction) {
     this.root = root;
     this.txtTemplateName = txtTemplateName;
     this.txtBillerName = txtBillerName;
     this.txtData1 = txtData1;
     this.btnAction = btnAction;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ItemFavoriteBillerBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemFavoriteBillerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflating with attach false lets the parent contribute layout parameters only; attaching
     // happens through addView below, which needs a non-null parent when attachToParent is true.
     View root = inflater.inflate(Layouts.item_favorite_biller, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemFavoriteBillerBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.txtTemplateName;
       TextView txtTemplateName = ViewBindings.findChildViewById(rootView, id);
       if (txtTemplateName == null) {
         break missingId;
       }

       id = ViewIds.txtBillerName;
       TextView txtBillerName = ViewBindings.findChildViewById(rootView, id);
       if (txtBillerName == null) {
         break missingId;
       }

       id = ViewIds.txtData1;
       TextView txtData1 = ViewBindings.findChildViewById(rootView, id);
       if (txtData1 == null) {
         break missingId;
       }

       id = ViewIds.btnAction;
       ImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
       if (btnAction == null) {
         break missingId;
       }

       return new ItemFavoriteBillerBinding((LinearLayout) rootView, txtTemplateName, txtBillerName, txtData1, btnAction);
     }
     // For example, if the three text views exist but btnAction does not, id still holds the
     // btnAction ID and the message ends with its resource name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
