/*
 * Binds a signature capture layout under a LinearLayout root: a close image, a SignaturePad
 * drawing view and two buttons. bind is the single point where views are resolved, and both
 * inflate forms call it after inflating the layout without attaching. The resulting fields are
 * final, so code that draws, clears or saves works against one fixed tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.signature_capture: the signature pad screen of sign-up.
 */
public final class SignatureBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView closeButtonImage;

   /**
    * The pad is the SignaturePad widget itself, unlike the FrameLayout held under the same id
    * constant by SignatureTakingBinding; each binding fits only its own layout.
    */
   @NonNull
   public final SignaturePad signaturePad;

   @NonNull
   public final Button clearButton;

   @NonNull
   public final Button saveButton;

   public SignatureBinding(@NonNull LinearLayout root, @NonNull ImageView closeButtonImage, @NonNull SignaturePad signaturePad, @NonNull Button clearButton, @NonNull Button saveButton) {
     this.root = root;
     this.closeButtonImage = closeButtonImage;
     this.signaturePad = signaturePad;
     this.clearButton = clearButton;
     this.saveButton = saveButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static SignatureBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Attach is false so the returned view is the layout root, not the parent; any attaching
     // happens afterward through addView.
     View root = inflater.inflate(Layouts.signature_capture, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SignatureBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.closeButtonImage;
       ImageView closeButtonImage = ViewBindings.findChildViewById(rootView, id);
       if (closeButtonImage == null) {
         break missingId;
       }

       id = ViewIds.signaturePad;
       // A view under this id that is not a SignaturePad fails at this assignment with
       // ClassCastException, since the lookup returns null only for an absent id.
       SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
       if (signaturePad == null) {
         break missingId;
       }

       id = ViewIds.clearButton;
       Button clearButton = ViewBindings.findChildViewById(rootView, id);
       if (clearButton == null) {
         break missingId;
       }

       id = ViewIds.saveButton;
       Button saveButton = ViewBindings.findChildViewById(rootView, id);
       if (saveButton == null) {
         break missingId;
       }

       return new SignatureBinding((LinearLayout) rootView, closeButtonImage, signaturePad, clearButton, saveButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
