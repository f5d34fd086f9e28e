/*
 * Holds typed references to the root FrameLayout of the video capture layout and to its 23 named
 * children, among them the VideoView, several ImageViews and Buttons, and the panels that contain
 * them. Inflating creates the tree and passes it to bind. bind looks the children up in a fixed
 * order and throws NullPointerException with the resource name of the first one that is missing,
 * so every binding it returns has all fields filled. The class only stores references and sets no
 * listeners, text or visibility.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.account_video_capture: the selfie-video recorder (camera preview, countdown, recording bar, review and playback controls).
 */
public final class AccountVideoCaptureBinding {
   /**
    * The top of the tree, cast from the view given to bind, so the layout's outer element must be
    * a FrameLayout.
    */
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final FrameLayout previewContainer;

   /**
    * A platform VideoView; the binding only exposes it and loads or starts nothing.
    */
   @NonNull
   public final VideoView videoView;

   /**
    * overlayLayout, idlePanel and playbackControls are RelativeLayouts, while controlsLayout,
    * reviewControls and recordControls are LinearLayouts. Each view that is found must be of its
    * declared class.
    */
   @NonNull
   public final RelativeLayout overlayLayout;

   @NonNull
   public final TextView instructionsText;

   @NonNull
   public final ImageView countdownImage;

   @NonNull
   public final ImageView recordingIndicator;

   @NonNull
   public final RelativeLayout idlePanel;

   @NonNull
   public final TextView scriptText;

   @NonNull
   public final LinearLayout controlsLayout;

   @NonNull
   public final Button cancelButton;

   @NonNull
   public final Button locateButton;

   @NonNull
   public final LinearLayout reviewControls;

   @NonNull
   public final ImageView recordingDot;

   @NonNull
   public final TextView timerText;

   @NonNull
   public final ImageView placeholderImage;

   @NonNull
   public final LinearLayout recordControls;

   @NonNull
   public final Button retakeButton;

   @NonNull
   public final Button playButton;

   @NonNull
   public final Button saveButton;

   @NonNull
   public final RelativeLayout playbackControls;

   @NonNull
   public final ImageView retakeIcon;

   @NonNull
   public final ImageView playPauseIcon;

   @NonNull
   public final ImageView countdownOverlay;

