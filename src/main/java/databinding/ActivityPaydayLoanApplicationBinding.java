/*
 * Wraps Layouts.activity_payday_loan_application, whose root LinearLayout holds a drawer layout, a
 * top bar with a toolbar, an amount display, decrease and increase image buttons around a SeekBar,
 * several amount text views, two checkbox-and-label pairs and a confirm button. inflate produces
 * the tree and defers to bind, which resolves all eighteen children by ID in a fixed sequence. The
 * first missing child stops the sequence and is named in a NullPointerException, so bind returns
 * an instance only when every reference is present; the class holds no other state and adds no
 * listeners.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_payday_loan_application.
 */
public final class ActivityPaydayLoanApplicationBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * drawerLayout is found as a descendant of the root LinearLayout and is not the root itself, so
    * root and drawerLayout are different objects.
    */
   @NonNull
   public final DrawerLayout drawerLayout;

   @NonNull
   public final LinearLayout topBar;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView textViewAmount;

   @NonNull
   public final LinearLayout seekbarContainer;

   @NonNull
   public final ImageButton decreaseButton;

   /**
    * Exposed as a plain SeekBar; this class sets no range or listener, so its progress values are
    * whatever the layout and the caller configure.
    */
   @NonNull
   public final SeekBar seekbar;

   @NonNull
   public final ImageButton increaseButton;

   @NonNull
   public final TextView textViewStartAmount;

   @NonNull
   public final TextView textViewEndAmount;

   @NonNull
   public final TextView textViewLoanAmount;

   @NonNull
   public final TextView textViewProcessingFee;

   @NonNull
   public final TextView textViewNetProceeds;

   @NonNull
   public final CheckBox checkBoxDisclosure;

   @NonNull
   public final TextView textViewDisclosure;

   @NonNull
   public final CheckBox checkBoxTnc;

   @NonNull
   public final TextView textViewTnc;

   @NonNull
   public final Button confirmButton;

   /**
    * Nineteen views are passed by position, and several share a type (eight TextViews, three
    * LinearLayouts, two ImageButtons, two CheckBoxes), so arguments must follow field order
    * exactly because the compiler cannot catch two same-typed ones swapped; bind passes them in
    * that order.
    */
   public ActivityPaydayLoanApplicationBinding(@NonNull LinearLayout root, @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout topBar, @NonNull Toolbar toolbar, @NonNull TextView textViewAmount, @NonNull LinearLayout seekbarContainer, @NonNull ImageButton decreaseButton, @NonNull SeekBar seekbar, @NonNull ImageButton increaseButton, @NonNull TextView textViewStartAmount, @NonNull TextView textViewEndAmount, @NonNull TextView textViewLoanAmount, @NonNull TextView textViewProcessingFee, @NonNull TextView textViewNetProceeds, @NonNull CheckBox checkBoxDisclosure, @NonNull TextView textViewDisclosure, @NonNull CheckBox checkBoxTnc, @NonNull TextView textViewTnc, @NonNull Button confirmButton) {
     this.root = root;
     this.drawerLayout = drawerLayout;
     this.topBar = topBar;
     this.toolbar = toolbar;
     this.textViewAmount = textViewAmount;
     this.seekbarContainer = seekbarContainer;
     this.decreaseButton = decreaseButton;
     this.seekbar = seekbar;
     this.increaseButton = increaseButton;
     this.textViewStartAmount = textViewStartAmount;
     this.textViewEndAmount = textViewEndAmount;
     this.textViewLoanAmount = textViewLoanAmount;
     this.textViewProcessingFee = textViewProcessingFee;
     this.textViewNetProceeds = textViewNetProceeds;
     this.checkBoxDisclosure = checkBoxDisclosure;
     this.textViewDisclosure = textViewDisclosure;
     this.checkBoxTnc = checkBoxTnc;
     this.textViewTnc = textViewTnc;
     this.confirmButton = confirmButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityPaydayLoanApplicationBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the inflated root is left detached and gets no parent-specific layout
     // params.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPaydayLoanApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Passing parent but false keeps the returned View equal to the layout root; if asked to
     // attach, the inflater would return parent, and bind would then search the wrong tree.
     View root = inflater.inflate(Layouts.activity_payday_loan_application, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityPaydayLoanApplicationBinding bind(@NonNull View rootView) {
     int id;
     // Every lookup assigns id before searching, so a break always leaves id naming the view that
     // was not found.
     missingId: {
       id = ViewIds.drawerLayout;
       DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
       if (drawerLayout == null) {
         break missingId;
       }

       id = ViewIds.topBar;
       LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
       if (topBar == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.textViewAmount;
       TextView textViewAmount = ViewBindings.findChildViewById(rootView, id);
       if (textViewAmount == null) {
         break missingId;
       }

       id = ViewIds.seekbarContainer;
       LinearLayout seekbarContainer = ViewBindings.findChildViewById(rootView, id);
       if (seekbarContainer == null) {
         break missingId;
       }

       // decreaseButton, seekbar and increaseButton are checked one after another; a layout
       // missing only the SeekBar reports seekbar even though the decrease button before it was
       // found.
       id = ViewIds.decreaseButton;
       ImageButton decreaseButton = ViewBindings.findChildViewById(rootView, id);
       if (decreaseButton == null) {
         break missingId;
       }

       id = ViewIds.seekbar;
       SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
       if (seekbar == null) {
         break missingId;
       }

       id = ViewIds.increaseButton;
       ImageButton increaseButton = ViewBindings.findChildViewById(rootView, id);
       if (increaseButton == null) {
         break missingId;
       }

       id = ViewIds.textViewStartAmount;
       TextView textViewStartAmount = ViewBindings.findChildViewById(rootView, id);
       if (textViewStartAmount == null) {
         break missingId;
       }

       id = ViewIds.textViewEndAmount;
       TextView textViewEndAmount = ViewBindings.findChildViewById(rootView, id);
       if (textViewEndAmount == null) {
         break missingId;
       }

       id = ViewIds.textViewLoanAmount;
       TextView textViewLoanAmount = ViewBindings.findChildViewById(rootView, id);
       if (textViewLoanAmount == null) {
         break missingId;
       }

       id = ViewIds.textViewProcessingFee;
       TextView textViewProcessingFee = ViewBindings.findChildViewById(rootView, id);
       if (textViewProcessingFee == null) {
         break missingId;
       }

       id = ViewIds.textViewNetProceeds;
       TextView textViewNetProceeds = ViewBindings.findChildViewById(rootView, id);
       if (textViewNetProceeds == null) {
         break missingId;
       }

       // Each checkbox lookup is followed by its label's lookup, so a layout missing both
       // textViewDisclosure and checkBoxTnc reports textViewDisclosure.
       id = ViewIds.checkBoxDisclosure;
       CheckBox checkBoxDisclosure = ViewBindings.findChildViewById(rootView, id);
       if (checkBoxDisclosure == null) {
         break missingId;
       }

       id = ViewIds.textViewDisclosure;
       TextView textViewDisclosure = ViewBindings.findChildViewById(rootView, id);
       if (textViewDisclosure == null) {
         break missingId;
       }

       id = ViewIds.checkBoxTnc;
       CheckBox checkBoxTnc = ViewBindings.findChildViewById(rootView, id);
       if (checkBoxTnc == null) {
         break missingId;
       }

       id = ViewIds.textViewTnc;
       TextView textViewTnc = ViewBindings.findChildViewById(rootView, id);
       if (textViewTnc == null) {
         break missingId;
       }

       id = ViewIds.confirmButton;
       Button confirmButton = ViewBindings.findChildViewById(rootView, id);
       if (confirmButton == null) {
         break missingId;
       }

       // Reached only after eighteen successful lookups; the cast fails with a ClassCastException
       // if the layout's top element is not a LinearLayout.
       return new ActivityPaydayLoanApplicationBinding((LinearLayout) rootView, drawerLayout, topBar, toolbar, textViewAmount, seekbarContainer, decreaseButton, seekbar, increaseButton, textViewStartAmount, textViewEndAmount, textViewLoanAmount, textViewProcessingFee, textViewNetProceeds, checkBoxDisclosure, textViewDisclosure, checkBoxTnc, textViewTnc, confirmButton);
     }
     // Resolving the name needs id to exist among the app's resources; otherwise getResourceName
     // itself throws before this message is built.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
