/*
 * Gives typed, final access to the views of the selfie step of sign-up. inflate builds the layout
 * and passes its root to bind, which resolves each required child id in order and throws naming
 * the first absent one, so a returned instance has every reference set. Nothing here reacts to
 * input; callers drive the views through the fields.
 */
package app.binding;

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
 * Binding for Layouts.sign_up_step4_selfie: sign-up step 4 for verified national IDs, the selfie photo.
 */
public final class SignUpStep4Binding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout headerLayout;

   @NonNull
   public final Toolbar toolbar;

   /**
    * The photo view and its placeholder container are separate references, so one can be shown
    * while the other is hidden.
    */
   @NonNull
   public final ImageView selfiePhotoImageView;

   @NonNull
   public final LinearLayout selfiePlaceHolderLayout;

   @NonNull
   public final Button selfieButton;

   /**
    * Declared as TextView despite its name, matching the type bind asks for, so only TextView
    * methods are available through it.
    */
   @NonNull
   public final TextView selfieReminderButton;

   @NonNull
   public final Button continueButton;

   public SignUpStep4Binding(@NonNull LinearLayout root, @NonNull LinearLayout headerLayout, @NonNull Toolbar toolbar, @NonNull ImageView selfiePhotoImageView, @NonNull LinearLayout selfiePlaceHolderLayout, @NonNull Button selfieButton, @NonNull TextView selfieReminderButton, @NonNull Button continueButton) {
     this.root = root;
     this.headerLayout = headerLayout;
     this.toolbar = toolbar;
     this.selfiePhotoImageView = selfiePhotoImageView;
     this.selfiePlaceHolderLayout = selfiePlaceHolderLayout;
     this.selfieButton = selfieButton;
     this.selfieReminderButton = selfieReminderButton;
     this.continueButton = continueButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static SignUpStep4Binding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Inflates without attaching and then adds to parent by hand when asked; with attachToParent
    * true, parent must be non-null.
    */
   @NonNull
   public static SignUpStep4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.sign_up_step4_selfie, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Same labelled-block scheme as the other bindings: id tracks the lookup in progress. For
    * example, if headerLayout and toolbar are found but selfiePhotoImageView is not, id holds
    * ViewIds.selfiePhotoImageView at the break and the message names that view.
    */
   @NonNull
   public static SignUpStep4Binding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.headerLayout;
       LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
       if (headerLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.selfiePhotoImageView;
       ImageView selfiePhotoImageView = ViewBindings.findChildViewById(rootView, id);
       if (selfiePhotoImageView == null) {
         break missingId;
       }

       id = ViewIds.selfiePlaceHolderLayout;
       LinearLayout selfiePlaceHolderLayout = ViewBindings.findChildViewById(rootView, id);
       if (selfiePlaceHolderLayout == null) {
         break missingId;
       }

       id = ViewIds.selfieButton;
       Button selfieButton = ViewBindings.findChildViewById(rootView, id);
       if (selfieButton == null) {
         break missingId;
       }

       id = ViewIds.selfieReminderButton;
       TextView selfieReminderButton = ViewBindings.findChildViewById(rootView, id);
       if (selfieReminderButton == null) {
         break missingId;
       }

       id = ViewIds.continueButton;
       Button continueButton = ViewBindings.findChildViewById(rootView, id);
       if (continueButton == null) {
         break missingId;
       }

       // Reached only when all seven children were found; the root must be a LinearLayout or the
       // cast throws.
       return new SignUpStep4Binding((LinearLayout) rootView, headerLayout, toolbar, selfiePhotoImageView, selfiePlaceHolderLayout, selfieButton, selfieReminderButton, continueButton);
     }
     // Builds the message from the resource name of the failed id.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
