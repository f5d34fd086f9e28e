/*
 * Binds the pay QR screen's LinearLayout root and fifteen required child views: a header with
 * toolbar, a QR area with owner and child-QR sections, alias and partner labels, the QR and logo
 * images, and footer and bottom-bar buttons. inflate builds the tree, then bind finds every child
 * by id in declaration order and throws on the first one absent. A layout that drops any of these
 * views, even one kept hidden, therefore fails to bind. The resulting object only holds references
 * and adds no behaviour of its own.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.pay_qr: my pay QR or a child QR, with save, share and delete.
 */
public final class PayQrBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout headerLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout qrContainer;

   @NonNull
   public final LinearLayout ownerInfoLayout;

   /**
    * Required like every other view here, so it must exist in the layout even on screens where it
    * is not shown.
    */
   @NonNull
   public final LinearLayout childQrLayout;

   @NonNull
   public final TextView aliasText;

   @NonNull
   public final TextView partnerInstitutionText;

   @NonNull
   public final ImageView qrImage;

   @NonNull
   public final ImageView partnerLogo;

   @NonNull
   public final Button closeButton;

   @NonNull
   public final LinearLayout footerLayout;

   @NonNull
   public final Button saveButton;

   @NonNull
   public final Button shareButton;

   @NonNull
   public final LinearLayout bottomBar;

   @NonNull
   public final Button deleteButton;

   /**
    * Arguments follow the same order as the lookups in bind; since several share a type, swapping
    * two LinearLayouts or Buttons still compiles but wires the wrong view.
    */
   public PayQrBinding(@NonNull LinearLayout root, @NonNull LinearLayout headerLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout qrContainer, @NonNull LinearLayout ownerInfoLayout, @NonNull LinearLayout childQrLayout, @NonNull TextView aliasText, @NonNull TextView partnerInstitutionText, @NonNull ImageView qrImage, @NonNull ImageView partnerLogo, @NonNull Button closeButton, @NonNull LinearLayout footerLayout, @NonNull Button saveButton, @NonNull Button shareButton, @NonNull LinearLayout bottomBar, @NonNull Button deleteButton) {
     this.root = root;
     this.headerLayout = headerLayout;
     this.toolbar = toolbar;
     this.qrContainer = qrContainer;
     this.ownerInfoLayout = ownerInfoLayout;
     this.childQrLayout = childQrLayout;
     this.aliasText = aliasText;
     this.partnerInstitutionText = partnerInstitutionText;
     this.qrImage = qrImage;
     this.partnerLogo = partnerLogo;
     this.closeButton = closeButton;
     this.footerLayout = footerLayout;
     this.saveButton = saveButton;
     this.shareButton = shareButton;
     this.bottomBar = bottomBar;
     this.deleteButton = deleteButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static PayQrBinding inflate(@NonNull LayoutInflater inflater) {
     // Delegates with a null parent and no attach, returning a detached root.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PayQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot is kept false so inflate returns the layout's root, not the parent; a non-null
     // parent only lends layout params, and addView attaches afterwards when requested.
     View root = inflater.inflate(Layouts.pay_qr, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PayQrBinding bind(@NonNull View rootView) {
     int id;
     // id is reassigned before every search, so whichever lookup breaks leaves its own id behind:
     // with headerLayout and toolbar found but qrContainer missing, the message names qrContainer
     // and the twelve later views are skipped.
     missingId: {
       id = ViewIds.headerLayout;
       LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
       if (headerLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.qrContainer;
       LinearLayout qrContainer = ViewBindings.findChildViewById(rootView, id);
       if (qrContainer == null) {
         break missingId;
       }

       id = ViewIds.ownerInfoLayout;
       LinearLayout ownerInfoLayout = ViewBindings.findChildViewById(rootView, id);
       if (ownerInfoLayout == null) {
         break missingId;
       }

       id = ViewIds.childQrLayout;
       LinearLayout childQrLayout = ViewBindings.findChildViewById(rootView, id);
       if (childQrLayout == null) {
         break missingId;
       }

       id = ViewIds.aliasText;
       TextView aliasText = ViewBindings.findChildViewById(rootView, id);
       if (aliasText == null) {
         break missingId;
       }

       id = ViewIds.partnerInstitutionText;
       TextView partnerInstitutionText = ViewBindings.findChildViewById(rootView, id);
       if (partnerInstitutionText == null) {
         break missingId;
       }

       id = ViewIds.qrImage;
       // findChildViewById is generic, so the declared local type acts as a cast; a view with this
       // id that is not an ImageView raises ClassCastException here rather than a missing-view
       // error.
       ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
       if (qrImage == null) {
         break missingId;
       }

       id = ViewIds.partnerLogo;
       ImageView partnerLogo = ViewBindings.findChildViewById(rootView, id);
       if (partnerLogo == null) {
         break missingId;
       }

       id = ViewIds.closeButton;
       Button closeButton = ViewBindings.findChildViewById(rootView, id);
       if (closeButton == null) {
         break missingId;
       }

       id = ViewIds.footerLayout;
       LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
       if (footerLayout == null) {
         break missingId;
       }

       id = ViewIds.saveButton;
       Button saveButton = ViewBindings.findChildViewById(rootView, id);
       if (saveButton == null) {
         break missingId;
       }

       id = ViewIds.shareButton;
       Button shareButton = ViewBindings.findChildViewById(rootView, id);
       if (shareButton == null) {
         break missingId;
       }

       id = ViewIds.bottomBar;
       LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
       if (bottomBar == null) {
         break missingId;
       }

       id = ViewIds.deleteButton;
       Button deleteButton = ViewBindings.findChildViewById(rootView, id);
       if (deleteButton == null) {
         break missingId;
       }

       // Reached only after all fifteen lookups succeed; rootView must be a LinearLayout or the
       // cast throws ClassCastException.
       return new PayQrBinding((LinearLayout) rootView, headerLayout, toolbar, qrContainer, ownerInfoLayout, childQrLayout, aliasText, partnerInstitutionText, qrImage, partnerLogo, closeButton, footerLayout, saveButton, shareButton, bottomBar, deleteButton);
     }
     // getResourceName gives the package-qualified name of the id, making the message readable
     // instead of a bare integer.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
