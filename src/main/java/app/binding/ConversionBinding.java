/*
 * Holds typed views for Layouts.conversion: a prefix field, a card-number field with its
 * TextInputLayout, an ATM PIN field, a remaining-attempts label, a terms checkbox, and confirm and
 * skip buttons. inflate builds the tree and bind looks up the eight children by id, throwing on
 * the first missing one. The root is a ScrollView, so the whole form scrolls as one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.conversion.
 */
public final class ConversionBinding {
   /**
    * The view given to bind, cast to ScrollView. A layout whose top view is another class fails
    * the cast in bind.
    */
   @NonNull
   public final ScrollView root;

   @NonNull
   public final EditText etPrefix;

   /**
    * Looked up separately from etCardNo, so bind requires both the layout and the field inside it
    * to carry their own ids.
    */
   @NonNull
   public final TextInputLayout tilIxleRexCardNo;

   @NonNull
   public final EditText etCardNo;

   @NonNull
   public final EditText etATMPIN;

   /**
    * Bound like any other view; bind requires it to exist but sets no text.
    */
   @NonNull
   public final TextView tvRemainingAttempts;

   /**
    * Bound as a CheckBox, so a view of another class under this id fails the assignment.
    */
   @NonNull
   public final CheckBox chbTermsAndConditions;

   @NonNull
   public final Button btnConfirm;

   @NonNull
   public final Button btnSkip;

   /**
    * Stores the nine views unchecked; only bind guarantees that they come from one tree.
    */
   public ConversionBinding(@NonNull ScrollView root, @NonNull EditText etPrefix, @NonNull TextInputLayout tilIxleRexCardNo, @NonNull EditText etCardNo, @NonNull EditText etATMPIN, @NonNull TextView tvRemainingAttempts, @NonNull CheckBox chbTermsAndConditions, @NonNull Button btnConfirm, @NonNull Button btnSkip) {
     this.root = root;
     this.etPrefix = etPrefix;
     this.tilIxleRexCardNo = tilIxleRexCardNo;
     this.etCardNo = etCardNo;
     this.etATMPIN = etATMPIN;
     this.tvRemainingAttempts = tvRemainingAttempts;
     this.chbTermsAndConditions = chbTermsAndConditions;
     this.btnConfirm = btnConfirm;
     this.btnSkip = btnSkip;
   }

   @NonNull
   public ScrollView getRoot() {
     return root;
   }

   @NonNull
   public static ConversionBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ConversionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Attaching is done by hand below, so parent must be non-null when attachToParent is true.
     View root = inflater.inflate(Layouts.conversion, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ConversionBinding bind(@NonNull View rootView) {
     int id;
     // Lookups follow field order from etPrefix to btnSkip, and only the first missing view is
     // reported.
     missingId: {
       id = ViewIds.etPrefix;
       EditText etPrefix = ViewBindings.findChildViewById(rootView, id);
       if (etPrefix == null) {
         break missingId;
       }

       id = ViewIds.tilIxleRexCardNo;
       TextInputLayout tilIxleRexCardNo = ViewBindings.findChildViewById(rootView, id);
       if (tilIxleRexCardNo == null) {
         break missingId;
       }

       id = ViewIds.etCardNo;
       EditText etCardNo = ViewBindings.findChildViewById(rootView, id);
       if (etCardNo == null) {
         break missingId;
       }

       id = ViewIds.etATMPIN;
       EditText etATMPIN = ViewBindings.findChildViewById(rootView, id);
       if (etATMPIN == null) {
         break missingId;
       }

       id = ViewIds.tvRemainingAttempts;
       TextView tvRemainingAttempts = ViewBindings.findChildViewById(rootView, id);
       if (tvRemainingAttempts == null) {
         break missingId;
       }

       id = ViewIds.chbTermsAndConditions;
       CheckBox chbTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
       if (chbTermsAndConditions == null) {
         break missingId;
       }

       id = ViewIds.btnConfirm;
       Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
       if (btnConfirm == null) {
         break missingId;
       }

       id = ViewIds.btnSkip;
       Button btnSkip = ViewBindings.findChildViewById(rootView, id);
       if (btnSkip == null) {
         break missingId;
       }

       // All eight lookups succeeded. The cast assumes a ScrollView root.
       return new ConversionBinding((ScrollView) rootView, etPrefix, tilIxleRexCardNo, etCardNo, etATMPIN, tvRemainingAttempts, chbTermsAndConditions, btnConfirm, btnSkip);
     }
     // id holds the failed lookup's id, which getResourceName converts to a name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
