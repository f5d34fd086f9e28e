/*
 * Gives typed access to an identity-check form: a header with a toolbar and subtitle, two
 * LinearLayout sections, five EditText fields for names and birthday, and two buttons. Both
 * inflate overloads build the tree and finish in bind. bind resolves all twelve children in field
 * order and throws at the first one missing, so every returned binding has all twelve set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.everify_fields: the national ID (PhilSys) check form.
 */
public final class EverifyFieldsBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout headerLayout;

   /**
    * Typed as the AndroidX Toolbar, so the layout's toolbar must be that class. A platform
    * android.widget.Toolbar with the same id would fail the cast in bind.
    */
   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView subtitleTextView;

   /**
    * Two separate LinearLayout sections; this class only holds them and never changes their
    * visibility.
    */
   @NonNull
   public final LinearLayout philsysVerifiedLinearLayout;

   @NonNull
   public final LinearLayout philsysFieldsLinearLayout;

   /**
    * The four name fields and birthdayEditText are plain EditText references; the binding reads
    * and checks none of their text.
    */
   @NonNull
   public final EditText firstNamePcnEditText;

   @NonNull
   public final EditText middleNamePcnEditText;

   @NonNull
   public final EditText lastNamePcnEditText;

   @NonNull
   public final EditText suffixPcnEditText;

   @NonNull
   public final EditText birthdayEditText;

   /**
    * Looked up like the other views, so a layout without this id makes bind throw.
    */
   @NonNull
   public final Button devAttemptButton;

   @NonNull
   public final Button nextButton;

   /**
    * Stores the root and twelve children exactly as passed. Argument order must match the field
    * order, since several arguments share a type and a swap would still compile.
    */
   public EverifyFieldsBinding(@NonNull LinearLayout root, @NonNull LinearLayout headerLayout, @NonNull Toolbar toolbar, @NonNull TextView subtitleTextView, @NonNull LinearLayout philsysVerifiedLinearLayout, @NonNull LinearLayout philsysFieldsLinearLayout, @NonNull EditText firstNamePcnEditText, @NonNull EditText middleNamePcnEditText, @NonNull EditText lastNamePcnEditText, @NonNull EditText suffixPcnEditText, @NonNull EditText birthdayEditText, @NonNull Button devAttemptButton, @NonNull Button nextButton) {
     this.root = root;
     this.headerLayout = headerLayout;
     this.toolbar = toolbar;
     this.subtitleTextView = subtitleTextView;
     this.philsysVerifiedLinearLayout = philsysVerifiedLinearLayout;
     this.philsysFieldsLinearLayout = philsysFieldsLinearLayout;
     this.firstNamePcnEditText = firstNamePcnEditText;
     this.middleNamePcnEditText = middleNamePcnEditText;
     this.lastNamePcnEditText = lastNamePcnEditText;
     this.suffixPcnEditText = suffixPcnEditText;
     this.birthdayEditText = birthdayEditText;
     this.devAttemptButton = devAttemptButton;
     this.nextButton = nextButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static EverifyFieldsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static EverifyFieldsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot is false so inflate returns the form's root LinearLayout, which bind can cast.
     // With true it would return parent instead.
     View root = inflater.inflate(Layouts.everify_fields, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static EverifyFieldsBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // id is overwritten before each of the twelve lookups, so when one returns null the break
       // leaves id naming exactly that view. For example, a form missing only birthdayEditText
       // passes nine checks, fails the tenth, and reports ViewIds.birthdayEditText's name.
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

       id = ViewIds.subtitleTextView;
       TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
       if (subtitleTextView == null) {
         break missingId;
       }

       id = ViewIds.philsysVerifiedLinearLayout;
       LinearLayout philsysVerifiedLinearLayout = ViewBindings.findChildViewById(rootView, id);
       if (philsysVerifiedLinearLayout == null) {
         break missingId;
       }

       id = ViewIds.philsysFieldsLinearLayout;
       LinearLayout philsysFieldsLinearLayout = ViewBindings.findChildViewById(rootView, id);
       if (philsysFieldsLinearLayout == null) {
         break missingId;
       }

       id = ViewIds.firstNamePcnEditText;
       EditText firstNamePcnEditText = ViewBindings.findChildViewById(rootView, id);
       if (firstNamePcnEditText == null) {
         break missingId;
       }

       id = ViewIds.middleNamePcnEditText;
       EditText middleNamePcnEditText = ViewBindings.findChildViewById(rootView, id);
       if (middleNamePcnEditText == null) {
         break missingId;
       }

       id = ViewIds.lastNamePcnEditText;
       EditText lastNamePcnEditText = ViewBindings.findChildViewById(rootView, id);
       if (lastNamePcnEditText == null) {
         break missingId;
       }

       id = ViewIds.suffixPcnEditText;
       EditText suffixPcnEditText = ViewBindings.findChildViewById(rootView, id);
       if (suffixPcnEditText == null) {
         break missingId;
       }

       id = ViewIds.birthdayEditText;
       EditText birthdayEditText = ViewBindings.findChildViewById(rootView, id);
       if (birthdayEditText == null) {
         break missingId;
       }

       id = ViewIds.devAttemptButton;
       Button devAttemptButton = ViewBindings.findChildViewById(rootView, id);
       if (devAttemptButton == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       // Built only when all twelve lookups succeeded. The cast requires the root itself to be a
       // LinearLayout.
       return new EverifyFieldsBinding((LinearLayout) rootView, headerLayout, toolbar, subtitleTextView, philsysVerifiedLinearLayout, philsysFieldsLinearLayout, firstNamePcnEditText, middleNamePcnEditText, lastNamePcnEditText, suffixPcnEditText, birthdayEditText, devAttemptButton, nextButton);
     }
     // This String missingId is separate from the block label of the same name, because Java keeps
     // labels and variables in different namespaces.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
