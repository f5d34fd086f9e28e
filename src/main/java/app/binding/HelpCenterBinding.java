/*
 * Gives typed references to the views of Layouts.help_center: statusBar, toolbar,
 * privacyPolicyButton, transactionHistoryButton and footer inside a LinearLayout root. bind
 * resolves all five by ID and constructs the binding only when every one exists, and both inflate
 * overloads end in bind. The binding is a set of final references with no logic of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.help_center.
 */
public final class HelpCenterBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final View statusBar;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final Button privacyPolicyButton;

   @NonNull
   public final Button transactionHistoryButton;

   /**
    * Typed as a plain View, so only View methods are available without a cast.
    */
   @NonNull
   public final View footer;

   public HelpCenterBinding(@NonNull LinearLayout root, @NonNull View statusBar, @NonNull Toolbar toolbar, @NonNull Button privacyPolicyButton, @NonNull Button transactionHistoryButton, @NonNull View footer) {
     this.root = root;
     this.statusBar = statusBar;
     this.toolbar = toolbar;
     this.privacyPolicyButton = privacyPolicyButton;
     this.transactionHistoryButton = transactionHistoryButton;
     this.footer = footer;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflation never attaches directly; the explicit addView below does, so with attachToParent
     // true a null parent throws NullPointerException.
     View root = inflater.inflate(Layouts.help_center, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static HelpCenterBinding bind(@NonNull View rootView) {
     int id;
     // The labeled block acts as an early exit. Any failed lookup breaks out with id still set to
     // that view's ID, and only a full pass reaches the return.
     missingId: {
       id = ViewIds.statusBar;
       View statusBar = ViewBindings.findChildViewById(rootView, id);
       if (statusBar == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.privacyPolicyButton;
       Button privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
       if (privacyPolicyButton == null) {
         break missingId;
       }

       id = ViewIds.transactionHistoryButton;
       Button transactionHistoryButton = ViewBindings.findChildViewById(rootView, id);
       if (transactionHistoryButton == null) {
         break missingId;
       }

       id = ViewIds.footer;
       View footer = ViewBindings.findChildViewById(rootView, id);
       if (footer == null) {
         break missingId;
       }

       return new HelpCenterBinding((LinearLayout) rootView, statusBar, toolbar, privacyPolicyButton, transactionHistoryButton, footer);
     }
     // The exception is a NullPointerException carrying the resource name; for a missing footer
     // the message ends in footer's entry name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
