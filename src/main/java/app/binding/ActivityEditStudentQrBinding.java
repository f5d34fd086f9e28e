/*
 * Gathers the views of the student QR edit layout into one object, so callers reach them as typed
 * fields instead of repeating id lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind finds seven required children in a fixed order and builds the binding
 * only when all of them exist. A caller inflates or binds once, then uses getRoot as the content
 * view and the fields to read and fill the form; the fields never change after construction.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_edit_student_qr.
 */
public final class ActivityEditStudentQrBinding {
   /**
    * The same object that bind received, cast to LinearLayout, so it is the top of the inflated
    * tree rather than a child found by id.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final View topView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final EditText partnerInstitutionInput;

   @NonNull
   public final EditText aliasInput;

   @NonNull
   public final EditText dailyLimitInput;

   @NonNull
   public final SwitchCompat blockSwitch;

   @NonNull
   public final Button saveButton;

   /**
    * Stores each view as given without null checks; the annotations only record that bind never
    * passes null.
    */
   public ActivityEditStudentQrBinding(@NonNull LinearLayout root, @NonNull View topView, @NonNull Toolbar toolbar, @NonNull EditText partnerInstitutionInput, @NonNull EditText aliasInput, @NonNull EditText dailyLimitInput, @NonNull SwitchCompat blockSwitch, @NonNull Button saveButton) {
     this.root = root;
     this.topView = topView;
     this.toolbar = toolbar;
     this.partnerInstitutionInput = partnerInstitutionInput;
     this.aliasInput = aliasInput;
     this.dailyLimitInput = dailyLimitInput;
     this.blockSwitch = blockSwitch;
     this.saveButton = saveButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityEditStudentQrBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * The inflater is always told not to attach, so parent only supplies layout parameters, and
    * addView does the attaching afterwards. When attachToParent is true, parent must be non-null
    * or addView throws NullPointerException.
    */
   @NonNull
   public static ActivityEditStudentQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_edit_student_qr, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * id is reassigned before every lookup, so when a check breaks out of the labelled block it
    * still holds the id that failed. For example, if aliasInput is absent, topView, toolbar and
    * partnerInstitutionInput have already passed and the error names aliasInput's resource. Only
    * the first missing view is reported.
    */
   @NonNull
   public static ActivityEditStudentQrBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.topView;
       View topView = ViewBindings.findChildViewById(rootView, id);
       if (topView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.partnerInstitutionInput;
       EditText partnerInstitutionInput = ViewBindings.findChildViewById(rootView, id);
       if (partnerInstitutionInput == null) {
         break missingId;
       }

       id = ViewIds.aliasInput;
       EditText aliasInput = ViewBindings.findChildViewById(rootView, id);
       if (aliasInput == null) {
         break missingId;
       }

       id = ViewIds.dailyLimitInput;
       EditText dailyLimitInput = ViewBindings.findChildViewById(rootView, id);
       if (dailyLimitInput == null) {
         break missingId;
       }

       id = ViewIds.blockSwitch;
       SwitchCompat blockSwitch = ViewBindings.findChildViewById(rootView, id);
       if (blockSwitch == null) {
         break missingId;
       }

       id = ViewIds.saveButton;
       Button saveButton = ViewBindings.findChildViewById(rootView, id);
       if (saveButton == null) {
         break missingId;
       }

       // The cast throws ClassCastException if the given root is not a LinearLayout, even after
       // every child was found.
       return new ActivityEditStudentQrBinding((LinearLayout) rootView, topView, toolbar, partnerInstitutionInput, aliasInput, dailyLimitInput, blockSwitch, saveButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
