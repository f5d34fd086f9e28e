/*
 * Builds or wraps the fees and charges screen and exposes its LinearLayout root, a toolbar,
 * fifteen numbered fee text views and an apply button as public final fields. inflate always
 * creates the tree detached, attaches it by hand only on request, and passes it to bind. bind
 * looks up the toolbar, then the fee texts in ascending order, then the button, and throws naming
 * the first id it cannot find. root and rootLayout refer to the one root view, which bind casts
 * rather than looks up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.applyForAubCardFeesAndCharges.
 */
public final class ApplyForAubCardFeesAndChargesBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Filled from the same cast of the root as root, so the two fields always hold the same object.
    */
   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final Toolbar toolbar;

   /**
    * The fifteen fee texts run from feeText1 to feeText15; each is a separate required id, so the
    * layout must define all of them.
    */
   @NonNull
   public final TextView feeText1;

   @NonNull
   public final TextView feeText2;

   @NonNull
   public final TextView feeText3;

   @NonNull
   public final TextView feeText4;

   @NonNull
   public final TextView feeText5;

   @NonNull
   public final TextView feeText6;

   @NonNull
   public final TextView feeText7;

   @NonNull
   public final TextView feeText8;

   @NonNull
   public final TextView feeText9;

   @NonNull
   public final TextView feeText10;

   @NonNull
   public final TextView feeText11;

   @NonNull
   public final TextView feeText12;

   @NonNull
   public final TextView feeText13;

   @NonNull
   public final TextView feeText14;

   @NonNull
   public final TextView feeText15;

   /**
    * Looked up after all fifteen fee texts, so it is reported missing only when they are all
    * present.
    */
   @NonNull
   public final Button applyButton;

   /**
    * Assigns every reference as passed; no null check happens here, only in bind.
    */
   public ApplyForAubCardFeesAndChargesBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootLayout, @NonNull Toolbar toolbar, @NonNull TextView feeText1, @NonNull TextView feeText2, @NonNull TextView feeText3, @NonNull TextView feeText4, @NonNull TextView feeText5, @NonNull TextView feeText6, @NonNull TextView feeText7, @NonNull TextView feeText8, @NonNull TextView feeText9, @NonNull TextView feeText10, @NonNull TextView feeText11, @NonNull TextView feeText12, @NonNull TextView feeText13, @NonNull TextView feeText14, @NonNull TextView feeText15, @NonNull Button applyButton) {
     this.root = root;
     this.rootLayout = rootLayout;
     this.toolbar = toolbar;
     this.feeText1 = feeText1;
     this.feeText2 = feeText2;
     this.feeText3 = feeText3;
     this.feeText4 = feeText4;
     this.feeText5 = feeText5;
     this.feeText6 = feeText6;
     this.feeText7 = feeText7;
     this.feeText8 = feeText8;
     this.feeText9 = feeText9;
     this.feeText10 = feeText10;
     this.feeText11 = feeText11;
     this.feeText12 = feeText12;
     this.feeText13 = feeText13;
     this.feeText14 = feeText14;
     this.feeText15 = feeText15;
     this.applyButton = applyButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ApplyForAubCardFeesAndChargesBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent is given, so the root is returned detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ApplyForAubCardFeesAndChargesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater never attaches; a parent, when given, only supplies layout params for the
     // root.
     View root = inflater.inflate(Layouts.applyForAubCardFeesAndCharges, parent, false);
     if (attachToParent) {
       // Reached only with attachToParent true, which requires a non-null parent; the root is
       // appended once as its last child.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ApplyForAubCardFeesAndChargesBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Since the root is not looked up, toolbar is the first id bind can report as missing.
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // Fee texts are checked in number order. Example: if only feeText10 is missing, the toolbar
       // and feeText1 to feeText9 pass, ten lookups in all, and id is feeText10 when the block
       // exits.
       id = ViewIds.feeText1;
       TextView feeText1 = ViewBindings.findChildViewById(rootView, id);
       if (feeText1 == null) {
         break missingId;
       }

       id = ViewIds.feeText2;
       TextView feeText2 = ViewBindings.findChildViewById(rootView, id);
       if (feeText2 == null) {
         break missingId;
       }

       id = ViewIds.feeText3;
       TextView feeText3 = ViewBindings.findChildViewById(rootView, id);
       if (feeText3 == null) {
         break missingId;
       }

       id = ViewIds.feeText4;
       TextView feeText4 = ViewBindings.findChildViewById(rootView, id);
       if (feeText4 == null) {
         break missingId;
       }

       id = ViewIds.feeText5;
       TextView feeText5 = ViewBindings.findChildViewById(rootView, id);
       if (feeText5 == null) {
         break missingId;
       }

       id = ViewIds.feeText6;
       TextView feeText6 = ViewBindings.findChildViewById(rootView, id);
       if (feeText6 == null) {
         break missingId;
       }

       id = ViewIds.feeText7;
       TextView feeText7 = ViewBindings.findChildViewById(rootView, id);
       if (feeText7 == null) {
         break missingId;
       }

       id = ViewIds.feeText8;
       TextView feeText8 = ViewBindings.findChildViewById(rootView, id);
       if (feeText8 == null) {
         break missingId;
       }

       id = ViewIds.feeText9;
       TextView feeText9 = ViewBindings.findChildViewById(rootView, id);
       if (feeText9 == null) {
         break missingId;
       }

       id = ViewIds.feeText10;
       TextView feeText10 = ViewBindings.findChildViewById(rootView, id);
       if (feeText10 == null) {
         break missingId;
       }

       id = ViewIds.feeText11;
       TextView feeText11 = ViewBindings.findChildViewById(rootView, id);
       if (feeText11 == null) {
         break missingId;
       }

       id = ViewIds.feeText12;
       TextView feeText12 = ViewBindings.findChildViewById(rootView, id);
       if (feeText12 == null) {
         break missingId;
       }

       id = ViewIds.feeText13;
       TextView feeText13 = ViewBindings.findChildViewById(rootView, id);
       if (feeText13 == null) {
         break missingId;
       }

       id = ViewIds.feeText14;
       TextView feeText14 = ViewBindings.findChildViewById(rootView, id);
       if (feeText14 == null) {
         break missingId;
       }

       id = ViewIds.feeText15;
       TextView feeText15 = ViewBindings.findChildViewById(rootView, id);
       if (feeText15 == null) {
         break missingId;
       }

       // The seventeenth and last lookup; passing it means every field of the binding is non-null.
       id = ViewIds.applyButton;
       Button applyButton = ViewBindings.findChildViewById(rootView, id);
       if (applyButton == null) {
         break missingId;
       }

       // The root is cast to LinearLayout for both root and rootLayout; a root of another class
       // throws ClassCastException here, after every child was found.
       return new ApplyForAubCardFeesAndChargesBinding((LinearLayout) rootView, (LinearLayout) rootView, toolbar, feeText1, feeText2, feeText3, feeText4, feeText5, feeText6, feeText7, feeText8, feeText9, feeText10, feeText11, feeText12, feeText13, feeText14, feeText15, applyButton);
     }
     // id still holds the failed lookup's id, so the message names the first missing view even if
     // several are absent.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
