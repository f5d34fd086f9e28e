/*
 * Builds or wraps the selfie screen's LinearLayout tree and exposes ten of its children as public
 * final fields. inflate creates the tree detached, appends it to a parent only on request, and
 * always passes it to bind. bind resolves each id in declaration order and throws with the name of
 * the first missing one, so any returned binding has every field set. defaultLayout, updateLayout
 * and resubmitLayout are all required, so the layout must contain all three, although this binding
 * never chooses among them.
 */
package databinding;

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
 * Binding for Layouts.activity_selfie_capture: the selfie step of the loyalty-card sign-up and of the personal-details update.
 */
public final class ActivitySelfieCaptureBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Typed as LinearLayout rather than plain View, so if the layout declares this id on a
    * different view class, bind fails with ClassCastException.
    */
   @NonNull
   public final LinearLayout statusBarView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout defaultLayout;

   @NonNull
   public final LinearLayout updateLayout;

   @NonNull
   public final LinearLayout resubmitLayout;

   @NonNull
   public final ImageView selfiePreview;

   @NonNull
   public final LinearLayout containerLayout;

   @NonNull
   public final Button takePhotoButton;

   /**
    * A TextView, not a Button; bind checks only that the id exists and that the view casts to
    * TextView.
    */
   @NonNull
   public final TextView helpButton;

   @NonNull
   public final Button nextButton;

   /**
    * Assigns the references without any check; only bind guarantees they are non-null.
    */
   public ActivitySelfieCaptureBinding(@NonNull LinearLayout root, @NonNull LinearLayout statusBarView, @NonNull Toolbar toolbar, @NonNull LinearLayout defaultLayout, @NonNull LinearLayout updateLayout, @NonNull LinearLayout resubmitLayout, @NonNull ImageView selfiePreview, @NonNull LinearLayout containerLayout, @NonNull Button takePhotoButton, @NonNull TextView helpButton, @NonNull Button nextButton) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.defaultLayout = defaultLayout;
     this.updateLayout = updateLayout;
     this.resubmitLayout = resubmitLayout;
     this.selfiePreview = selfiePreview;
     this.containerLayout = containerLayout;
     this.takePhotoButton = takePhotoButton;
     this.helpButton = helpButton;
     this.nextButton = nextButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivitySelfieCaptureBinding inflate(@NonNull LayoutInflater inflater) {
     // Shortcut with no parent, so the returned root is detached and has no parent-derived layout
     // params.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySelfieCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater always gets attachToRoot false; the parent, when given, only supplies layout
     // params at this step.
     View root = inflater.inflate(Layouts.activity_selfie_capture, parent, false);
     if (attachToParent) {
       // Reached only when attachToParent is true, which requires a non-null parent.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivitySelfieCaptureBinding bind(@NonNull View rootView) {
     int id;
     // A failed lookup breaks out of this block with id set to the view just tried; success
     // returns the binding from inside the block.
     missingId: {
       id = ViewIds.statusBarView;
       // The first lookup, so a layout that lacks the status bar is reported as statusBarView even
       // if later views are also missing.
       LinearLayout statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.defaultLayout;
       LinearLayout defaultLayout = ViewBindings.findChildViewById(rootView, id);
       if (defaultLayout == null) {
         break missingId;
       }

       id = ViewIds.updateLayout;
       LinearLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
       if (updateLayout == null) {
         break missingId;
       }

       id = ViewIds.resubmitLayout;
       LinearLayout resubmitLayout = ViewBindings.findChildViewById(rootView, id);
       if (resubmitLayout == null) {
         break missingId;
       }

       id = ViewIds.selfiePreview;
       ImageView selfiePreview = ViewBindings.findChildViewById(rootView, id);
       if (selfiePreview == null) {
         break missingId;
       }

       id = ViewIds.containerLayout;
       LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
       if (containerLayout == null) {
         break missingId;
       }

       id = ViewIds.takePhotoButton;
       Button takePhotoButton = ViewBindings.findChildViewById(rootView, id);
       if (takePhotoButton == null) {
         break missingId;
       }

       id = ViewIds.helpButton;
       TextView helpButton = ViewBindings.findChildViewById(rootView, id);
       if (helpButton == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       // The root itself is never looked up by id; the cast to LinearLayout is its only check.
       return new ActivitySelfieCaptureBinding((LinearLayout) rootView, statusBarView, toolbar, defaultLayout, updateLayout, resubmitLayout, selfiePreview, containerLayout, takePhotoButton, helpButton, nextButton);
     }
     // Example: if only nextButton is missing, the nine earlier lookups pass and the message ends
     // with nextButton's resource name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
