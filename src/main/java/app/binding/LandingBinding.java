/*
 * Holds the views of the Layouts.landing layout: a FrameLayout root with three ConstraintLayout
 * sections, several Buttons and TextViews, an ImageView, a ProgressBar and plain View elements.
 * inflate produces the tree, and bind resolves twenty-three children by id in a fixed order. It
 * stops at the first absent child and throws with that child's resource name. Every field is final
 * and non-null once constructed, so callers can use any of them without null checks. The binding
 * has no behaviour beyond holding the references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.landing.
 */
public final class LandingBinding {
   @NonNull
   public final FrameLayout root;

   /**
    * Declared as plain View, so any view class under this id satisfies the lookup; only View
    * methods are reachable without a cast.
    */
   @NonNull
   public final View statusBarView;

   @NonNull
   public final Button statusBarButton;

   @NonNull
   public final ConstraintLayout signedOutLayout;

   @NonNull
   public final ConstraintLayout signedInLayout;

   @NonNull
   public final ConstraintLayout bannerLayout;

   @NonNull
   public final ImageView notificationButton;

   @NonNull
   public final TextView badgeView;

   /**
    * Typed as TextView although named as a button. The lookup accepts any TextView subclass,
    * including Button, so the layout may use either class under this id.
    */
   @NonNull
   public final TextView clearNotificationsButton;

   @NonNull
   public final TextView balanceView;

   @NonNull
   public final TextView subtitleView;

   @NonNull
   public final Button loginButton;

   @NonNull
   public final Button signUpButton;

   @NonNull
   public final TextView loginLink;

   @NonNull
   public final Button registerExistingButton;

   @NonNull
   public final Button aboutButton;

   @NonNull
   public final Button merchantLocatorButton;

   @NonNull
   public final Button reportBugButton;

   @NonNull
   public final TextView aboutLink;

   @NonNull
   public final TextView merchantLocatorLink;

   @NonNull
   public final Button webLinkButton;

   @NonNull
   public final View dividerView;

   /**
    * AppCompatTextView is the narrowest text type among the fields; a plain TextView at this id
    * would fail the assignment in bind with ClassCastException.
    */
   @NonNull
   public final AppCompatTextView disclaimerView;

   @NonNull
   public final ProgressBar progressBar;

