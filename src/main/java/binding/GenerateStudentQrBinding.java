/*
 * Binds the student QR screen: a status bar view, a toolbar, two text fields and a generate button
 * under a LinearLayout root. The inflate methods build the tree and pass it to bind, which can
 * also be used on its own with a tree that already exists. bind looks up the five children in a
 * fixed order. It fails with an exception naming the first absent id, so a binding it returns has
 * every field set.
 */
package binding;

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
 * Binding for Layouts.generate_student_qr.
 */
public final class GenerateStudentQrBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Held as a plain View; any view type under ViewIds.statusBarView satisfies the lookup.
    */
   @NonNull
   public final View statusBarView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final EditText aliasEditText;

   @NonNull
   public final EditText partnerInstitutionEditText;

   @NonNull
   public final Button generateButton;

   /**
    * No validation happens here; callers other than bind must pass non-null views.
    */
   public GenerateStudentQrBinding(@NonNull LinearLayout root, @NonNull View statusBarView, @NonNull Toolbar toolbar, @NonNull EditText aliasEditText, @NonNull EditText partnerInstitutionEditText, @NonNull Button generateButton) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.aliasEditText = aliasEditText;
     this.partnerInstitutionEditText = partnerInstitutionEditText;
     this.generateButton = generateButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static GenerateStudentQrBinding inflate(@NonNull LayoutInflater inflater) {
     // Passes a null parent, so the tree is neither attached nor given parent LayoutParams.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static GenerateStudentQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The root is inflated without attaching and added by hand afterwards, so the layout root is
     // what gets bound; a null parent with attachToParent true fails at addView.
     View root = inflater.inflate(Layouts.generate_student_qr, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static GenerateStudentQrBinding bind(@NonNull View rootView) {
     // Always the id of the current lookup, which becomes the reported id when one fails.
     int id;
     missingId: {
       id = ViewIds.statusBarView;
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.aliasEditText;
       EditText aliasEditText = ViewBindings.findChildViewById(rootView, id);
       if (aliasEditText == null) {
         break missingId;
       }

       id = ViewIds.partnerInstitutionEditText;
       EditText partnerInstitutionEditText = ViewBindings.findChildViewById(rootView, id);
       if (partnerInstitutionEditText == null) {
         break missingId;
       }

       id = ViewIds.generateButton;
       Button generateButton = ViewBindings.findChildViewById(rootView, id);
       if (generateButton == null) {
         break missingId;
       }

       // The LinearLayout cast throws ClassCastException if the layout root is of any other type.
       return new GenerateStudentQrBinding((LinearLayout) rootView, statusBarView, toolbar, aliasEditText, partnerInstitutionEditText, generateButton);
     }
     // For instance, if the partnerInstitutionEditText lookup fails, id holds that id,
     // generateButton is never searched for, and getResourceName supplies the name for the
     // message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
