/*
 * Wraps the Layouts.jalde_tia_contact_details view tree: a ScrollView root with three
 * TextInputEditText fields, two TextViews and a Button. inflate builds the tree and optionally
 * attaches it, then bind resolves each child by id and fills the final fields in one constructor
 * call. The binding keeps only references; reading or writing the views' contents is left to the
 * caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.jalde_tia_contact_details.
 */
public final class JaldeTiaContactDetailsBinding {
   @NonNull
   public final ScrollView root;

   @NonNull
   public final TextView textViewBalance;

   @NonNull
   public final TextInputEditText editTextLoadType;

   @NonNull
   public final TextView textViewLoadAmount;

   @NonNull
   public final TextInputEditText editTextMobileNumber;

   @NonNull
   public final TextInputEditText editTextRemarks;

   @NonNull
   public final Button buttonJaldeTia;

   public JaldeTiaContactDetailsBinding(@NonNull ScrollView root, @NonNull TextView textViewBalance, @NonNull TextInputEditText editTextLoadType, @NonNull TextView textViewLoadAmount, @NonNull TextInputEditText editTextMobileNumber, @NonNull TextInputEditText editTextRemarks, @NonNull Button buttonJaldeTia) {
     this.root = root;
     this.textViewBalance = textViewBalance;
     this.editTextLoadType = editTextLoadType;
     this.textViewLoadAmount = textViewLoadAmount;
     this.editTextMobileNumber = editTextMobileNumber;
     this.editTextRemarks = editTextRemarks;
     this.buttonJaldeTia = buttonJaldeTia;
   }

   @NonNull
   public ScrollView getRoot() {
     return root;
   }

   @NonNull
   public static JaldeTiaContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
     // With a null parent the root gets no layout parameters derived from a parent and is left
     // detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static JaldeTiaContactDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.jalde_tia_contact_details, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static JaldeTiaContactDetailsBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.textViewBalance;
       // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
       // root itself. Its result is cast to the declared type at this assignment, so a view with
       // this id but another class throws ClassCastException instead of the missing-id error.
       TextView textViewBalance = ViewBindings.findChildViewById(rootView, id);
       if (textViewBalance == null) {
         break missingId;
       }

       id = ViewIds.editTextLoadType;
       TextInputEditText editTextLoadType = ViewBindings.findChildViewById(rootView, id);
       if (editTextLoadType == null) {
         break missingId;
       }

       id = ViewIds.textViewLoadAmount;
       TextView textViewLoadAmount = ViewBindings.findChildViewById(rootView, id);
       if (textViewLoadAmount == null) {
         break missingId;
       }

       id = ViewIds.editTextMobileNumber;
       TextInputEditText editTextMobileNumber = ViewBindings.findChildViewById(rootView, id);
       if (editTextMobileNumber == null) {
         break missingId;
       }

       id = ViewIds.editTextRemarks;
       TextInputEditText editTextRemarks = ViewBindings.findChildViewById(rootView, id);
       if (editTextRemarks == null) {
         break missingId;
       }

       id = ViewIds.buttonJaldeTia;
       // The Button lookup comes last, so if several views are absent the message names the
       // earliest one, for example textViewBalance rather than buttonJaldeTia.
       Button buttonJaldeTia = ViewBindings.findChildViewById(rootView, id);
       if (buttonJaldeTia == null) {
         break missingId;
       }

       return new JaldeTiaContactDetailsBinding((ScrollView) rootView, textViewBalance, editTextLoadType, textViewLoadAmount, editTextMobileNumber, editTextRemarks, buttonJaldeTia);
     }
     // getResourceName turns the numeric id into its full resource name so the exception message
     // is readable. The NullPointerException marks an absent required view.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
