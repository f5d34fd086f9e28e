/*
 * Gathers the views of Layouts.activity_payday_loan_landing: a header with a toolbar, a
 * pull-to-refresh container, the text views textViewOutstandingLoan, textViewSubtitle,
 * textViewPesoSign, textViewAmount, textViewFee and textViewDate, layouts for features and FAQs,
 * and an apply button. inflate builds the tree and calls bind, which checks thirteen child IDs in
 * the order the fields are declared and constructs the binding only when all are present. No view
 * is configured here; callers fill in text and attach listeners through the public fields.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_payday_loan_landing.
 */
public final class ActivityPaydayLoanLandingBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout headerLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final SwipeRefreshLayout swipeRefresh;

   @NonNull
   public final TextView textViewOutstandingLoan;

   @NonNull
   public final TextView textViewSubtitle;

   @NonNull
   public final TextView textViewPesoSign;

   @NonNull
   public final TextView textViewAmount;

   /**
    * layoutFeeAndDate is bound alongside its own textViewFee and textViewDate; all three are found
    * by searching the whole tree under the root, so nesting does not affect the lookup.
    */
   @NonNull
   public final LinearLayout layoutFeeAndDate;

   @NonNull
   public final TextView textViewFee;

   @NonNull
   public final TextView textViewDate;

   @NonNull
   public final LinearLayout layoutFeatures;

   @NonNull
   public final LinearLayout layoutFaqs;

   @NonNull
   public final Button buttonApply;

   /**
    * The root and thirteen children are passed by position in field order; this constructor only
    * stores them, and bind is what verifies them.
    */
   public ActivityPaydayLoanLandingBinding(@NonNull LinearLayout root, @NonNull LinearLayout headerLayout, @NonNull Toolbar toolbar, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView textViewOutstandingLoan, @NonNull TextView textViewSubtitle, @NonNull TextView textViewPesoSign, @NonNull TextView textViewAmount, @NonNull LinearLayout layoutFeeAndDate, @NonNull TextView textViewFee, @NonNull TextView textViewDate, @NonNull LinearLayout layoutFeatures, @NonNull LinearLayout layoutFaqs, @NonNull Button buttonApply) {
     this.root = root;
     this.headerLayout = headerLayout;
     this.toolbar = toolbar;
     this.swipeRefresh = swipeRefresh;
     this.textViewOutstandingLoan = textViewOutstandingLoan;
     this.textViewSubtitle = textViewSubtitle;
     this.textViewPesoSign = textViewPesoSign;
     this.textViewAmount = textViewAmount;
     this.layoutFeeAndDate = layoutFeeAndDate;
     this.textViewFee = textViewFee;
     this.textViewDate = textViewDate;
     this.layoutFeatures = layoutFeatures;
     this.layoutFaqs = layoutFaqs;
     this.buttonApply = buttonApply;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityPaydayLoanLandingBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root is neither attached nor given parent-specific layout params.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPaydayLoanLandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Attaching is done by addView below instead of by the inflater, so the returned View is
     // always the layout root that bind expects; when attaching is requested, parent must not be
     // null.
     View root = inflater.inflate(Layouts.activity_payday_loan_landing, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityPaydayLoanLandingBinding bind(@NonNull View rootView) {
     int id;
     // The label marks a block that exits either by returning a full binding or by a break, which
     // falls through to the throw with id set to the failed lookup.
     missingId: {
       id = ViewIds.headerLayout;
       LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
       if (headerLayout == null) {
         break missingId;
       }

       // ViewIds.toolbar is searched only under this root, so the same ID in other separately
       // inflated layouts does not interfere.
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.swipeRefresh;
       SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
       if (swipeRefresh == null) {
         break missingId;
       }

       id = ViewIds.textViewOutstandingLoan;
       TextView textViewOutstandingLoan = ViewBindings.findChildViewById(rootView, id);
       if (textViewOutstandingLoan == null) {
         break missingId;
       }

       id = ViewIds.textViewSubtitle;
       TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
       if (textViewSubtitle == null) {
         break missingId;
       }

       id = ViewIds.textViewPesoSign;
       TextView textViewPesoSign = ViewBindings.findChildViewById(rootView, id);
       if (textViewPesoSign == null) {
         break missingId;
       }

       id = ViewIds.textViewAmount;
       TextView textViewAmount = ViewBindings.findChildViewById(rootView, id);
       if (textViewAmount == null) {
         break missingId;
       }

       id = ViewIds.layoutFeeAndDate;
       LinearLayout layoutFeeAndDate = ViewBindings.findChildViewById(rootView, id);
       if (layoutFeeAndDate == null) {
         break missingId;
       }

       // Example: a layout without both textViewFee and textViewDate breaks at textViewFee and
       // reports that name, since the date lookup never runs.
       id = ViewIds.textViewFee;
       TextView textViewFee = ViewBindings.findChildViewById(rootView, id);
       if (textViewFee == null) {
         break missingId;
       }

       id = ViewIds.textViewDate;
       TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
       if (textViewDate == null) {
         break missingId;
       }

       id = ViewIds.layoutFeatures;
       LinearLayout layoutFeatures = ViewBindings.findChildViewById(rootView, id);
       if (layoutFeatures == null) {
         break missingId;
       }

       id = ViewIds.layoutFaqs;
       LinearLayout layoutFaqs = ViewBindings.findChildViewById(rootView, id);
       if (layoutFaqs == null) {
         break missingId;
       }

       // buttonApply is the last lookup, so the binding is created only once it and every earlier
       // view have been found.
       id = ViewIds.buttonApply;
       Button buttonApply = ViewBindings.findChildViewById(rootView, id);
       if (buttonApply == null) {
         break missingId;
       }

       return new ActivityPaydayLoanLandingBinding((LinearLayout) rootView, headerLayout, toolbar, swipeRefresh, textViewOutstandingLoan, textViewSubtitle, textViewPesoSign, textViewAmount, layoutFeeAndDate, textViewFee, textViewDate, layoutFeatures, layoutFaqs, buttonApply);
     }
     // The message uses the full resource name (package, type and entry) rather than the numeric
     // ID, which can differ between builds.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
