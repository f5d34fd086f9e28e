/*
 * Binds the Layouts.signature tree, whose RelativeLayout root holds two buttons, an image view and
 * a SignaturePad from the signature-pad library. The inflate overloads inflate without attaching,
 * optionally add the root to the parent, and hand it to bind. bind looks the four children up in a
 * fixed order, then either builds the binding or throws, naming the first ID it did not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;

import res.Layouts;
import res.ViewIds;

public final class SignatureBinding {
   @NonNull
   public final RelativeLayout root;

   @NonNull
   public final Button primaryButton;

   @NonNull
   public final Button secondaryButton;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final SignaturePad signaturePad;

   public SignatureBinding(@NonNull RelativeLayout root, @NonNull Button primaryButton,
       @NonNull Button secondaryButton, @NonNull ImageView imageView,
       @NonNull SignaturePad signaturePad) {
     this.root = root;
     this.primaryButton = primaryButton;
     this.secondaryButton = secondaryButton;
     this.imageView = imageView;
     this.signaturePad = signaturePad;
   }

   @NonNull
   public RelativeLayout getRoot() {
     return root;
   }

   @NonNull
   public static SignatureBinding inflate(@NonNull LayoutInflater inflater) {
     // A null parent and false mean the root is neither given parent layout params nor attached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SignatureBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflation never attaches; when attachToParent is true the root is added here instead, so a
     // null parent with true fails at addView.
     View root = inflater.inflate(Layouts.signature, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SignatureBinding bind(@NonNull View rootView) {
     // Throws with the resource name of the first required child view that is missing.
     int id;
     missingId: {
       id = ViewIds.primary_button;
       Button primaryButton = ViewBindings.findChildViewById(rootView, id);
       if (primaryButton == null) {
         break missingId;
       }

       id = ViewIds.secondary_button;
       Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
       if (secondaryButton == null) {
         break missingId;
       }

       id = ViewIds.image_view;
       ImageView imageView = ViewBindings.findChildViewById(rootView, id);
       if (imageView == null) {
         break missingId;
       }

       id = ViewIds.signature_pad;
       // The declared type drives the generic lookup, so a view with this ID that is not a
       // SignaturePad causes a ClassCastException here, not the missing-view exception.
       SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
       if (signaturePad == null) {
         break missingId;
       }

       // The layout's root element must be a RelativeLayout for this cast, and the arguments must
       // follow the constructor's order.
       return new SignatureBinding((RelativeLayout) rootView, primaryButton, secondaryButton,
           imageView, signaturePad);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
