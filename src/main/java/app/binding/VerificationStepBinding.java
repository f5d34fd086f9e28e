/*
 * Gives typed access to the thirteen views of one step layout whose top view is a ScrollView.
 * These are labels, a preview area with tips and action buttons, upload and camera areas, and
 * record and next buttons. inflate builds the tree and passes it to bind, which resolves twelve
 * children in a fixed order and stops at the first one missing. Every lookup must succeed, so all
 * the views are always present in the tree, and showing or hiding areas is left to callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.verification_step: the video (or, after a PhilSys check, selfie) step of the document upload.
 */
public final class VerificationStepBinding {
   /**
    * A ScrollView holds at most one direct child, so the listed views live under that child.
    * findChildViewById searches all descendants of the root, so nesting depth does not matter.
    */
   @NonNull
   public final ScrollView root;

   @NonNull
   public final TextView typeLabel;

   @NonNull
   public final LinearLayout previewContainer;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final TextView instructionsView;

   @NonNull
   public final Button tipsButton;

   @NonNull
   public final ImageView checkIcon;

   @NonNull
   public final Button actionButton;

   @NonNull
   public final LinearLayout uploadContainer;

   /**
    * Found and cast to ImageView. bind sets no drawable, so it shows whatever the layout declares
    * until a caller sets one.
    */
   @NonNull
   public final ImageView selfiePreview;

   @NonNull
   public final LinearLayout cameraContainer;

   @NonNull
   public final Button recordButton;

   @NonNull
   public final Button nextButton;

   public VerificationStepBinding(@NonNull ScrollView root, @NonNull TextView typeLabel, @NonNull LinearLayout previewContainer, @NonNull TextView titleView, @NonNull TextView instructionsView, @NonNull Button tipsButton, @NonNull ImageView checkIcon, @NonNull Button actionButton, @NonNull LinearLayout uploadContainer, @NonNull ImageView selfiePreview, @NonNull LinearLayout cameraContainer, @NonNull Button recordButton, @NonNull Button nextButton) {
     this.root = root;
     this.typeLabel = typeLabel;
     this.previewContainer = previewContainer;
     this.titleView = titleView;
     this.instructionsView = instructionsView;
     this.tipsButton = tipsButton;
     this.checkIcon = checkIcon;
     this.actionButton = actionButton;
     this.uploadContainer = uploadContainer;
     this.selfiePreview = selfiePreview;
     this.cameraContainer = cameraContainer;
     this.recordButton = recordButton;
     this.nextButton = nextButton;
   }

   /**
    * Returns the ScrollView, so callers adding it to a container get the scrolling wrapper rather
    * than its inner content.
    */
   @NonNull
   public ScrollView getRoot() {
     return root;
   }

   @NonNull
   public static VerificationStepBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static VerificationStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflated detached, with parent used only for layout params, then attached by hand if
     // requested. attachToParent true needs a non-null parent.
     View root = inflater.inflate(Layouts.verification_step, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static VerificationStepBinding bind(@NonNull View rootView) {
     int id;
     // Twelve lookups run from typeLabel to nextButton, each storing its id first. If
     // cameraContainer is absent, nine lookups succeed, id holds ViewIds.cameraContainer, and
     // recordButton and nextButton are never searched.
     missingId: {
       id = ViewIds.typeLabel;
       TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
       if (typeLabel == null) {
         break missingId;
       }

       id = ViewIds.previewContainer;
       LinearLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
       if (previewContainer == null) {
         break missingId;
       }

       id = ViewIds.titleView;
       TextView titleView = ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }

       id = ViewIds.instructionsView;
       TextView instructionsView = ViewBindings.findChildViewById(rootView, id);
       if (instructionsView == null) {
         break missingId;
       }

       id = ViewIds.tipsButton;
       Button tipsButton = ViewBindings.findChildViewById(rootView, id);
       if (tipsButton == null) {
         break missingId;
       }

       id = ViewIds.checkIcon;
       ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
       if (checkIcon == null) {
         break missingId;
       }

       id = ViewIds.actionButton;
       Button actionButton = ViewBindings.findChildViewById(rootView, id);
       if (actionButton == null) {
         break missingId;
       }

       id = ViewIds.uploadContainer;
       LinearLayout uploadContainer = ViewBindings.findChildViewById(rootView, id);
       if (uploadContainer == null) {
         break missingId;
       }

       id = ViewIds.selfiePreview;
       ImageView selfiePreview = ViewBindings.findChildViewById(rootView, id);
       if (selfiePreview == null) {
         break missingId;
       }

       id = ViewIds.cameraContainer;
       LinearLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
       if (cameraContainer == null) {
         break missingId;
       }

       id = ViewIds.recordButton;
       Button recordButton = ViewBindings.findChildViewById(rootView, id);
       if (recordButton == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       // rootView is cast to ScrollView only after all twelve children are found, so a wrong top
       // view type surfaces as ClassCastException, not as the missing-view message.
       return new VerificationStepBinding((ScrollView) rootView, typeLabel, previewContainer, titleView, instructionsView, tipsButton, checkIcon, actionButton, uploadContainer, selfiePreview, cameraContainer, recordButton, nextButton);
     }
     // getResourceName throws Resources.NotFoundException if id has no name in rootView's
     // resources.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
