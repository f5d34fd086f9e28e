/*
 * Typed view holder for the account limits layout: inflate creates the tree and passes it to bind,
 * which finds twelve child views by id in a fixed order and stores them with the root as final
 * fields. Lookups stop at the first missing id, and the NullPointerException that follows names
 * that id's resource, so only the first absent view is reported even when several are gone. A
 * successful bind means every field is non-null, which is what lets callers use them without
 * checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_account_limits: monthly limit, credit used and the upgrade button.
 */
public final class ActivityAccountLimitsBinding {
   /**
    * The inflated root, taken from the view passed to bind rather than looked up by id.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   /**
    * Found by id like the other children, so the swipe container sits below the LinearLayout root.
    */
   @NonNull
   public final SwipeRefreshLayout refreshLayout;

   @NonNull
   public final LinearLayout contentContainer;

   @NonNull
   public final LinearLayout accountLayout;

   @NonNull
   public final TextView monthlyLimitText;

   /**
    * Must be a ProgressBar under this id; a view of another class fails the typed assignment in
    * bind.
    */
   @NonNull
   public final ProgressBar usageProgress;

   @NonNull
   public final TextView usageText;

   @NonNull
   public final LinearLayout creditLayout;

   @NonNull
   public final TextView appLabelText;

   @NonNull
   public final LinearLayout detailsLayout;

   @NonNull
   public final TextView upgradeLabelText;

   @NonNull
   public final Button upgradeButton;

   public ActivityAccountLimitsBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayout contentContainer, @NonNull LinearLayout accountLayout, @NonNull TextView monthlyLimitText, @NonNull ProgressBar usageProgress, @NonNull TextView usageText, @NonNull LinearLayout creditLayout, @NonNull TextView appLabelText, @NonNull LinearLayout detailsLayout, @NonNull TextView upgradeLabelText, @NonNull Button upgradeButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.refreshLayout = refreshLayout;
     this.contentContainer = contentContainer;
     this.accountLayout = accountLayout;
     this.monthlyLimitText = monthlyLimitText;
     this.usageProgress = usageProgress;
     this.usageText = usageText;
     this.creditLayout = creditLayout;
     this.appLabelText = appLabelText;
     this.detailsLayout = detailsLayout;
     this.upgradeLabelText = upgradeLabelText;
     this.upgradeButton = upgradeButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityAccountLimitsBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root's layout_ attributes get no layout params until the
     // view is added to a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAccountLimitsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflated detached and added by hand afterwards, so attachToParent true with a null parent
     // fails at addView.
     View root = inflater.inflate(Layouts.activity_account_limits, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityAccountLimitsBinding bind(@NonNull View rootView) {
     int id;
     // Each lookup first stores its id, so a break leaves id naming the missing view; ids are
     // checked in the order listed, starting with toolbar.
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.refreshLayout;
       SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
       if (refreshLayout == null) {
         break missingId;
       }

       id = ViewIds.contentContainer;
       LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
       if (contentContainer == null) {
         break missingId;
       }

       id = ViewIds.accountLayout;
       LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
       if (accountLayout == null) {
         break missingId;
       }

       id = ViewIds.monthlyLimitText;
       TextView monthlyLimitText = ViewBindings.findChildViewById(rootView, id);
       if (monthlyLimitText == null) {
         break missingId;
       }

       id = ViewIds.usageProgress;
       ProgressBar usageProgress = ViewBindings.findChildViewById(rootView, id);
       if (usageProgress == null) {
         break missingId;
       }

       id = ViewIds.usageText;
       TextView usageText = ViewBindings.findChildViewById(rootView, id);
       if (usageText == null) {
         break missingId;
       }

       id = ViewIds.creditLayout;
       LinearLayout creditLayout = ViewBindings.findChildViewById(rootView, id);
       if (creditLayout == null) {
         break missingId;
       }

       id = ViewIds.appLabelText;
       TextView appLabelText = ViewBindings.findChildViewById(rootView, id);
       if (appLabelText == null) {
         break missingId;
       }

       id = ViewIds.detailsLayout;
       LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
       if (detailsLayout == null) {
         break missingId;
       }

       id = ViewIds.upgradeLabelText;
       TextView upgradeLabelText = ViewBindings.findChildViewById(rootView, id);
       if (upgradeLabelText == null) {
         break missingId;
       }

       id = ViewIds.upgradeButton;
       Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
       if (upgradeButton == null) {
         break missingId;
       }

       // Reached only when all twelve lookups succeeded; the root must be a LinearLayout or this
       // cast throws ClassCastException.
       return new ActivityAccountLimitsBinding((LinearLayout) rootView, toolbar, refreshLayout, contentContainer, accountLayout, monthlyLimitText, usageProgress, usageText, creditLayout, appLabelText, detailsLayout, upgradeLabelText, upgradeButton);
     }
     // getResourceName turns the numeric id into its full resource name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
