/*
 * Binds the required views of the Layouts.application_disclosure tree, whose root is a
 * LinearLayout, into final fields. inflate builds the tree and passes its root to bind. bind looks
 * up 12 ids in a fixed order and either builds the object or throws, naming the first missing id.
 * Nothing here changes after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.application_disclosure.
 */
public final class ApplicationDisclosureBinding {
   /**
    * Set by casting the view passed to bind, not found by id; getRoot returns it.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final View statusBarColorBg;

   /**
    * The DrawerLayout sits beneath the root rather than being the root. It is found by id like the
    * other views, and a view of another class under that id throws ClassCastException during bind.
    */
   @NonNull
   public final DrawerLayout drawerLayout;

   @NonNull
   public final Toolbar toolbar;

   /**
    * The eight fields from here through editTextRepayable are plain EditText, not Material
    * TextInputEditText; the binding only holds them and reads or writes no text.
    */
   @NonNull
   public final EditText editTextDisclosureStatement;

   @NonNull
   public final EditText editTextAddress;

   @NonNull
   public final EditText editTextLoanAmount;

   @NonNull
   public final EditText editTextCharges;

   @NonNull
   public final EditText editTextNetProceeds;

   @NonNull
   public final EditText editTextSchedule;

   @NonNull
   public final EditText editTextInterest;

   @NonNull
   public final EditText editTextRepayable;

   @NonNull
   public final View navBarColorBg;

   /**
    * Stores the 13 views as given, with no runtime null checks. Eight arguments are EditText, so
    * their order must match the parameter order; two swapped ones would compile but bind the wrong
    * views.
    */
   public ApplicationDisclosureBinding(@NonNull LinearLayout root, @NonNull View statusBarColorBg, @NonNull DrawerLayout drawerLayout, @NonNull Toolbar toolbar, @NonNull EditText editTextDisclosureStatement, @NonNull EditText editTextAddress, @NonNull EditText editTextLoanAmount, @NonNull EditText editTextCharges, @NonNull EditText editTextNetProceeds, @NonNull EditText editTextSchedule, @NonNull EditText editTextInterest, @NonNull EditText editTextRepayable, @NonNull View navBarColorBg) {
     this.root = root;
     this.statusBarColorBg = statusBarColorBg;
     this.drawerLayout = drawerLayout;
     this.toolbar = toolbar;
     this.editTextDisclosureStatement = editTextDisclosureStatement;
     this.editTextAddress = editTextAddress;
     this.editTextLoanAmount = editTextLoanAmount;
     this.editTextCharges = editTextCharges;
     this.editTextNetProceeds = editTextNetProceeds;
     this.editTextSchedule = editTextSchedule;
     this.editTextInterest = editTextInterest;
     this.editTextRepayable = editTextRepayable;
     this.navBarColorBg = navBarColorBg;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ApplicationDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ApplicationDisclosureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // parent only lends layout params here; when attachToParent is true it must be non-null for
     // the addView below.
     View root = inflater.inflate(Layouts.application_disclosure, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ApplicationDisclosureBinding bind(@NonNull View rootView) {
     // Updated before every lookup, so it names the failed id after a break out of the block.
     int id;
     missingId: {
       id = ViewIds.statusBarColorBg;
       View statusBarColorBg = ViewBindings.findChildViewById(rootView, id);
       if (statusBarColorBg == null) {
         break missingId;
       }

       // Order decides the report: with both drawerLayout and toolbar missing, the message names
       // drawerLayout, because its check runs second and the toolbar check runs third.
       id = ViewIds.drawerLayout;
       DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
       if (drawerLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.editTextDisclosureStatement;
       EditText editTextDisclosureStatement = ViewBindings.findChildViewById(rootView, id);
       if (editTextDisclosureStatement == null) {
         break missingId;
       }

       id = ViewIds.editTextAddress;
       EditText editTextAddress = ViewBindings.findChildViewById(rootView, id);
       if (editTextAddress == null) {
         break missingId;
       }

       id = ViewIds.editTextLoanAmount;
       EditText editTextLoanAmount = ViewBindings.findChildViewById(rootView, id);
       if (editTextLoanAmount == null) {
         break missingId;
       }

       id = ViewIds.editTextCharges;
       EditText editTextCharges = ViewBindings.findChildViewById(rootView, id);
       if (editTextCharges == null) {
         break missingId;
       }

       id = ViewIds.editTextNetProceeds;
       EditText editTextNetProceeds = ViewBindings.findChildViewById(rootView, id);
       if (editTextNetProceeds == null) {
         break missingId;
       }

       id = ViewIds.editTextSchedule;
       EditText editTextSchedule = ViewBindings.findChildViewById(rootView, id);
       if (editTextSchedule == null) {
         break missingId;
       }

       id = ViewIds.editTextInterest;
       EditText editTextInterest = ViewBindings.findChildViewById(rootView, id);
       if (editTextInterest == null) {
         break missingId;
       }

       id = ViewIds.editTextRepayable;
       EditText editTextRepayable = ViewBindings.findChildViewById(rootView, id);
       if (editTextRepayable == null) {
         break missingId;
       }

       // The last of the 12 lookups; a tree lacking only this view fails after the 11 earlier ones
       // succeed.
       id = ViewIds.navBarColorBg;
       View navBarColorBg = ViewBindings.findChildViewById(rootView, id);
       if (navBarColorBg == null) {
         break missingId;
       }

       // Reached only when every lookup found its view; the cast throws ClassCastException if the
       // tree's root is not a LinearLayout.
       return new ApplicationDisclosureBinding((LinearLayout) rootView, statusBarColorBg, drawerLayout, toolbar, editTextDisclosureStatement, editTextAddress, editTextLoanAmount, editTextCharges, editTextNetProceeds, editTextSchedule, editTextInterest, editTextRepayable, navBarColorBg);
     }
     // Converts the numeric id left in id to its resource name for the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
