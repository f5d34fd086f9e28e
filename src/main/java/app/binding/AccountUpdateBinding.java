/*
 * Holds the root LinearLayout of the account update layout together with its toolbar, two text
 * inputs and confirm button. The references come either from inflating the layout or from binding
 * an existing tree. bind fails with a NullPointerException that names the first of the four
 * children it cannot find.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.account_update: concern type and description of an account-update concern.
 */
public final class AccountUpdateBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * An androidx appcompat Toolbar, so the layout element under this id must be that class rather
    * than the platform Toolbar.
    */
   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final EditText editTextConcernType;

   @NonNull
   public final EditText editTextDescription;

   @NonNull
   public final Button buttonConfirm;

   public AccountUpdateBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull EditText editTextConcernType, @NonNull EditText editTextDescription, @NonNull Button buttonConfirm) {
     this.root = root;
     this.toolbar = toolbar;
     this.editTextConcernType = editTextConcernType;
     this.editTextDescription = editTextDescription;
     this.buttonConfirm = buttonConfirm;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static AccountUpdateBinding inflate(@NonNull LayoutInflater inflater) {
     // Creates the tree with no parent and leaves it unattached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static AccountUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent, when given, only shapes the root's layout params here, because adding to it
     // happens on the next line. A null parent with attachToParent true fails there.
     View root = inflater.inflate(Layouts.account_update, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static AccountUpdateBinding bind(@NonNull View rootView) {
     // Holds the id of the lookup in progress, so after a break it still names the view that was
     // not found.
     int id;
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.editTextConcernType;
       EditText editTextConcernType = ViewBindings.findChildViewById(rootView, id);
       if (editTextConcernType == null) {
         break missingId;
       }

       id = ViewIds.editTextDescription;
       EditText editTextDescription = ViewBindings.findChildViewById(rootView, id);
       if (editTextDescription == null) {
         break missingId;
       }

       id = ViewIds.buttonConfirm;
       Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
       if (buttonConfirm == null) {
         break missingId;
       }

       // The root itself is cast rather than found by id, and it must be a LinearLayout.
       return new AccountUpdateBinding((LinearLayout) rootView, toolbar, editTextConcernType, editTextDescription, buttonConfirm);
     }
     String missingId = rootView.getResources().getResourceName(id);
     // The message carries the full resource name of the first absent view, which tells which id
     // the layout lacks.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
