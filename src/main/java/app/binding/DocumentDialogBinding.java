/*
 * Binds the document dialog's four radio buttons and two buttons under a LinearLayout root. Both
 * inflate overloads end in bind. bind either fills all six fields or throws, naming the first
 * missing id in the order the radios and then the buttons are declared.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.document_dialog.
 */
public final class DocumentDialogBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * This class only stores the four radio references and reads none of their checked state.
    */
   @NonNull
   public final RadioButton reuploadAllRadio;

   @NonNull
   public final RadioButton idOnlyRadio;

   @NonNull
   public final RadioButton videoOnlyRadio;

   @NonNull
   public final RadioButton signatureOnlyRadio;

   /**
    * Typed as Button, so the view with ViewIds.confirmView must be a Button or a subclass of it.
    */
   @NonNull
   public final Button confirmView;

   @NonNull
   public final Button regularModeButton;

   public DocumentDialogBinding(@NonNull LinearLayout root, @NonNull RadioButton reuploadAllRadio, @NonNull RadioButton idOnlyRadio, @NonNull RadioButton videoOnlyRadio, @NonNull RadioButton signatureOnlyRadio, @NonNull Button confirmView, @NonNull Button regularModeButton) {
     this.root = root;
     this.reuploadAllRadio = reuploadAllRadio;
     this.idOnlyRadio = idOnlyRadio;
     this.videoOnlyRadio = videoOnlyRadio;
     this.signatureOnlyRadio = signatureOnlyRadio;
     this.confirmView = confirmView;
     this.regularModeButton = regularModeButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static DocumentDialogBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with a null parent, so the root's layout_ attributes are not turned into
     // LayoutParams until it is added to a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DocumentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.document_dialog, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DocumentDialogBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Lookups run in declaration order. For example, if videoOnlyRadio and confirmView are both
       // absent, the block breaks at videoOnlyRadio with id still equal to ViewIds.videoOnlyRadio,
       // and that name is the one reported.
       id = ViewIds.reuploadAllRadio;
       RadioButton reuploadAllRadio = ViewBindings.findChildViewById(rootView, id);
       if (reuploadAllRadio == null) {
         break missingId;
       }

       id = ViewIds.idOnlyRadio;
       RadioButton idOnlyRadio = ViewBindings.findChildViewById(rootView, id);
       if (idOnlyRadio == null) {
         break missingId;
       }

       id = ViewIds.videoOnlyRadio;
       RadioButton videoOnlyRadio = ViewBindings.findChildViewById(rootView, id);
       if (videoOnlyRadio == null) {
         break missingId;
       }

       id = ViewIds.signatureOnlyRadio;
       RadioButton signatureOnlyRadio = ViewBindings.findChildViewById(rootView, id);
       if (signatureOnlyRadio == null) {
         break missingId;
       }

       id = ViewIds.confirmView;
       Button confirmView = ViewBindings.findChildViewById(rootView, id);
       if (confirmView == null) {
         break missingId;
       }

       id = ViewIds.regularModeButton;
       Button regularModeButton = ViewBindings.findChildViewById(rootView, id);
       if (regularModeButton == null) {
         break missingId;
       }

       return new DocumentDialogBinding((LinearLayout) rootView, reuploadAllRadio, idOnlyRadio, videoOnlyRadio, signatureOnlyRadio, confirmView, regularModeButton);
     }
     // getResourceName gives the full package:type/entry form of the failing id, which is appended
     // to the fixed message text.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
