package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_image_capture: a still-camera preview with a frame overlay, and the taken photo.
 */
public final class ActivityImageCaptureBinding {
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final FrameLayout cameraPreviewContainer;

   @NonNull
   public final ImageView capturedImage;

   @NonNull
   public final ImageView croppedImage;

   @NonNull
   public final ImageView frameOverlay;

   @NonNull
   public final LinearLayout topBar;

   @NonNull
   public final ImageView closeButton;

   @NonNull
   public final ImageView captureButton;

   @NonNull
   public final RelativeLayout resultLayout;

   @NonNull
   public final Button retakeButton;

   @NonNull
   public final Button saveButton;

   public ActivityImageCaptureBinding(@NonNull FrameLayout root, @NonNull FrameLayout cameraPreviewContainer, @NonNull ImageView capturedImage, @NonNull ImageView croppedImage, @NonNull ImageView frameOverlay, @NonNull LinearLayout topBar, @NonNull ImageView closeButton, @NonNull ImageView captureButton, @NonNull RelativeLayout resultLayout, @NonNull Button retakeButton, @NonNull Button saveButton) {
     this.root = root;
     this.cameraPreviewContainer = cameraPreviewContainer;
     this.capturedImage = capturedImage;
     this.croppedImage = croppedImage;
     this.frameOverlay = frameOverlay;
     this.topBar = topBar;
     this.closeButton = closeButton;
     this.captureButton = captureButton;
     this.resultLayout = resultLayout;
     this.retakeButton = retakeButton;
     this.saveButton = saveButton;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityImageCaptureBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityImageCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_image_capture, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityImageCaptureBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.cameraPreviewContainer;
       FrameLayout cameraPreviewContainer = ViewBindings.findChildViewById(rootView, id);
       if (cameraPreviewContainer == null) {
         break missingId;
       }

       id = ViewIds.capturedImage;
       ImageView capturedImage = ViewBindings.findChildViewById(rootView, id);
       if (capturedImage == null) {
         break missingId;
       }

       id = ViewIds.croppedImage;
       ImageView croppedImage = ViewBindings.findChildViewById(rootView, id);
       if (croppedImage == null) {
         break missingId;
       }

       id = ViewIds.frameOverlay;
       ImageView frameOverlay = ViewBindings.findChildViewById(rootView, id);
       if (frameOverlay == null) {
         break missingId;
       }

       id = ViewIds.topBar;
       LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
       if (topBar == null) {
         break missingId;
       }

       id = ViewIds.closeButton;
       ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
       if (closeButton == null) {
         break missingId;
       }

       id = ViewIds.captureButton;
       ImageView captureButton = ViewBindings.findChildViewById(rootView, id);
       if (captureButton == null) {
         break missingId;
       }

       id = ViewIds.resultLayout;
       RelativeLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
       if (resultLayout == null) {
         break missingId;
       }

       id = ViewIds.retakeButton;
       Button retakeButton = ViewBindings.findChildViewById(rootView, id);
       if (retakeButton == null) {
         break missingId;
       }

       id = ViewIds.saveButton;
       Button saveButton = ViewBindings.findChildViewById(rootView, id);
       if (saveButton == null) {
         break missingId;
       }

       return new ActivityImageCaptureBinding((FrameLayout) rootView, cameraPreviewContainer, capturedImage, croppedImage, frameOverlay, topBar, closeButton, captureButton, resultLayout, retakeButton, saveButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
