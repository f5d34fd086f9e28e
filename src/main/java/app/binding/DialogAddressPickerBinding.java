/*
 * Holds typed views for Layouts.dialog_address_picker: a title, a search input and a ListView of
 * choices. inflate builds the tree and bind finds the three children by id, throwing on the first
 * missing one. When all three are present, bind returns an instance whose root is the inflated
 * view cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.dialog_address_picker: a title, a search field and the list of choices.
 */
public final class DialogAddressPickerBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final EditText searchInput;

   /**
    * Bound as a ListView, so rows come from an adapter the caller sets; bind only checks that the
    * view exists.
    */
   @NonNull
   public final ListView listView;

   /**
    * Stores the three views and the root unchecked.
    */
   public DialogAddressPickerBinding(@NonNull LinearLayout root, @NonNull TextView titleText,
       @NonNull EditText searchInput, @NonNull ListView listView) {
     this.root = root;
     this.titleText = titleText;
     this.searchInput = searchInput;
     this.listView = listView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static DialogAddressPickerBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogAddressPickerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attachment is manual, so parent must be non-null when attachToParent is true.
     View root = inflater.inflate(Layouts.dialog_address_picker, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogAddressPickerBinding bind(@NonNull View rootView) {
     int id;
     // Lookups run title, search, list. Only the first missing one reaches the message.
     missingId: {
       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.searchInput;
       EditText searchInput = ViewBindings.findChildViewById(rootView, id);
       if (searchInput == null) {
         break missingId;
       }

       id = ViewIds.listView;
       ListView listView = ViewBindings.findChildViewById(rootView, id);
       if (listView == null) {
         break missingId;
       }

       // All three were found. The cast assumes a LinearLayout root.
       return new DialogAddressPickerBinding((LinearLayout) rootView, titleText, searchInput, listView);
     }
     // id holds the failed lookup's id, turned into its resource name for the exception text.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
