/*
 * Inflates or wraps the selfie-video screen and exposes its app bar, toolbar, title, instruction
 * block, check image, info control and record button as final fields. infoButton is typed as a
 * TextView, not a Button. bind checks every child before constructing, and both inflate overloads
 * route through bind, so any instance reached through these factories has all seven views.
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
 * Binding for Layouts.recover_layout: the selfie-video step of account recovery and of registering an existing client.
 */
public final class RecoverLayoutBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout appBar;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final LinearLayout instructionLayout;

   @NonNull
   public final ImageView checkImage;

   @NonNull
   public final TextView infoButton;

   @NonNull
   public final Button recordButton;

   /**
    * Takes the views as given and checks none of them against null, so only bind enforces the
    * field annotations.
    */
   public RecoverLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayout appBar, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull LinearLayout instructionLayout, @NonNull ImageView checkImage, @NonNull TextView infoButton, @NonNull Button recordButton) {
     this.root = root;
     this.appBar = appBar;
     this.toolbar = toolbar;
     this.titleText = titleText;
     this.instructionLayout = instructionLayout;
     this.checkImage = checkImage;
     this.infoButton = infoButton;
     this.recordButton = recordButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static RecoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root's layout_ attributes in the XML give no layout params.
     // The view stays detached until the caller adds it.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static RecoverLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot stays false so the call returns this layout's root, which bind needs, instead
     // of the parent.
     View root = inflater.inflate(Layouts.recover_layout, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Looks up all seven children through ViewBindings.findChildViewById, which searches below
    * rootView but not rootView itself.
    */
   @NonNull
   public static RecoverLayoutBinding bind(@NonNull View rootView) {
     int id;
     // The labelled block is a single exit for every failed lookup. id always holds the id tried
     // last, so the report names the first view absent in lookup order.
     missingId: {
       id = ViewIds.appBar;
       LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
       if (appBar == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.instructionLayout;
       LinearLayout instructionLayout = ViewBindings.findChildViewById(rootView, id);
       if (instructionLayout == null) {
         break missingId;
       }

       id = ViewIds.checkImage;
       ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
       if (checkImage == null) {
         break missingId;
       }

       id = ViewIds.infoButton;
       TextView infoButton = ViewBindings.findChildViewById(rootView, id);
       if (infoButton == null) {
         break missingId;
       }

       id = ViewIds.recordButton;
       Button recordButton = ViewBindings.findChildViewById(rootView, id);
       if (recordButton == null) {
         break missingId;
       }

       return new RecoverLayoutBinding((LinearLayout) rootView, appBar, toolbar, titleText, instructionLayout, checkImage, infoButton, recordButton);
     }
     // Turns the id the block stopped on into its resource name, so the error shows a name instead
     // of a number.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
