/*
 * Wraps the views of the loyalty card photo capture layout in one object, so callers reach each
 * widget through a final field instead of repeated id lookups. Both inflate overloads end in bind,
 * and callers that already hold an inflated tree can call bind directly. bind looks up seven
 * required descendants in a fixed order and stops at the first one that is absent, throwing with
 * that view's resource name. The top-level view must be a LinearLayout.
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
 * Binding for Layouts.loyalty_card_photo_capture: step 1 of the loyalty-card sign-up.
 */
public final class LoyaltyCardPhotoCaptureBinding {
   /**
    * The layout's top-level view, the same object getRoot returns; bind fills it by casting the
    * view it was given.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout headerLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final ImageView loyaltyCardImageView;

   @NonNull
   public final LinearLayout emptyStateLayout;

   @NonNull
   public final Button captureButton;

   @NonNull
   public final TextView privacyInfoButton;

   @NonNull
   public final Button continueButton;

   /**
    * Stores the views as given with no checks; bind is the path that proves each one exists before
    * calling this.
    */
   public LoyaltyCardPhotoCaptureBinding(@NonNull LinearLayout root, @NonNull LinearLayout headerLayout, @NonNull Toolbar toolbar, @NonNull ImageView loyaltyCardImageView, @NonNull LinearLayout emptyStateLayout, @NonNull Button captureButton, @NonNull TextView privacyInfoButton, @NonNull Button continueButton) {
     this.root = root;
     this.headerLayout = headerLayout;
     this.toolbar = toolbar;
     this.loyaltyCardImageView = loyaltyCardImageView;
     this.emptyStateLayout = emptyStateLayout;
     this.captureButton = captureButton;
     this.privacyInfoButton = privacyInfoButton;
     this.continueButton = continueButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static LoyaltyCardPhotoCaptureBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static LoyaltyCardPhotoCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent is passed so the inflater can build layout params for the root from it, while
     // attaching waits for the explicit addView below. When attachToParent is true the parent must
     // not be null, because it is dereferenced.
     View root = inflater.inflate(Layouts.loyalty_card_photo_capture, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LoyaltyCardPhotoCaptureBinding bind(@NonNull View rootView) {
     int id;
     // Labelled block: each failed lookup breaks out with id still holding the id just tried, so
     // the code after the block reports exactly the first missing view.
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

       id = ViewIds.loyaltyCardImageView;
       ImageView loyaltyCardImageView = ViewBindings.findChildViewById(rootView, id);
       if (loyaltyCardImageView == null) {
         break missingId;
       }

       id = ViewIds.emptyStateLayout;
       LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
       if (emptyStateLayout == null) {
         break missingId;
       }

       id = ViewIds.captureButton;
       Button captureButton = ViewBindings.findChildViewById(rootView, id);
       if (captureButton == null) {
         break missingId;
       }

       id = ViewIds.privacyInfoButton;
       TextView privacyInfoButton = ViewBindings.findChildViewById(rootView, id);
       if (privacyInfoButton == null) {
         break missingId;
       }

       id = ViewIds.continueButton;
       Button continueButton = ViewBindings.findChildViewById(rootView, id);
       if (continueButton == null) {
         break missingId;
       }

       // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
       // layout's root is not a LinearLayout.
       return new LoyaltyCardPhotoCaptureBinding((LinearLayout) rootView, headerLayout, toolbar, loyaltyCardImageView, emptyStateLayout, captureButton, privacyInfoButton, continueButton);
     }
     // getResourceName turns the numeric id into the readable form package:id/entry for the
     // message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
