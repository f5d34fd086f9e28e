/*
 * Builds a typed view holder for the step-two form from a single LinearLayout tree. The form has a
 * toolbar, title and subtitle texts, four TextInputLayout fields each with its own
 * TextInputEditText, two LinearLayout sections, a minimum-due text, a help text and a next button.
 * inflate creates the tree and delegates to bind. bind must find all seventeen child views, or it
 * throws before any instance exists. The instance only holds references; reading or writing input
 * values happens on the views themselves.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.applyForAubCardSteps2.
 */
public final class ApplyForAubCardSteps2Binding {
   @NonNull
   public final LinearLayout root;

   /**
    * Bound to the root view itself, not a child, so container and root are one object.
    */
   @NonNull
   public final LinearLayout container;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextInputLayout cardTypeLayout;

   /**
    * A separate view from cardTypeLayout; text is read from this field, while the layout wrapper
    * is looked up on its own, so both IDs must exist in the tree.
    */
   @NonNull
   public final TextInputEditText cardTypeInput;

   @NonNull
   public final LinearLayout cardSection;

   @NonNull
   public final TextInputLayout frequencyLayout;

   @NonNull
   public final TextInputEditText frequencyInput;

   @NonNull
   public final LinearLayout detailsSection;

   @NonNull
   public final TextInputLayout amountLayout;

   @NonNull
   public final TextInputEditText amountInput;

   @NonNull
   public final TextView minimumDueText;

   @NonNull
   public final TextInputLayout paymentDayLayout;

   @NonNull
   public final TextInputEditText paymentDayInput;

   @NonNull
   public final TextView helpText;

   @NonNull
   public final Button nextButton;

   /**
    * Assigns without checks; only instances made by bind are known to hold non-null views from one
    * tree.
    */
   public ApplyForAubCardSteps2Binding(@NonNull LinearLayout root, @NonNull LinearLayout container, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextInputLayout cardTypeLayout, @NonNull TextInputEditText cardTypeInput, @NonNull LinearLayout cardSection, @NonNull TextInputLayout frequencyLayout, @NonNull TextInputEditText frequencyInput, @NonNull LinearLayout detailsSection, @NonNull TextInputLayout amountLayout, @NonNull TextInputEditText amountInput, @NonNull TextView minimumDueText, @NonNull TextInputLayout paymentDayLayout, @NonNull TextInputEditText paymentDayInput, @NonNull TextView helpText, @NonNull Button nextButton) {
     this.root = root;
     this.container = container;
     this.toolbar = toolbar;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.cardTypeLayout = cardTypeLayout;
     this.cardTypeInput = cardTypeInput;
     this.cardSection = cardSection;
     this.frequencyLayout = frequencyLayout;
     this.frequencyInput = frequencyInput;
     this.detailsSection = detailsSection;
     this.amountLayout = amountLayout;
     this.amountInput = amountInput;
     this.minimumDueText = minimumDueText;
     this.paymentDayLayout = paymentDayLayout;
     this.paymentDayInput = paymentDayInput;
     this.helpText = helpText;
     this.nextButton = nextButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ApplyForAubCardSteps2Binding inflate(@NonNull LayoutInflater inflater) {
     // Shorthand for inflating with no parent and no attach; the caller must add getRoot to a
     // container itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ApplyForAubCardSteps2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attach stays false so the inflater returns the root rather than the parent. A true
     // attachToParent with a null parent fails at addView.
     View root = inflater.inflate(Layouts.applyForAubCardSteps2, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ApplyForAubCardSteps2Binding bind(@NonNull View rootView) {
     // Keeps the last ID tried, which after a break is the first missing one.
     int id;
     missingId: {
       // The order fixes which ID the error reports: if titleText and helpText were both absent,
       // titleText would be named, because the break happens there.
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

       id = ViewIds.subtitleText;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = ViewIds.cardTypeLayout;
       // Each wrapper and its inner edit text are found independently by ID, so a layout that
       // nests them differently still binds as long as both IDs exist below the root.
       TextInputLayout cardTypeLayout = ViewBindings.findChildViewById(rootView, id);
       if (cardTypeLayout == null) {
         break missingId;
       }

       id = ViewIds.cardTypeInput;
       TextInputEditText cardTypeInput = ViewBindings.findChildViewById(rootView, id);
       if (cardTypeInput == null) {
         break missingId;
       }

       id = ViewIds.cardSection;
       LinearLayout cardSection = ViewBindings.findChildViewById(rootView, id);
       if (cardSection == null) {
         break missingId;
       }

       id = ViewIds.frequencyLayout;
       TextInputLayout frequencyLayout = ViewBindings.findChildViewById(rootView, id);
       if (frequencyLayout == null) {
         break missingId;
       }

       id = ViewIds.frequencyInput;
       TextInputEditText frequencyInput = ViewBindings.findChildViewById(rootView, id);
       if (frequencyInput == null) {
         break missingId;
       }

       id = ViewIds.detailsSection;
       LinearLayout detailsSection = ViewBindings.findChildViewById(rootView, id);
       if (detailsSection == null) {
         break missingId;
       }

       id = ViewIds.amountLayout;
       TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
       if (amountLayout == null) {
         break missingId;
       }

       id = ViewIds.amountInput;
       TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
       if (amountInput == null) {
         break missingId;
       }

       id = ViewIds.minimumDueText;
       TextView minimumDueText = ViewBindings.findChildViewById(rootView, id);
       if (minimumDueText == null) {
         break missingId;
       }

       id = ViewIds.paymentDayLayout;
       TextInputLayout paymentDayLayout = ViewBindings.findChildViewById(rootView, id);
       if (paymentDayLayout == null) {
         break missingId;
       }

       id = ViewIds.paymentDayInput;
       TextInputEditText paymentDayInput = ViewBindings.findChildViewById(rootView, id);
       if (paymentDayInput == null) {
         break missingId;
       }

       id = ViewIds.helpText;
       TextView helpText = ViewBindings.findChildViewById(rootView, id);
       if (helpText == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       // The cast to LinearLayout is shared by root and container and fails with
       // ClassCastException for any other root type.
       return new ApplyForAubCardSteps2Binding((LinearLayout) rootView, (LinearLayout) rootView, toolbar, titleText, subtitleText, cardTypeLayout, cardTypeInput, cardSection, frequencyLayout, frequencyInput, detailsSection, amountLayout, amountInput, minimumDueText, paymentDayLayout, paymentDayInput, helpText, nextButton);
     }
     // Runs only after a break; the resource name replaces the raw integer in the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
