/*
 * Binds Layouts.fragment_foreign_address_picker, a ScrollView root holding five EditText fields
 * and a submit Button. inflate builds the tree, optionally attaches it, and passes the root to
 * bind. bind resolves the children in a fixed order: address line, city, state, postal code,
 * country, then the button. The binding exists only when all six are present; the first absent one
 * ends the lookup with a NullPointerException carrying its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.fragment_foreign_address_picker: the beneficiary address abroad (ForeignAddressPickerFragment).
 */
public final class ForeignAddressPickerBinding {
   @NonNull
   public final ScrollView root;

   @NonNull
   public final EditText edittextFirstAddressLine;

   @NonNull
   public final EditText edittextCity;

   @NonNull
   public final EditText edittextState;

   @NonNull
   public final EditText edittextPostalCode;

   @NonNull
   public final EditText edittextCountry;

   @NonNull
   public final Button buttonSubmit;

   /**
    * Fields are assigned exactly as passed; the public constructor performs none of bind's
    * presence checks, so callers building it directly must supply real views.
    */
   public ForeignAddressPickerBinding(@NonNull ScrollView root, @NonNull EditText edittextFirstAddressLine, @NonNull EditText edittextCity, @NonNull EditText edittextState, @NonNull EditText edittextPostalCode, @NonNull EditText edittextCountry, @NonNull Button buttonSubmit) {
     this.root = root;
     this.edittextFirstAddressLine = edittextFirstAddressLine;
     this.edittextCity = edittextCity;
     this.edittextState = edittextState;
     this.edittextPostalCode = edittextPostalCode;
     this.edittextCountry = edittextCountry;
     this.buttonSubmit = buttonSubmit;
   }

   @NonNull
   public ScrollView getRoot() {
     return root;
   }

   @NonNull
   public static ForeignAddressPickerBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ForeignAddressPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent supplies layout params only; attachment happens below, and a null parent with
     // attachToParent true throws NullPointerException at addView.
     View root = inflater.inflate(Layouts.fragment_foreign_address_picker, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ForeignAddressPickerBinding bind(@NonNull View rootView) {
     // id is reassigned before each lookup, so on a break it identifies the missing view; e.g.
     // with every EditText present but no submit button, the message names buttonSubmit's id.
     int id;
     missingId: {
       id = ViewIds.edittextFirstAddressLine;
       // Searches rootView's descendants; the typed assignment means a view with this id that is
       // not an EditText throws ClassCastException rather than reaching the missing-id path.
       EditText edittextFirstAddressLine = ViewBindings.findChildViewById(rootView, id);
       if (edittextFirstAddressLine == null) {
         break missingId;
       }

       id = ViewIds.edittextCity;
       EditText edittextCity = ViewBindings.findChildViewById(rootView, id);
       if (edittextCity == null) {
         break missingId;
       }

       id = ViewIds.edittextState;
       EditText edittextState = ViewBindings.findChildViewById(rootView, id);
       if (edittextState == null) {
         break missingId;
       }

       id = ViewIds.edittextPostalCode;
       EditText edittextPostalCode = ViewBindings.findChildViewById(rootView, id);
       if (edittextPostalCode == null) {
         break missingId;
       }

       id = ViewIds.edittextCountry;
       EditText edittextCountry = ViewBindings.findChildViewById(rootView, id);
       if (edittextCountry == null) {
         break missingId;
       }

       // The button is looked up last, so any missing EditText is reported before a missing
       // buttonSubmit.
       id = ViewIds.buttonSubmit;
       Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
       if (buttonSubmit == null) {
         break missingId;
       }

       // The root is cast rather than searched for; it must be a ScrollView, or a
       // ClassCastException is thrown here.
       return new ForeignAddressPickerBinding((ScrollView) rootView, edittextFirstAddressLine, edittextCity, edittextState, edittextPostalCode, edittextCountry, buttonSubmit);
     }
     // getResourceName converts the numeric id to its readable resource name for the exception
     // text.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