   /**
    * Assigns all 24 references as given, with no checks; only bind ensures that none is null.
    */
   public AccountVideoCaptureBinding(@NonNull FrameLayout root, @NonNull FrameLayout previewContainer, @NonNull VideoView videoView, @NonNull RelativeLayout overlayLayout, @NonNull TextView instructionsText, @NonNull ImageView countdownImage, @NonNull ImageView recordingIndicator, @NonNull RelativeLayout idlePanel, @NonNull TextView scriptText, @NonNull LinearLayout controlsLayout, @NonNull Button cancelButton, @NonNull Button locateButton, @NonNull LinearLayout reviewControls, @NonNull ImageView recordingDot, @NonNull TextView timerText, @NonNull ImageView placeholderImage, @NonNull LinearLayout recordControls, @NonNull Button retakeButton, @NonNull Button playButton, @NonNull Button saveButton, @NonNull RelativeLayout playbackControls, @NonNull ImageView retakeIcon, @NonNull ImageView playPauseIcon, @NonNull ImageView countdownOverlay) {
     this.root = root;
     this.previewContainer = previewContainer;
     this.videoView = videoView;
     this.overlayLayout = overlayLayout;
     this.instructionsText = instructionsText;
     this.countdownImage = countdownImage;
     this.recordingIndicator = recordingIndicator;
     this.idlePanel = idlePanel;
     this.scriptText = scriptText;
     this.controlsLayout = controlsLayout;
     this.cancelButton = cancelButton;
     this.locateButton = locateButton;
     this.reviewControls = reviewControls;
     this.recordingDot = recordingDot;
     this.timerText = timerText;
     this.placeholderImage = placeholderImage;
     this.recordControls = recordControls;
     this.retakeButton = retakeButton;
     this.playButton = playButton;
     this.saveButton = saveButton;
     this.playbackControls = playbackControls;
     this.retakeIcon = retakeIcon;
     this.playPauseIcon = playPauseIcon;
     this.countdownOverlay = countdownOverlay;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   /**
    * Inflates without a parent, so the inflater ignores the root's layout_ attributes from XML.
    */
   @NonNull
   public static AccountVideoCaptureBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * attachToParent true needs a non-null parent, because the root is added with parent.addView
    * after inflation rather than by the inflater.
    */
   @NonNull
   public static AccountVideoCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.account_video_capture, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Uses a labeled block so that one shared throw can report any missing view. Each step writes
    * the view's id into id before searching, and a null result breaks to the code after the block.
    * Example: if timerText is absent, the first 13 lookups succeed, the 14th breaks with id equal
    * to ViewIds.timerText, and the exception names that resource.
    */
   @NonNull
   public static AccountVideoCaptureBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Lookups run in field order; when several ids are missing, only the first in this order is
       // reported.
       id = ViewIds.previewContainer;
       FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
       if (previewContainer == null) {
         break missingId;
       }

       id = ViewIds.videoView;
       // The result is cast to the local's declared type, so a view of the wrong class fails here
       // with ClassCastException instead of the missing-view message.
       VideoView videoView = ViewBindings.findChildViewById(rootView, id);
       if (videoView == null) {
         break missingId;
       }

       id = ViewIds.overlayLayout;
       RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
       if (overlayLayout == null) {
         break missingId;
       }

       id = ViewIds.instructionsText;
       TextView instructionsText = ViewBindings.findChildViewById(rootView, id);
       if (instructionsText == null) {
         break missingId;
       }

       id = ViewIds.countdownImage;
       ImageView countdownImage = ViewBindings.findChildViewById(rootView, id);
       if (countdownImage == null) {
         break missingId;
       }

       id = ViewIds.recordingIndicator;
       ImageView recordingIndicator = ViewBindings.findChildViewById(rootView, id);
       if (recordingIndicator == null) {
         break missingId;
       }

       id = ViewIds.idlePanel;
       RelativeLayout idlePanel = ViewBindings.findChildViewById(rootView, id);
       if (idlePanel == null) {
         break missingId;
       }

       id = ViewIds.scriptText;
       TextView scriptText = ViewBindings.findChildViewById(rootView, id);
       if (scriptText == null) {
         break missingId;
       }

       id = ViewIds.controlsLayout;
       LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
       if (controlsLayout == null) {
         break missingId;
       }

       id = ViewIds.cancelButton;
       Button cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       id = ViewIds.locateButton;
       Button locateButton = ViewBindings.findChildViewById(rootView, id);
       if (locateButton == null) {
         break missingId;
       }

       id = ViewIds.reviewControls;
       LinearLayout reviewControls = ViewBindings.findChildViewById(rootView, id);
       if (reviewControls == null) {
         break missingId;
       }

       id = ViewIds.recordingDot;
       ImageView recordingDot = ViewBindings.findChildViewById(rootView, id);
       if (recordingDot == null) {
         break missingId;
       }

       id = ViewIds.timerText;
       TextView timerText = ViewBindings.findChildViewById(rootView, id);
       if (timerText == null) {
         break missingId;
       }

       id = ViewIds.placeholderImage;
       ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
       if (placeholderImage == null) {
         break missingId;
       }

       id = ViewIds.recordControls;
       LinearLayout recordControls = ViewBindings.findChildViewById(rootView, id);
       if (recordControls == null) {
         break missingId;
       }

       // retakeButton and retakeIcon, and likewise playButton and playPauseIcon, are separate
       // views with separate ids, and the binding keeps both of each pair.
       id = ViewIds.retakeButton;
       Button retakeButton = ViewBindings.findChildViewById(rootView, id);
       if (retakeButton == null) {
         break missingId;
       }

       id = ViewIds.playButton;
       Button playButton = ViewBindings.findChildViewById(rootView, id);
       if (playButton == null) {
         break missingId;
       }

       id = ViewIds.saveButton;
       Button saveButton = ViewBindings.findChildViewById(rootView, id);
       if (saveButton == null) {
         break missingId;
       }

       id = ViewIds.playbackControls;
       RelativeLayout playbackControls = ViewBindings.findChildViewById(rootView, id);
       if (playbackControls == null) {
         break missingId;
       }

       id = ViewIds.retakeIcon;
       ImageView retakeIcon = ViewBindings.findChildViewById(rootView, id);
       if (retakeIcon == null) {
         break missingId;
       }

       id = ViewIds.playPauseIcon;
       ImageView playPauseIcon = ViewBindings.findChildViewById(rootView, id);
       if (playPauseIcon == null) {
         break missingId;
       }

       // The last of the 23 checks; passing it means every child was found.
       id = ViewIds.countdownOverlay;
       ImageView countdownOverlay = ViewBindings.findChildViewById(rootView, id);
       if (countdownOverlay == null) {
         break missingId;
       }

       // Passes rootView as the root without looking it up, casting it to FrameLayout.
       return new AccountVideoCaptureBinding((FrameLayout) rootView, previewContainer, videoView, overlayLayout, instructionsText, countdownImage, recordingIndicator, idlePanel, scriptText, controlsLayout, cancelButton, locateButton, reviewControls, recordingDot, timerText, placeholderImage, recordControls, retakeButton, playButton, saveButton, playbackControls, retakeIcon, playPauseIcon, countdownOverlay);
     }
     // Reached only by a break; getResourceName turns the stored id into its full resource name
     // for the message.
     String missingId = rootView.getResources().getResourceName(id);
     // A missing view surfaces as a NullPointerException thrown here, never as a null field.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
