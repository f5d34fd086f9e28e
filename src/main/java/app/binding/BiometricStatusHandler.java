/*
 * Holds typed views for Layouts.applyForAubCardSteps4: a document-type input, and paired front and
 * back card areas that each have an image, a placeholder and an error label. inflate builds the
 * tree and bind looks up twelve children by id, throwing on the first one that is missing. Unlike
 * the other fields, contentContainer is not looked up. It is the root view itself, so root and
 * contentContainer always name one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.applyForAubCardSteps4.
 */
public final class BiometricStatusHandler {
   @NonNull
   public final LinearLayout root;

   /**
    * Always the same object as root, since bind passes rootView for both.
    */
   @NonNull
   public final LinearLayout contentContainer;

   @NonNull
   public final Toolbar toolbar;

   /**
    * Typed only as View, so bind accepts a view of any class under this id.
    */
   @NonNull
   public final View focusView;

   @NonNull
   public final EditText documentTypeInput;

   /**
    * The front fields mirror backError, backCardLayout, backImage and backPlaceholder one to one.
    * bind checks the whole front set before any back view.
    */
   @NonNull
   public final TextView frontError;

   @NonNull
   public final RelativeLayout frontCardLayout;

   @NonNull
   public final ImageView frontImage;

   @NonNull
   public final LinearLayout frontPlaceholder;

   @NonNull
   public final TextView backError;

   @NonNull
   public final RelativeLayout backCardLayout;

   @NonNull
   public final ImageView backImage;

   @NonNull
   public final LinearLayout backPlaceholder;

   @NonNull
   public final Button nextButton;

   /**
    * Stores the arguments unchecked. Only bind makes contentContainer equal to root; a direct
    * caller could pass two different layouts.
    */
   public BiometricStatusHandler(@NonNull LinearLayout root, @NonNull LinearLayout contentContainer, @NonNull Toolbar toolbar, @NonNull View focusView, @NonNull EditText documentTypeInput, @NonNull TextView frontError, @NonNull RelativeLayout frontCardLayout, @NonNull ImageView frontImage, @NonNull LinearLayout frontPlaceholder, @NonNull TextView backError, @NonNull RelativeLayout backCardLayout, @NonNull ImageView backImage, @NonNull LinearLayout backPlaceholder, @NonNull Button nextButton) {
     this.root = root;
     this.contentContainer = contentContainer;
     this.toolbar = toolbar;
     this.focusView = focusView;
     this.documentTypeInput = documentTypeInput;
     this.frontError = frontError;
     this.frontCardLayout = frontCardLayout;
     this.frontImage = frontImage;
     this.frontPlaceholder = frontPlaceholder;
     this.backError = backError;
     this.backCardLayout = backCardLayout;
     this.backImage = backImage;
     this.backPlaceholder = backPlaceholder;
     this.nextButton = nextButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static BiometricStatusHandler inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static BiometricStatusHandler inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Attaching is done by hand after inflation, so parent must be non-null when attachToParent
     // is true.
     View root = inflater.inflate(Layouts.applyForAubCardSteps4, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static BiometricStatusHandler bind(@NonNull View rootView) {
     int id;
     // contentContainer gets no lookup here. The root itself is passed for it below, and
     // findChildViewById would not match the root anyway.
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.focusView;
       View focusView = ViewBindings.findChildViewById(rootView, id);
       if (focusView == null) {
         break missingId;
       }

       id = ViewIds.documentTypeInput;
       EditText documentTypeInput = ViewBindings.findChildViewById(rootView, id);
       if (documentTypeInput == null) {
         break missingId;
       }

       id = ViewIds.frontError;
       TextView frontError = ViewBindings.findChildViewById(rootView, id);
       if (frontError == null) {
         break missingId;
       }

       id = ViewIds.frontCardLayout;
       RelativeLayout frontCardLayout = ViewBindings.findChildViewById(rootView, id);
       if (frontCardLayout == null) {
         break missingId;
       }

       id = ViewIds.frontImage;
       ImageView frontImage = ViewBindings.findChildViewById(rootView, id);
       if (frontImage == null) {
         break missingId;
       }

       id = ViewIds.frontPlaceholder;
       LinearLayout frontPlaceholder = ViewBindings.findChildViewById(rootView, id);
       if (frontPlaceholder == null) {
         break missingId;
       }

       id = ViewIds.backError;
       TextView backError = ViewBindings.findChildViewById(rootView, id);
       if (backError == null) {
         break missingId;
       }

       id = ViewIds.backCardLayout;
       RelativeLayout backCardLayout = ViewBindings.findChildViewById(rootView, id);
       if (backCardLayout == null) {
         break missingId;
       }

       id = ViewIds.backImage;
       ImageView backImage = ViewBindings.findChildViewById(rootView, id);
       if (backImage == null) {
         break missingId;
       }

       id = ViewIds.backPlaceholder;
       LinearLayout backPlaceholder = ViewBindings.findChildViewById(rootView, id);
       if (backPlaceholder == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       // rootView is cast twice, once for root and once for contentContainer. A root that is not a
       // LinearLayout fails here with a ClassCastException.
       return new BiometricStatusHandler((LinearLayout) rootView, (LinearLayout) rootView, toolbar, focusView, documentTypeInput, frontError, frontCardLayout, frontImage, frontPlaceholder, backError, backCardLayout, backImage, backPlaceholder, nextButton);
     }
     // After a break, id still holds the last value assigned, which is the id whose lookup failed.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
