/*
 * Binds a fixed QR row: the QR image, the alias, institution, limit and status texts, and an image
 * button. bind checks the six children in that order inside a labeled block and leaves it at the
 * first null, so the shared id variable names the missing view. A complete set goes to the
 * constructor. The inflate overloads only build the tree, optionally attach it, and defer to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.item_fixed_qr.
 */
public final class ItemFixedQrBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView imgQr;

   @NonNull
   public final TextView txtAlias;

   @NonNull
   public final TextView txtInstitution;

   @NonNull
   public final TextView txtLimit;

   @NonNull
   public final TextView txtStatus;

   @NonNull
   public final ImageButton btnAction;

   public ItemFixedQrBinding(@NonNull LinearLayout root, @NonNull ImageView imgQr, @NonNull TextView txtAlias, @NonNull TextView txtInstitution, @NonNull TextView txtLimit, @NonNull TextView txtStatus, @NonNull ImageButton btnAction) {
     this.root = root;
     this.imgQr = imgQr;
     this.txtAlias = txtAlias;
     this.txtInstitution = txtInstitution;
     this.txtLimit = txtLimit;
     this.txtStatus = txtStatus;
     this.btnAction = btnAction;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ItemFixedQrBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemFixedQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Attach is false so the parent only supplies layout parameters; the addView below attaches,
     // and fails when attachToParent is true but parent is null.
     View root = inflater.inflate(Layouts.item_fixed_qr, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemFixedQrBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // imgQr is looked up first, so a layout lacking it reports imgQr even when later views are
       // missing too.
       id = ViewIds.imgQr;
       ImageView imgQr = ViewBindings.findChildViewById(rootView, id);
       if (imgQr == null) {
         break missingId;
       }

       id = ViewIds.txtAlias;
       TextView txtAlias = ViewBindings.findChildViewById(rootView, id);
       if (txtAlias == null) {
         break missingId;
       }

       id = ViewIds.txtInstitution;
       TextView txtInstitution = ViewBindings.findChildViewById(rootView, id);
       if (txtInstitution == null) {
         break missingId;
       }

       id = ViewIds.txtLimit;
       TextView txtLimit = ViewBindings.findChildViewById(rootView, id);
       if (txtLimit == null) {
         break missingId;
       }

       id = ViewIds.txtStatus;
       TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
       if (txtStatus == null) {
         break missingId;
       }

       id = ViewIds.btnAction;
       ImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
       if (btnAction == null) {
         break missingId;
       }

       // Reached only with all six views found; the cast needs the layout's top element to be a
       // LinearLayout.
       return new ItemFixedQrBinding((LinearLayout) rootView, imgQr, txtAlias, txtInstitution, txtLimit, txtStatus, btnAction);
     }
     // getResourceName throws Resources.NotFoundException if the ID does not resolve, in which
     // case that exception is raised instead of the NullPointerException below.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
