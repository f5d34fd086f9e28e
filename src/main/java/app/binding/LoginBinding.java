/*
 * Holds typed references to the Layouts.login view tree: a FrameLayout root over a
 * ConstraintLayout with a Toolbar, header views, Material text inputs, Buttons and TextViews,
 * several LinearLayout sections, a BottomNavigationView, an ImageButton and a ProgressBar. inflate
 * builds the tree and optionally attaches it. bind resolves twenty-seven children by id in
 * declaration order before calling the constructor once. A lookup that finds nothing aborts the
 * whole bind with the first missing id's resource name, so a binding either has every field set or
 * is not created at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.login.
 */
public final class LoginBinding {
   @NonNull
   public final FrameLayout root;

   /**
    * A separate child found by id, not the root; root is the FrameLayout cast from the inflated
    * top view.
    */
   @NonNull
   public final ConstraintLayout rootLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout headerContainer;

   @NonNull
   public final TextView titleTextView;

   @NonNull
   public final ImageView notificationsButton;

   @NonNull
   public final TextView badgeTextView;

   @NonNull
   public final TextView clearNotificationsButton;

   @NonNull
   public final LinearLayout mainLayout;

   /**
    * The username input has both a TextInputLayout and a TextInputEditText bound, while the
    * password has only its edit text. Wrapper-level settings such as error text are therefore
    * reachable through this binding only for the username.
    */
   @NonNull
   public final TextInputLayout usernameInputLayout;

   @NonNull
   public final TextInputEditText usernameEditText;

   @NonNull
   public final TextInputEditText passwordEditText;

   @NonNull
   public final Button loginButton;

   /**
    * This field, environmentButton and externalLinkButton are typed as TextView, so any TextView
    * subclass, Button included, satisfies their lookups.
    */
   @NonNull
   public final TextView forgotPasswordButton;

   @NonNull
   public final Button loginFlowButton;

   @NonNull
   public final TextView environmentButton;

   @NonNull
   public final LinearLayout quickLayout;

   @NonNull
   public final LinearLayout registerLayout;

   @NonNull
   public final Button signUpButton;

   @NonNull
   public final LinearLayout signUpLayout;

   @NonNull
   public final LinearLayout registerExistingAccountLayout;

   @NonNull
   public final LinearLayout promoDealsLayout;

   @NonNull
   public final LinearLayout webLinkLayout;

   @NonNull
   public final TextView externalLinkButton;

   @NonNull
   public final LinearLayout bottomContainer;

   /**
    * Its class must match at this id, or the assignment in bind throws ClassCastException.
    */
   @NonNull
   public final BottomNavigationView bottomNavigation;

   @NonNull
   public final ImageButton scanButton;

   @NonNull
   public final ProgressBar progressBar;

