/*
 * Builds or wraps the enlarged payment-code screen and exposes its root and three children.
 * inflate creates the tree detached, appends it to a parent if asked, and passes it to bind; bind
 * treats the root itself as mainLayout, looks up the three children in a fixed order and throws
 * naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_show_qr: the enlarged payment code (ShowQRActivity); the root is mainLayout.
 */
public final class ActivityShowQrBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * The same object as root, so changes made through either field affect one view.
    */
   @NonNull
   public final LinearLayout mainLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout bottomButtonLayout;

   @NonNull
   public final TextView qrText;

   public ActivityShowQrBinding(@NonNull LinearLayout root, @NonNull LinearLayout mainLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout bottomButtonLayout, @NonNull TextView qrText) {
     this.root = root;
     this.mainLayout = mainLayout;
     this.toolbar = toolbar;
     this.bottomButtonLayout = bottomButtonLayout;
     this.qrText = qrText;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityShowQrBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityShowQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The root is created unattached even when parent is given; attaching is done by hand below,
     // and then only when attachToParent is true, which needs a non-null parent.
     View root = inflater.inflate(Layouts.activity_show_qr, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityShowQrBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // The root itself carries the id mainLayout.
       LinearLayout mainLayout = (LinearLayout) rootView;

       // Because the root is not searched for, toolbar is the first id that can be reported as
       // missing.
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.bottomButtonLayout;
       LinearLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
       if (bottomButtonLayout == null) {
         break missingId;
       }

       id = ViewIds.qrText;
       TextView qrText = ViewBindings.findChildViewById(rootView, id);
       if (qrText == null) {
         break missingId;
       }

       return new ActivityShowQrBinding((LinearLayout) rootView, mainLayout, toolbar, bottomButtonLayout, qrText);
     }
     // Example: a layout lacking qrText passes the toolbar and bottomButtonLayout lookups, and the
     // message names qrText.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
