/*
 * Inflates or wraps the recovery name form and keeps typed references to its status bar container,
 * toolbar, three name inputs and submit button. Both inflate overloads end in bind. bind finds
 * each view among the root's descendants in a fixed order before it builds the holder, so a caller
 * never gets a partly filled binding.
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
 * Binding for Layouts.recover_account: account recovery, step 1 (name).
 */
public final class RecoverAccountBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout statusBarView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final EditText firstNameInput;

   @NonNull
   public final EditText middleNameInput;

   @NonNull
   public final EditText lastNameInput;

   @NonNull
   public final Button submitButton;

   /**
    * Stores the views without checking them, so the non-null promise on the fields holds only for
    * instances built through bind.
    */
   public RecoverAccountBinding(@NonNull LinearLayout root, @NonNull LinearLayout statusBarView, @NonNull Toolbar toolbar, @NonNull EditText firstNameInput, @NonNull EditText middleNameInput, @NonNull EditText lastNameInput, @NonNull Button submitButton) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.firstNameInput = firstNameInput;
     this.middleNameInput = middleNameInput;
     this.lastNameInput = lastNameInput;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static RecoverAccountBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static RecoverAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater never attaches here, because attaching at this point would return the parent
     // rather than this layout's root. The parent only supplies layout params.
     View root = inflater.inflate(Layouts.recover_account, parent, false);
     // A true flag needs a non-null parent, or addView fails.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static RecoverAccountBinding bind(@NonNull View rootView) {
     int id;
     // Each step writes its id before searching, so a break leaves id naming the first missing
     // view. When several views are missing, this order decides which one is reported.
     missingId: {
       id = ViewIds.statusBarView;
       LinearLayout statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.firstNameInput;
       EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
       if (firstNameInput == null) {
         break missingId;
       }

       id = ViewIds.middleNameInput;
       EditText middleNameInput = ViewBindings.findChildViewById(rootView, id);
       if (middleNameInput == null) {
         break missingId;
       }

       id = ViewIds.lastNameInput;
       EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
       if (lastNameInput == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // The root is cast without a check, so a root other than LinearLayout raises
       // ClassCastException.
       return new RecoverAccountBinding((LinearLayout) rootView, statusBarView, toolbar, firstNameInput, middleNameInput, lastNameInput, submitButton);
     }
     // If the toolbar is missing, the message ends with the toolbar id's full name in
     // package:type/entry form.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
