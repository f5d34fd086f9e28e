/*
 * Gives typed access to the views of Layouts.foreign_address_picker: a status bar view, a toolbar,
 * a title, four edit texts for address line, city, state and postal code, and a save button.
 * Inflation goes through inflate into bind, which resolves all eight children by ID before
 * constructing the binding, so an instance returned by bind has every field set. Callers read and
 * write the fields directly, and the class adds no behaviour beyond the lookup.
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
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.foreign_address_picker: the United States address form (address line, city,
 * state, postal code) with its save button. The hints live on the edit texts, where the screen reads them.
 */
public final class ForeignAddressPickerBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final View statusBar;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final EditText edittextFirstAddressLine;

   @NonNull
   public final EditText edittextCity;

   @NonNull
   public final EditText edittextState;

   @NonNull
   public final EditText edittextPostalCode;

   @NonNull
   public final Button saveButton;

   /**
    * Stores the references as given without checks; only bind guarantees they are non-null and
    * belong to the same tree.
    */
   public ForeignAddressPickerBinding(@NonNull LinearLayout root, @NonNull View statusBar, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull EditText edittextFirstAddressLine, @NonNull EditText edittextCity, @NonNull EditText edittextState, @NonNull EditText edittextPostalCode, @NonNull Button saveButton) {
     this.root = root;
     this.statusBar = statusBar;
     this.toolbar = toolbar;
     this.titleText = titleText;
     this.edittextFirstAddressLine = edittextFirstAddressLine;
     this.edittextCity = edittextCity;
     this.edittextState = edittextState;
     this.edittextPostalCode = edittextPostalCode;
     this.saveButton = saveButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ForeignAddressPickerBinding inflate(@NonNull LayoutInflater inflater) {
     // Leaves the root detached and without parent-derived layout params, so the caller must add
     // it to a container itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ForeignAddressPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attach is always false here. When attachToParent is true the code calls parent.addView
     // itself, which throws NullPointerException if parent is null.
     View root = inflater.inflate(Layouts.foreign_address_picker, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ForeignAddressPickerBinding bind(@NonNull View rootView) {
     int id;
     // Each lookup sets id first, so breaking out leaves id on the view that was not found. With
     // the save button absent, for example, the message names saveButton's resource.
     missingId: {
       id = ViewIds.statusBar;
       View statusBar = ViewBindings.findChildViewById(rootView, id);
       if (statusBar == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.edittextFirstAddressLine;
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

       id = ViewIds.saveButton;
       Button saveButton = ViewBindings.findChildViewById(rootView, id);
       if (saveButton == null) {
         break missingId;
       }

       // All eight lookups succeeded; rootView must itself be a LinearLayout or the cast throws.
       return new ForeignAddressPickerBinding((LinearLayout) rootView, statusBar, toolbar, titleText, edittextFirstAddressLine, edittextCity, edittextState, edittextPostalCode, saveButton);
     }
     // getResourceName turns the numeric ID into its package:type/entry name for the message. It
     // throws Resources.NotFoundException if the ID is unknown to rootView's resources.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
