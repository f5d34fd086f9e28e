/*
 * Wraps the signature screen's views in final fields, with a FrameLayout as root. inflate builds
 * the layout and hands its root to bind, which requires five children and throws on the first one
 * it cannot find, so callers either get every reference or none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.signature_fragment: the signature step of the document upload.
 */
public final class SignatureFragmentBinding {
   @NonNull
   public final FrameLayout root;

   /**
    * Held as a single LinearLayout reference, so everything inside it can be shown or hidden in
    * one call.
    */
   @NonNull
   public final LinearLayout uploadOptions;

   @NonNull
   public final ImageView signatureImage;

   @NonNull
   public final TextView hintText;

   @NonNull
   public final Button signButton;

   @NonNull
   public final Button submitButton;

   public SignatureFragmentBinding(@NonNull FrameLayout root, @NonNull LinearLayout uploadOptions, @NonNull ImageView signatureImage, @NonNull TextView hintText, @NonNull Button signButton, @NonNull Button submitButton) {
     this.root = root;
     this.uploadOptions = uploadOptions;
     this.signatureImage = signatureImage;
     this.hintText = hintText;
     this.signButton = signButton;
     this.submitButton = submitButton;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static SignatureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * parent is only used for layout params unless attachToParent is true, in which case it must be
    * non-null and receives the root via addView.
    */
   @NonNull
   public static SignatureFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.signature_fragment, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * id is updated before each search so that, on a break, it names the failing lookup. For
    * example, with signatureImage absent, the message carries the resource name of
    * ViewIds.signatureImage and hintText is never searched.
    */
   @NonNull
   public static SignatureFragmentBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.uploadOptions;
       LinearLayout uploadOptions = ViewBindings.findChildViewById(rootView, id);
       if (uploadOptions == null) {
         break missingId;
       }

       id = ViewIds.signatureImage;
       ImageView signatureImage = ViewBindings.findChildViewById(rootView, id);
       if (signatureImage == null) {
         break missingId;
       }

       id = ViewIds.hintText;
       TextView hintText = ViewBindings.findChildViewById(rootView, id);
       if (hintText == null) {
         break missingId;
       }

       id = ViewIds.signButton;
       Button signButton = ViewBindings.findChildViewById(rootView, id);
       if (signButton == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // The root is cast to FrameLayout only after all children are found; any other root type
       // throws ClassCastException here.
       return new SignatureFragmentBinding((FrameLayout) rootView, uploadOptions, signatureImage, hintText, signButton, submitButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