   /**
    * Parameter order must mirror the argument list in bind. Many neighbouring LinearLayout and
    * TextView parameters mean a swap compiles and binds the wrong view.
    */
   public LoginBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout rootLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout headerContainer, @NonNull TextView titleTextView, @NonNull ImageView notificationsButton, @NonNull TextView badgeTextView, @NonNull TextView clearNotificationsButton, @NonNull LinearLayout mainLayout, @NonNull TextInputLayout usernameInputLayout, @NonNull TextInputEditText usernameEditText, @NonNull TextInputEditText passwordEditText, @NonNull Button loginButton, @NonNull TextView forgotPasswordButton, @NonNull Button loginFlowButton, @NonNull TextView environmentButton, @NonNull LinearLayout quickLayout, @NonNull LinearLayout registerLayout, @NonNull Button signUpButton, @NonNull LinearLayout signUpLayout, @NonNull LinearLayout registerExistingAccountLayout, @NonNull LinearLayout promoDealsLayout, @NonNull LinearLayout webLinkLayout, @NonNull TextView externalLinkButton, @NonNull LinearLayout bottomContainer, @NonNull BottomNavigationView bottomNavigation, @NonNull ImageButton scanButton, @NonNull ProgressBar progressBar) {
     this.root = root;
     this.rootLayout = rootLayout;
     this.toolbar = toolbar;
     this.headerContainer = headerContainer;
     this.titleTextView = titleTextView;
     this.notificationsButton = notificationsButton;
     this.badgeTextView = badgeTextView;
     this.clearNotificationsButton = clearNotificationsButton;
     this.mainLayout = mainLayout;
     this.usernameInputLayout = usernameInputLayout;
     this.usernameEditText = usernameEditText;
     this.passwordEditText = passwordEditText;
     this.loginButton = loginButton;
     this.forgotPasswordButton = forgotPasswordButton;
     this.loginFlowButton = loginFlowButton;
     this.environmentButton = environmentButton;
     this.quickLayout = quickLayout;
     this.registerLayout = registerLayout;
     this.signUpButton = signUpButton;
     this.signUpLayout = signUpLayout;
     this.registerExistingAccountLayout = registerExistingAccountLayout;
     this.promoDealsLayout = promoDealsLayout;
     this.webLinkLayout = webLinkLayout;
     this.externalLinkButton = externalLinkButton;
     this.bottomContainer = bottomContainer;
     this.bottomNavigation = bottomNavigation;
     this.scanButton = scanButton;
     this.progressBar = progressBar;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToParent is not forwarded to the inflater, so the returned view is always the layout
     // root. The parent still supplies layout parameters, and addView needs it non-null when
     // attaching.
     View root = inflater.inflate(Layouts.login, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LoginBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Lookups run in the order below, and each sets id first. The first null result jumps past
       // the constructor call, so later views are never searched once one is missing.
       id = ViewIds.rootLayout;
       ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
       if (rootLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // Children of the root are searched in index order, so if the same id exists under more
       // than one child, the view under the earliest child is bound.
       id = ViewIds.headerContainer;
       LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
       if (headerContainer == null) {
         break missingId;
       }

       id = ViewIds.titleTextView;
       TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
       if (titleTextView == null) {
         break missingId;
       }

       id = ViewIds.notificationsButton;
       ImageView notificationsButton = ViewBindings.findChildViewById(rootView, id);
       if (notificationsButton == null) {
         break missingId;
       }

       // Removing a view from the layout requires removing its lookup, field and constructor
       // parameter together; otherwise bind throws here, naming that id, on every call.
       id = ViewIds.badgeTextView;
       TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
       if (badgeTextView == null) {
         break missingId;
       }

       id = ViewIds.clearNotificationsButton;
       TextView clearNotificationsButton = ViewBindings.findChildViewById(rootView, id);
       if (clearNotificationsButton == null) {
         break missingId;
       }

       id = ViewIds.mainLayout;
       LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
       if (mainLayout == null) {
         break missingId;
       }

       id = ViewIds.usernameInputLayout;
       TextInputLayout usernameInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (usernameInputLayout == null) {
         break missingId;
       }

       // Each lookup searches the whole subtree of every root child, so this view is found
       // wherever it sits, inside usernameInputLayout or not.
       id = ViewIds.usernameEditText;
       TextInputEditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
       if (usernameEditText == null) {
         break missingId;
       }

       id = ViewIds.passwordEditText;
       TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
       if (passwordEditText == null) {
         break missingId;
       }

       id = ViewIds.loginButton;
       Button loginButton = ViewBindings.findChildViewById(rootView, id);
       if (loginButton == null) {
         break missingId;
       }

       id = ViewIds.forgotPasswordButton;
       TextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
       if (forgotPasswordButton == null) {
         break missingId;
       }

       id = ViewIds.loginFlowButton;
       Button loginFlowButton = ViewBindings.findChildViewById(rootView, id);
       if (loginFlowButton == null) {
         break missingId;
       }

       id = ViewIds.environmentButton;
       TextView environmentButton = ViewBindings.findChildViewById(rootView, id);
       if (environmentButton == null) {
         break missingId;
       }

       id = ViewIds.quickLayout;
       LinearLayout quickLayout = ViewBindings.findChildViewById(rootView, id);
       if (quickLayout == null) {
         break missingId;
       }

       id = ViewIds.registerLayout;
       LinearLayout registerLayout = ViewBindings.findChildViewById(rootView, id);
       if (registerLayout == null) {
         break missingId;
       }

       id = ViewIds.signUpButton;
       Button signUpButton = ViewBindings.findChildViewById(rootView, id);
       if (signUpButton == null) {
         break missingId;
       }

       // signUpLayout and signUpButton are separate lookups of different types, LinearLayout and
       // Button, so each id must resolve to its own class.
       id = ViewIds.signUpLayout;
       LinearLayout signUpLayout = ViewBindings.findChildViewById(rootView, id);
       if (signUpLayout == null) {
         break missingId;
       }

       id = ViewIds.registerExistingAccountLayout;
       LinearLayout registerExistingAccountLayout = ViewBindings.findChildViewById(rootView, id);
       if (registerExistingAccountLayout == null) {
         break missingId;
       }

       id = ViewIds.promoDealsLayout;
       LinearLayout promoDealsLayout = ViewBindings.findChildViewById(rootView, id);
       if (promoDealsLayout == null) {
         break missingId;
       }

       id = ViewIds.webLinkLayout;
       LinearLayout webLinkLayout = ViewBindings.findChildViewById(rootView, id);
       if (webLinkLayout == null) {
         break missingId;
       }

       id = ViewIds.externalLinkButton;
       TextView externalLinkButton = ViewBindings.findChildViewById(rootView, id);
       if (externalLinkButton == null) {
         break missingId;
       }

       id = ViewIds.bottomContainer;
       LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
       if (bottomContainer == null) {
         break missingId;
       }

       // The generic result is cast at this assignment, so a view of another class under this id
       // throws ClassCastException, not the missing-view NullPointerException.
       id = ViewIds.bottomNavigation;
       BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
       if (bottomNavigation == null) {
         break missingId;
       }

       id = ViewIds.scanButton;
       ImageButton scanButton = ViewBindings.findChildViewById(rootView, id);
       if (scanButton == null) {
         break missingId;
       }

       // This is the last lookup; passing it means all twenty-seven ids resolved.
       id = ViewIds.progressBar;
       ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
       }

       // The FrameLayout cast happens only after every lookup succeeds; a root of another
       // ViewGroup class throws ClassCastException here.
       return new LoginBinding((FrameLayout) rootView, rootLayout, toolbar, headerContainer, titleTextView, notificationsButton, badgeTextView, clearNotificationsButton, mainLayout, usernameInputLayout, usernameEditText, passwordEditText, loginButton, forgotPasswordButton, loginFlowButton, environmentButton, quickLayout, registerLayout, signUpButton, signUpLayout, registerExistingAccountLayout, promoDealsLayout, webLinkLayout, externalLinkButton, bottomContainer, bottomNavigation, scanButton, progressBar);
     }
     // The failing id is converted to its resource name for the message, and the exception leaves
     // no partial binding behind.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