   /**
    * Parameter order must match the argument order in bind. With many neighbouring Button and
    * TextView parameters, a swapped pair still compiles and binds the wrong view to a field.
    */
   public LandingBinding(@NonNull FrameLayout root, @NonNull View statusBarView, @NonNull Button statusBarButton, @NonNull ConstraintLayout signedOutLayout, @NonNull ConstraintLayout signedInLayout, @NonNull ConstraintLayout bannerLayout, @NonNull ImageView notificationButton, @NonNull TextView badgeView, @NonNull TextView clearNotificationsButton, @NonNull TextView balanceView, @NonNull TextView subtitleView, @NonNull Button loginButton, @NonNull Button signUpButton, @NonNull TextView loginLink, @NonNull Button registerExistingButton, @NonNull Button aboutButton, @NonNull Button merchantLocatorButton, @NonNull Button reportBugButton, @NonNull TextView aboutLink, @NonNull TextView merchantLocatorLink, @NonNull Button webLinkButton, @NonNull View dividerView, @NonNull AppCompatTextView disclaimerView, @NonNull ProgressBar progressBar) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.statusBarButton = statusBarButton;
     this.signedOutLayout = signedOutLayout;
     this.signedInLayout = signedInLayout;
     this.bannerLayout = bannerLayout;
     this.notificationButton = notificationButton;
     this.badgeView = badgeView;
     this.clearNotificationsButton = clearNotificationsButton;
     this.balanceView = balanceView;
     this.subtitleView = subtitleView;
     this.loginButton = loginButton;
     this.signUpButton = signUpButton;
     this.loginLink = loginLink;
     this.registerExistingButton = registerExistingButton;
     this.aboutButton = aboutButton;
     this.merchantLocatorButton = merchantLocatorButton;
     this.reportBugButton = reportBugButton;
     this.aboutLink = aboutLink;
     this.merchantLocatorLink = merchantLocatorLink;
     this.webLinkButton = webLinkButton;
     this.dividerView = dividerView;
     this.disclaimerView = disclaimerView;
     this.progressBar = progressBar;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static LandingBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static LandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflation uses parent only for layout parameters. With attachToParent true and a null
     // parent, addView throws a NullPointerException after inflation.
     View root = inflater.inflate(Layouts.landing, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LandingBinding bind(@NonNull View rootView) {
     int id;
     // Each step below reassigns id before its lookup, so the error path after the block always
     // names the view whose lookup returned null. For example, if only signedInLayout is absent,
     // the first three lookups succeed and the message names the signedInLayout id.
     missingId: {
       id = ViewIds.statusBarView;
       // findChildViewById returns null when rootView is not a ViewGroup, so a non-container root
       // is reported as missing statusBarView rather than failing the cast.
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.statusBarButton;
       Button statusBarButton = ViewBindings.findChildViewById(rootView, id);
       if (statusBarButton == null) {
         break missingId;
       }

       id = ViewIds.signedOutLayout;
       ConstraintLayout signedOutLayout = ViewBindings.findChildViewById(rootView, id);
       if (signedOutLayout == null) {
         break missingId;
       }

       id = ViewIds.signedInLayout;
       ConstraintLayout signedInLayout = ViewBindings.findChildViewById(rootView, id);
       if (signedInLayout == null) {
         break missingId;
       }

       id = ViewIds.bannerLayout;
       ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
       if (bannerLayout == null) {
         break missingId;
       }

       // Bound as ImageView, so an ImageButton or any other ImageView subclass at this id is
       // accepted.
       id = ViewIds.notificationButton;
       ImageView notificationButton = ViewBindings.findChildViewById(rootView, id);
       if (notificationButton == null) {
         break missingId;
       }

       id = ViewIds.badgeView;
       TextView badgeView = ViewBindings.findChildViewById(rootView, id);
       if (badgeView == null) {
         break missingId;
       }

       id = ViewIds.clearNotificationsButton;
       TextView clearNotificationsButton = ViewBindings.findChildViewById(rootView, id);
       if (clearNotificationsButton == null) {
         break missingId;
       }

       id = ViewIds.balanceView;
       TextView balanceView = ViewBindings.findChildViewById(rootView, id);
       if (balanceView == null) {
         break missingId;
       }

       id = ViewIds.subtitleView;
       TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
       if (subtitleView == null) {
         break missingId;
       }

       id = ViewIds.loginButton;
       Button loginButton = ViewBindings.findChildViewById(rootView, id);
       if (loginButton == null) {
         break missingId;
       }

       id = ViewIds.signUpButton;
       Button signUpButton = ViewBindings.findChildViewById(rootView, id);
       if (signUpButton == null) {
         break missingId;
       }

       id = ViewIds.loginLink;
       TextView loginLink = ViewBindings.findChildViewById(rootView, id);
       if (loginLink == null) {
         break missingId;
       }

       id = ViewIds.registerExistingButton;
       Button registerExistingButton = ViewBindings.findChildViewById(rootView, id);
       if (registerExistingButton == null) {
         break missingId;
       }

       id = ViewIds.aboutButton;
       Button aboutButton = ViewBindings.findChildViewById(rootView, id);
       if (aboutButton == null) {
         break missingId;
       }

       id = ViewIds.merchantLocatorButton;
       Button merchantLocatorButton = ViewBindings.findChildViewById(rootView, id);
       if (merchantLocatorButton == null) {
         break missingId;
       }

       id = ViewIds.reportBugButton;
       Button reportBugButton = ViewBindings.findChildViewById(rootView, id);
       if (reportBugButton == null) {
         break missingId;
       }

       id = ViewIds.aboutLink;
       TextView aboutLink = ViewBindings.findChildViewById(rootView, id);
       if (aboutLink == null) {
         break missingId;
       }

       id = ViewIds.merchantLocatorLink;
       TextView merchantLocatorLink = ViewBindings.findChildViewById(rootView, id);
       if (merchantLocatorLink == null) {
         break missingId;
       }

       id = ViewIds.webLinkButton;
       Button webLinkButton = ViewBindings.findChildViewById(rootView, id);
       if (webLinkButton == null) {
         break missingId;
       }

       // Like statusBarView, this is checked only for presence; its class is not constrained
       // beyond View.
       id = ViewIds.dividerView;
       View dividerView = ViewBindings.findChildViewById(rootView, id);
       if (dividerView == null) {
         break missingId;
       }

       id = ViewIds.disclaimerView;
       AppCompatTextView disclaimerView = ViewBindings.findChildViewById(rootView, id);
       if (disclaimerView == null) {
         break missingId;
       }

       id = ViewIds.progressBar;
       ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
       }

       // The root is cast only here, after all lookups. A root that is a ViewGroup but not a
       // FrameLayout fails with ClassCastException rather than the missing-id message.
       return new LandingBinding((FrameLayout) rootView, statusBarView, statusBarButton, signedOutLayout, signedInLayout, bannerLayout, notificationButton, badgeView, clearNotificationsButton, balanceView, subtitleView, loginButton, signUpButton, loginLink, registerExistingButton, aboutButton, merchantLocatorButton, reportBugButton, aboutLink, merchantLocatorLink, webLinkButton, dividerView, disclaimerView, progressBar);
     }
     // The id is resolved through the root's Resources, so the message carries the readable
     // resource name instead of a raw integer.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
