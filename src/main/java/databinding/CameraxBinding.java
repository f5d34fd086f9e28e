/*
 * Collects typed references to every view of the camera screen from a FrameLayout tree. That tree
 * holds the preview, a photo image, a guide image, an overlay, a script text, status and
 * navigation bar background views, a toolbar, a flash icon, a loading bar and two control rows
 * with their buttons. Both inflate overloads end in bind, which looks up seventeen children in a
 * fixed order and returns an instance only when all exist. Which views show at a given time is
 * left to callers: the binding sets no visibility and keeps no state beyond the references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.camerax: the CameraX preview, the taken photo and their controls.
 */
public final class CameraxBinding {
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final PreviewView previewView;

   @NonNull
   public final ImageView imageViewPhoto;

   @NonNull
   public final ImageView imageViewCameraGuide;

   /**
    * Typed as a plain View, so any view class with this ID is accepted.
    */
   @NonNull
   public final View photoModeOverlay;

   @NonNull
   public final TextView textViewScript;

   @NonNull
   public final View statusBarBackground;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final ImageView imageViewFlash;

   @NonNull
   public final ProgressBar viewLoading;

   @NonNull
   public final LinearLayout layoutCameraControls;

   @NonNull
   public final Button buttonGallery;

   @NonNull
   public final Button buttonCapture;

   @NonNull
   public final Button buttonSwitchCamera;

   @NonNull
   public final LinearLayout layoutPhotoControls;

   @NonNull
   public final Button buttonRetake;

   @NonNull
   public final Button buttonConfirm;

   @NonNull
   public final View navigationBarBackground;

   /**
    * Stores the views unchecked; only bind ensures each one is non-null and from the same tree as
    * root.
    */
   public CameraxBinding(@NonNull FrameLayout root, @NonNull PreviewView previewView, @NonNull ImageView imageViewPhoto, @NonNull ImageView imageViewCameraGuide, @NonNull View photoModeOverlay, @NonNull TextView textViewScript, @NonNull View statusBarBackground, @NonNull Toolbar toolbar, @NonNull ImageView imageViewFlash, @NonNull ProgressBar viewLoading, @NonNull LinearLayout layoutCameraControls, @NonNull Button buttonGallery, @NonNull Button buttonCapture, @NonNull Button buttonSwitchCamera, @NonNull LinearLayout layoutPhotoControls, @NonNull Button buttonRetake, @NonNull Button buttonConfirm, @NonNull View navigationBarBackground) {
     this.root = root;
     this.previewView = previewView;
     this.imageViewPhoto = imageViewPhoto;
     this.imageViewCameraGuide = imageViewCameraGuide;
     this.photoModeOverlay = photoModeOverlay;
     this.textViewScript = textViewScript;
     this.statusBarBackground = statusBarBackground;
     this.toolbar = toolbar;
     this.imageViewFlash = imageViewFlash;
     this.viewLoading = viewLoading;
     this.layoutCameraControls = layoutCameraControls;
     this.buttonGallery = buttonGallery;
     this.buttonCapture = buttonCapture;
     this.buttonSwitchCamera = buttonSwitchCamera;
     this.layoutPhotoControls = layoutPhotoControls;
     this.buttonRetake = buttonRetake;
     this.buttonConfirm = buttonConfirm;
     this.navigationBarBackground = navigationBarBackground;
   }

   /**
    * Unlike the LinearLayout-rooted bindings, there is no second field for the root; this is the
    * only reference to the top view.
    */
   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static CameraxBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent means the root's layout_ attributes get no LayoutParams until the caller adds the
     // view to a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static CameraxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater returns the layout root because attach is false; when attachToParent is true
     // the parent must be non-null for addView.
     View root = inflater.inflate(Layouts.camerax, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static CameraxBinding bind(@NonNull View rootView) {
     // Survives the labeled block, so after a break it names the lookup that failed.
     int id;
     missingId: {
       // Lookups go in this order, starting with previewView; if previewView and buttonConfirm
       // were both missing, only previewView would be reported.
       id = ViewIds.previewView;
       PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
       if (previewView == null) {
         break missingId;
       }

       id = ViewIds.imageViewPhoto;
       ImageView imageViewPhoto = ViewBindings.findChildViewById(rootView, id);
       if (imageViewPhoto == null) {
         break missingId;
       }

       id = ViewIds.imageViewCameraGuide;
       ImageView imageViewCameraGuide = ViewBindings.findChildViewById(rootView, id);
       if (imageViewCameraGuide == null) {
         break missingId;
       }

       id = ViewIds.photoModeOverlay;
       // The three View-typed lookups (overlay and both bar backgrounds) can never fail on type,
       // only on absence.
       View photoModeOverlay = ViewBindings.findChildViewById(rootView, id);
       if (photoModeOverlay == null) {
         break missingId;
       }

       id = ViewIds.textViewScript;
       TextView textViewScript = ViewBindings.findChildViewById(rootView, id);
       if (textViewScript == null) {
         break missingId;
       }

       id = ViewIds.statusBarBackground;
       View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
       if (statusBarBackground == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.imageViewFlash;
       ImageView imageViewFlash = ViewBindings.findChildViewById(rootView, id);
       if (imageViewFlash == null) {
         break missingId;
       }

       id = ViewIds.viewLoading;
       // Assigned as a ProgressBar; a view of another class under this ID throws
       // ClassCastException rather than breaking to the missing-ID message.
       ProgressBar viewLoading = ViewBindings.findChildViewById(rootView, id);
       if (viewLoading == null) {
         break missingId;
       }

       id = ViewIds.layoutCameraControls;
       LinearLayout layoutCameraControls = ViewBindings.findChildViewById(rootView, id);
       if (layoutCameraControls == null) {
         break missingId;
       }

       id = ViewIds.buttonGallery;
       Button buttonGallery = ViewBindings.findChildViewById(rootView, id);
       if (buttonGallery == null) {
         break missingId;
       }

       id = ViewIds.buttonCapture;
       Button buttonCapture = ViewBindings.findChildViewById(rootView, id);
       if (buttonCapture == null) {
         break missingId;
       }

       id = ViewIds.buttonSwitchCamera;
       Button buttonSwitchCamera = ViewBindings.findChildViewById(rootView, id);
       if (buttonSwitchCamera == null) {
         break missingId;
       }

       id = ViewIds.layoutPhotoControls;
       LinearLayout layoutPhotoControls = ViewBindings.findChildViewById(rootView, id);
       if (layoutPhotoControls == null) {
         break missingId;
       }

       id = ViewIds.buttonRetake;
       Button buttonRetake = ViewBindings.findChildViewById(rootView, id);
       if (buttonRetake == null) {
         break missingId;
       }

       id = ViewIds.buttonConfirm;
       Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
       if (buttonConfirm == null) {
         break missingId;
       }

       id = ViewIds.navigationBarBackground;
       View navigationBarBackground = ViewBindings.findChildViewById(rootView, id);
       if (navigationBarBackground == null) {
         break missingId;
       }

       // Casting the root throws ClassCastException if the layout's top view is not a FrameLayout.
       return new CameraxBinding((FrameLayout) rootView, previewView, imageViewPhoto, imageViewCameraGuide, photoModeOverlay, textViewScript, statusBarBackground, toolbar, imageViewFlash, viewLoading, layoutCameraControls, buttonGallery, buttonCapture, buttonSwitchCamera, layoutPhotoControls, buttonRetake, buttonConfirm, navigationBarBackground);
     }
     // getResourceName gives the full resource name for the integer ID, so the message shows which
     // layout entry is absent.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
