/*
 * Builds or wraps the features screen and exposes its LinearLayout root, a toolbar, six numbered
 * icon and title pairs, a note and an apply button as public final fields. inflate always creates
 * the tree detached, attaches it to a parent only on request, and hands it to bind. bind looks up
 * each child in a fixed order, one id at a time, and throws naming the first missing view, so a
 * returned binding has all sixteen children set. root and rootLayout are the same object, since
 * the root is never looked up by id.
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
 * Binding for Layouts.applyForAubCardFeatures.
 */
public final class ApplyForAubCardFeaturesBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Filled from the same cast of the root as root; it is never looked up by id.
    */
   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final Toolbar toolbar;

   /**
    * Icon and title fields go in numbered pairs from 1 to 6; bind looks up each icon and then its
    * title, and all twelve are required.
    */
   @NonNull
   public final ImageView featureIcon1;

   @NonNull
   public final TextView featureTitle1;

   @NonNull
   public final ImageView featureIcon2;

   @NonNull
   public final TextView featureTitle2;

   @NonNull
   public final ImageView featureIcon3;

   @NonNull
   public final TextView featureTitle3;

   @NonNull
   public final ImageView featureIcon4;

   @NonNull
   public final TextView featureTitle4;

   @NonNull
   public final ImageView featureIcon5;

   @NonNull
   public final TextView featureTitle5;

   @NonNull
   public final ImageView featureIcon6;

   @NonNull
   public final TextView featureTitle6;

   /**
    * Required like the numbered pairs; bind looks it up after the sixth title.
    */
   @NonNull
   public final TextView featureNote;

   /**
    * Looked up last, so a missing apply button is reported only when every other child is present.
    */
   @NonNull
   public final Button applyButton;

   /**
    * Stores references without checking them; only bind makes sure none is null.
    */
   public ApplyForAubCardFeaturesBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootLayout, @NonNull Toolbar toolbar, @NonNull ImageView featureIcon1, @NonNull TextView featureTitle1, @NonNull ImageView featureIcon2, @NonNull TextView featureTitle2, @NonNull ImageView featureIcon3, @NonNull TextView featureTitle3, @NonNull ImageView featureIcon4, @NonNull TextView featureTitle4, @NonNull ImageView featureIcon5, @NonNull TextView featureTitle5, @NonNull ImageView featureIcon6, @NonNull TextView featureTitle6, @NonNull TextView featureNote, @NonNull Button applyButton) {
     this.root = root;
     this.rootLayout = rootLayout;
     this.toolbar = toolbar;
     this.featureIcon1 = featureIcon1;
     this.featureTitle1 = featureTitle1;
     this.featureIcon2 = featureIcon2;
     this.featureTitle2 = featureTitle2;
     this.featureIcon3 = featureIcon3;
     this.featureTitle3 = featureTitle3;
     this.featureIcon4 = featureIcon4;
     this.featureTitle4 = featureTitle4;
     this.featureIcon5 = featureIcon5;
     this.featureTitle5 = featureTitle5;
     this.featureIcon6 = featureIcon6;
     this.featureTitle6 = featureTitle6;
     this.featureNote = featureNote;
     this.applyButton = applyButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ApplyForAubCardFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
     // Gives no parent, so the root is returned detached and without parent-derived layout params.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ApplyForAubCardFeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot is always false; a parent, when given, only shapes the root's layout params
     // here.
     View root = inflater.inflate(Layouts.applyForAubCardFeatures, parent, false);
     if (attachToParent) {
       // Runs only when attachToParent is true, which requires a non-null parent; the root becomes
       // the parent's last child.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ApplyForAubCardFeaturesBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // The first lookup; since rootLayout is not searched for, toolbar is the earliest id that
       // can be reported.
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // Pairs are checked icon-first. Example: if only featureTitle3 is missing, six lookups pass
       // (toolbar, icon 1, title 1, icon 2, title 2, icon 3), and id is featureTitle3 when the
       // block exits.
       id = ViewIds.featureIcon1;
       ImageView featureIcon1 = ViewBindings.findChildViewById(rootView, id);
       if (featureIcon1 == null) {
         break missingId;
       }

       id = ViewIds.featureTitle1;
       TextView featureTitle1 = ViewBindings.findChildViewById(rootView, id);
       if (featureTitle1 == null) {
         break missingId;
       }

       id = ViewIds.featureIcon2;
       ImageView featureIcon2 = ViewBindings.findChildViewById(rootView, id);
       if (featureIcon2 == null) {
         break missingId;
       }

       id = ViewIds.featureTitle2;
       TextView featureTitle2 = ViewBindings.findChildViewById(rootView, id);
       if (featureTitle2 == null) {
         break missingId;
       }

       id = ViewIds.featureIcon3;
       ImageView featureIcon3 = ViewBindings.findChildViewById(rootView, id);
       if (featureIcon3 == null) {
         break missingId;
       }

       id = ViewIds.featureTitle3;
       TextView featureTitle3 = ViewBindings.findChildViewById(rootView, id);
       if (featureTitle3 == null) {
         break missingId;
       }

       id = ViewIds.featureIcon4;
       ImageView featureIcon4 = ViewBindings.findChildViewById(rootView, id);
       if (featureIcon4 == null) {
         break missingId;
       }

       id = ViewIds.featureTitle4;
       TextView featureTitle4 = ViewBindings.findChildViewById(rootView, id);
       if (featureTitle4 == null) {
         break missingId;
       }

       id = ViewIds.featureIcon5;
       ImageView featureIcon5 = ViewBindings.findChildViewById(rootView, id);
       if (featureIcon5 == null) {
         break missingId;
       }

       id = ViewIds.featureTitle5;
       TextView featureTitle5 = ViewBindings.findChildViewById(rootView, id);
       if (featureTitle5 == null) {
         break missingId;
       }

       id = ViewIds.featureIcon6;
       ImageView featureIcon6 = ViewBindings.findChildViewById(rootView, id);
       if (featureIcon6 == null) {
         break missingId;
       }

       id = ViewIds.featureTitle6;
       TextView featureTitle6 = ViewBindings.findChildViewById(rootView, id);
       if (featureTitle6 == null) {
         break missingId;
       }

       id = ViewIds.featureNote;
       TextView featureNote = ViewBindings.findChildViewById(rootView, id);
       if (featureNote == null) {
         break missingId;
       }

       id = ViewIds.applyButton;
       Button applyButton = ViewBindings.findChildViewById(rootView, id);
       if (applyButton == null) {
         break missingId;
       }

       // The root is cast to LinearLayout twice, once for root and once for rootLayout; a root of
       // another class throws ClassCastException here, after all children were found.
       return new ApplyForAubCardFeaturesBinding((LinearLayout) rootView, (LinearLayout) rootView, toolbar, featureIcon1, featureTitle1, featureIcon2, featureTitle2, featureIcon3, featureTitle3, featureIcon4, featureTitle4, featureIcon5, featureTitle5, featureIcon6, featureTitle6, featureNote, applyButton);
     }
     // id holds the id of the lookup that failed, so the message names exactly one view, the first
     // missing in lookup order.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
