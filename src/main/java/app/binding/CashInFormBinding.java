/*
 * Holds typed views for Layouts.cash_in_form: a status-bar view and a header with a toolbar, above
 * a placeholder and a form holding the amount input and submit button. inflate builds the tree and
 * hands it to bind, which finds seven children by id in order. bind throws on the first missing
 * child, and otherwise passes the root, cast to LinearLayout, and the found views to the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.cash_in_form: the cash-in amount form. placeholderLayout is shown until the form is ready.
 */
public final class CashInFormBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Typed as a plain View, so any view class carrying this id satisfies bind.
    */
   @NonNull
   public final View statusBarView;

   @NonNull
   public final LinearLayout headerLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout placeholderLayout;

   /**
    * bind requires both placeholderLayout and formLayout to exist. It checks only their presence
    * and leaves their visibility as the layout sets it.
    */
   @NonNull
   public final LinearLayout formLayout;

   @NonNull
   public final EditText amountInput;

   @NonNull
   public final Button submitButton;

   /**
    * Stores the arguments as given. Nothing here checks that they belong to one tree; only bind
    * ensures that.
    */
   public CashInFormBinding(@NonNull LinearLayout root, @NonNull View statusBarView, @NonNull LinearLayout headerLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout placeholderLayout, @NonNull LinearLayout formLayout, @NonNull EditText amountInput, @NonNull Button submitButton) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.headerLayout = headerLayout;
     this.toolbar = toolbar;
     this.placeholderLayout = placeholderLayout;
     this.formLayout = formLayout;
     this.amountInput = amountInput;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static CashInFormBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static CashInFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater never attaches the view itself; attaching happens below, so parent must be
     // non-null when attachToParent is true.
     View root = inflater.inflate(Layouts.cash_in_form, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static CashInFormBinding bind(@NonNull View rootView) {
     int id;
     // Lookups run from the header down to submitButton. If statusBarView is missing, it is the
     // one reported, even when later views are missing too.
     missingId: {
       id = ViewIds.statusBarView;
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.headerLayout;
       LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
       if (headerLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.placeholderLayout;
       LinearLayout placeholderLayout = ViewBindings.findChildViewById(rootView, id);
       if (placeholderLayout == null) {
         break missingId;
       }

       id = ViewIds.formLayout;
       LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
       if (formLayout == null) {
         break missingId;
       }

       id = ViewIds.amountInput;
       EditText amountInput = ViewBindings.findChildViewById(rootView, id);
       if (amountInput == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // Reached only when all seven views were found. The root must be a LinearLayout or the cast
       // throws.
       return new CashInFormBinding((LinearLayout) rootView, statusBarView, headerLayout, toolbar, placeholderLayout, formLayout, amountInput, submitButton);
     }
     // id still holds the value of the failed lookup, and getResourceName turns it into a readable
     // name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
