/*
 * Gathers the views of the limit-increase request layout into typed fields. The inflate overloads
 * build the tree and pass its root to bind. bind looks up six required children in order and
 * constructs the binding only when all are present; the first missing one makes it throw a
 * NullPointerException carrying that id's resource name. After that the fields are fixed and are
 * read directly.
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
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_increase_limit: eligibility picker and ID number of a limit-increase
 * request.
 */
public final class ActivityIncreaseLimitBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout topLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final EditText eligibilityEditText;

   /**
    * Both this layout and idNoEditText are required and looked up separately from the root; bind
    * does not check that the edit text sits inside this layout.
    */
   @NonNull
   public final TextInputLayout idNoLayout;

   @NonNull
   public final EditText idNoEditText;

   @NonNull
   public final Button submitButton;

   /**
    * Plain assignment in parameter order; it performs no checks of its own.
    */
   public ActivityIncreaseLimitBinding(@NonNull LinearLayout root, @NonNull LinearLayout topLayout, @NonNull Toolbar toolbar, @NonNull EditText eligibilityEditText, @NonNull TextInputLayout idNoLayout, @NonNull EditText idNoEditText, @NonNull Button submitButton) {
     this.root = root;
     this.topLayout = topLayout;
     this.toolbar = toolbar;
     this.eligibilityEditText = eligibilityEditText;
     this.idNoLayout = idNoLayout;
     this.idNoEditText = idNoEditText;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityIncreaseLimitBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Inflation never attaches by itself, because false is always passed; attaching happens only
    * through addView when attachToParent is true, and a null parent then throws
    * NullPointerException.
    */
   @NonNull
   public static ActivityIncreaseLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_increase_limit, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * id tracks the current lookup, so a break reports exactly the view that failed. If
    * submitButton alone is absent, five lookups succeed and the error names submitButton.
    */
   @NonNull
   public static ActivityIncreaseLimitBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.topLayout;
       LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
       if (topLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.eligibilityEditText;
       EditText eligibilityEditText = ViewBindings.findChildViewById(rootView, id);
       if (eligibilityEditText == null) {
         break missingId;
       }

       id = ViewIds.idNoLayout;
       TextInputLayout idNoLayout = ViewBindings.findChildViewById(rootView, id);
       if (idNoLayout == null) {
         break missingId;
       }

       id = ViewIds.idNoEditText;
       EditText idNoEditText = ViewBindings.findChildViewById(rootView, id);
       if (idNoEditText == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // The cast to LinearLayout throws ClassCastException if the root is another type.
       return new ActivityIncreaseLimitBinding((LinearLayout) rootView, topLayout, toolbar, eligibilityEditText, idNoLayout, idNoEditText, submitButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
