/*
 * Collects typed references to every view of the step-one screen from one inflated LinearLayout
 * tree: a toolbar, four option layouts with eight option titles, and four buttons. inflate builds
 * the tree and passes it to bind. bind looks up each required view by ID in a fixed order and
 * either returns a fully populated instance or throws, naming the first ID it could not find. All
 * fields are final and set once, so an instance never changes after bind.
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
 * Binding for Layouts.applyForAubCardSteps1.
 */
public final class ApplyForAubCardSteps1Binding {
   @NonNull
   public final LinearLayout root;

   /**
    * Same object as root: bind passes the root view for both, so this is a second name for the top
    * LinearLayout, not a separate child.
    */
   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout optionLayout1;

   @NonNull
   public final TextView optionTitle1;

   @NonNull
   public final TextView optionTitle5;

   @NonNull
   public final LinearLayout optionLayout2;

   @NonNull
   public final TextView optionTitle2;

   @NonNull
   public final TextView optionTitle6;

   @NonNull
   public final LinearLayout optionLayout3;

   @NonNull
   public final TextView optionTitle3;

   @NonNull
   public final LinearLayout optionLayout4;

   @NonNull
   public final TextView optionTitle4;

   @NonNull
   public final TextView optionTitle7;

   @NonNull
   public final TextView optionTitle8;

   @NonNull
   public final Button featuresButton;

   @NonNull
   public final Button feesButton;

   @NonNull
   public final Button helpButton;

   @NonNull
   public final Button nextButton;

   /**
    * Stores the views as given and checks nothing; only bind guarantees that none is null, so
    * direct callers must supply views from the same tree themselves.
    */
   public ApplyForAubCardSteps1Binding(@NonNull LinearLayout root, @NonNull LinearLayout rootLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout optionLayout1, @NonNull TextView optionTitle1, @NonNull TextView optionTitle5, @NonNull LinearLayout optionLayout2, @NonNull TextView optionTitle2, @NonNull TextView optionTitle6, @NonNull LinearLayout optionLayout3, @NonNull TextView optionTitle3, @NonNull LinearLayout optionLayout4, @NonNull TextView optionTitle4, @NonNull TextView optionTitle7, @NonNull TextView optionTitle8, @NonNull Button featuresButton, @NonNull Button feesButton, @NonNull Button helpButton, @NonNull Button nextButton) {
     this.root = root;
     this.rootLayout = rootLayout;
     this.toolbar = toolbar;
     this.optionLayout1 = optionLayout1;
     this.optionTitle1 = optionTitle1;
     this.optionTitle5 = optionTitle5;
     this.optionLayout2 = optionLayout2;
     this.optionTitle2 = optionTitle2;
     this.optionTitle6 = optionTitle6;
     this.optionLayout3 = optionLayout3;
     this.optionTitle3 = optionTitle3;
     this.optionLayout4 = optionLayout4;
     this.optionTitle4 = optionTitle4;
     this.optionTitle7 = optionTitle7;
     this.optionTitle8 = optionTitle8;
     this.featuresButton = featuresButton;
     this.feesButton = feesButton;
     this.helpButton = helpButton;
     this.nextButton = nextButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ApplyForAubCardSteps1Binding inflate(@NonNull LayoutInflater inflater) {
     // With no parent the inflater has no container to turn the root's layout_ attributes into
     // LayoutParams, so those attributes are dropped until the view is added somewhere.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ApplyForAubCardSteps1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflating with attach set to true would return the parent instead of the layout root, which
     // bind could not use; attaching afterwards avoids that. attachToParent therefore needs a
     // non-null parent.
     View root = inflater.inflate(Layouts.applyForAubCardSteps1, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ApplyForAubCardSteps1Binding bind(@NonNull View rootView) {
     // Declared outside the labeled block so that, after a break, it still holds the ID of the
     // lookup that failed.
     int id;
     missingId: {
       // Lookups run in this order, so when several views are missing the message names the
       // earliest: with both toolbar and nextButton absent, it reports toolbar and never reaches
       // nextButton.
       id = ViewIds.toolbar;
       // findChildViewById searches below the root; the result is cast to the declared type on
       // assignment, so a view of another class throws ClassCastException here.
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.optionLayout1;
       LinearLayout optionLayout1 = ViewBindings.findChildViewById(rootView, id);
       if (optionLayout1 == null) {
         break missingId;
       }

       id = ViewIds.optionTitle1;
       TextView optionTitle1 = ViewBindings.findChildViewById(rootView, id);
       if (optionTitle1 == null) {
         break missingId;
       }

       id = ViewIds.optionTitle5;
       TextView optionTitle5 = ViewBindings.findChildViewById(rootView, id);
       if (optionTitle5 == null) {
         break missingId;
       }

       id = ViewIds.optionLayout2;
       LinearLayout optionLayout2 = ViewBindings.findChildViewById(rootView, id);
       if (optionLayout2 == null) {
         break missingId;
       }

       id = ViewIds.optionTitle2;
       TextView optionTitle2 = ViewBindings.findChildViewById(rootView, id);
       if (optionTitle2 == null) {
         break missingId;
       }

       id = ViewIds.optionTitle6;
       TextView optionTitle6 = ViewBindings.findChildViewById(rootView, id);
       if (optionTitle6 == null) {
         break missingId;
       }

       id = ViewIds.optionLayout3;
       LinearLayout optionLayout3 = ViewBindings.findChildViewById(rootView, id);
       if (optionLayout3 == null) {
         break missingId;
       }

       id = ViewIds.optionTitle3;
       TextView optionTitle3 = ViewBindings.findChildViewById(rootView, id);
       if (optionTitle3 == null) {
         break missingId;
       }

       id = ViewIds.optionLayout4;
       LinearLayout optionLayout4 = ViewBindings.findChildViewById(rootView, id);
       if (optionLayout4 == null) {
         break missingId;
       }

       id = ViewIds.optionTitle4;
       TextView optionTitle4 = ViewBindings.findChildViewById(rootView, id);
       if (optionTitle4 == null) {
         break missingId;
       }

       id = ViewIds.optionTitle7;
       TextView optionTitle7 = ViewBindings.findChildViewById(rootView, id);
       if (optionTitle7 == null) {
         break missingId;
       }

       id = ViewIds.optionTitle8;
       TextView optionTitle8 = ViewBindings.findChildViewById(rootView, id);
       if (optionTitle8 == null) {
         break missingId;
       }

       id = ViewIds.featuresButton;
       Button featuresButton = ViewBindings.findChildViewById(rootView, id);
       if (featuresButton == null) {
         break missingId;
       }

       id = ViewIds.feesButton;
       Button feesButton = ViewBindings.findChildViewById(rootView, id);
       if (feesButton == null) {
         break missingId;
       }

       id = ViewIds.helpButton;
       Button helpButton = ViewBindings.findChildViewById(rootView, id);
       if (helpButton == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       // Both root arguments come from the same cast, which throws ClassCastException if the top
       // view is not a LinearLayout.
       return new ApplyForAubCardSteps1Binding((LinearLayout) rootView, (LinearLayout) rootView, toolbar, optionLayout1, optionTitle1, optionTitle5, optionLayout2, optionTitle2, optionTitle6, optionLayout3, optionTitle3, optionLayout4, optionTitle4, optionTitle7, optionTitle8, featuresButton, feesButton, helpButton, nextButton);
     }
     // getResourceName turns the numeric ID into its full resource name, ending in id/ and the
     // view's name, so the message is readable.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
