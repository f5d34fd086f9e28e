/*
 * Holds typed references to every view in the marker info-window layout: title, category, address,
 * a time row, a contact-number row and a direction row. Callers either inflate the layout through
 * an inflate overload or hand an existing view to bind, and both paths end in bind. It looks up
 * the eleven child views in a fixed order and builds the binding only if all of them are found.
 * The fields are final, so a binding always points at the views of the single tree it was built
 * from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.info_window: the body of a merchant marker's info window (InfoWindowAdapter).
 */
public final class InfoWindowBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView textViewMarkerTitle;

   @NonNull
   public final TextView textViewMarkerCategory;

   @NonNull
   public final TextView textViewMarkerAddress;

   @NonNull
   public final LinearLayout linearLayoutTime;

   @NonNull
   public final ImageView imageViewTime;

   @NonNull
   public final TextView textViewMarkerTime;

   @NonNull
   public final LinearLayout linearLayoutContactNo;

   @NonNull
   public final ImageView imageViewContactNo;

   @NonNull
   public final TextView textViewMarkerNumber;

   @NonNull
   public final ImageView imageViewDirection;

   @NonNull
   public final TextView textViewGetDirection;

   /**
    * Stores the given views without checking them; bind passes them only after each of its null
    * checks has passed.
    */
   public InfoWindowBinding(@NonNull LinearLayout root, @NonNull TextView textViewMarkerTitle, @NonNull TextView textViewMarkerCategory, @NonNull TextView textViewMarkerAddress, @NonNull LinearLayout linearLayoutTime, @NonNull ImageView imageViewTime, @NonNull TextView textViewMarkerTime, @NonNull LinearLayout linearLayoutContactNo, @NonNull ImageView imageViewContactNo, @NonNull TextView textViewMarkerNumber, @NonNull ImageView imageViewDirection, @NonNull TextView textViewGetDirection) {
     this.root = root;
     this.textViewMarkerTitle = textViewMarkerTitle;
     this.textViewMarkerCategory = textViewMarkerCategory;
     this.textViewMarkerAddress = textViewMarkerAddress;
     this.linearLayoutTime = linearLayoutTime;
     this.imageViewTime = imageViewTime;
     this.textViewMarkerTime = textViewMarkerTime;
     this.linearLayoutContactNo = linearLayoutContactNo;
     this.imageViewContactNo = imageViewContactNo;
     this.textViewMarkerNumber = textViewMarkerNumber;
     this.imageViewDirection = imageViewDirection;
     this.textViewGetDirection = textViewGetDirection;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static InfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static InfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Attach is false so the parent, when given, only supplies layout parameters; the manual
     // addView below does the attaching, which means a true attachToParent needs a non-null
     // parent.
     View root = inflater.inflate(Layouts.info_window, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static InfoWindowBinding bind(@NonNull View rootView) {
     // id always holds the ID of the lookup in progress, so when a lookup breaks out of the
     // labeled block it still names the view that was missing.
     int id;
     missingId: {
       // Lookups run in declaration order and stop at the first miss: if both the address text and
       // the time text are absent, only the address ID is reported because it is checked earlier.
       id = ViewIds.textViewMarkerTitle;
       TextView textViewMarkerTitle = ViewBindings.findChildViewById(rootView, id);
       if (textViewMarkerTitle == null) {
         break missingId;
       }

       id = ViewIds.textViewMarkerCategory;
       TextView textViewMarkerCategory = ViewBindings.findChildViewById(rootView, id);
       if (textViewMarkerCategory == null) {
         break missingId;
       }

       id = ViewIds.textViewMarkerAddress;
       TextView textViewMarkerAddress = ViewBindings.findChildViewById(rootView, id);
       if (textViewMarkerAddress == null) {
         break missingId;
       }

       id = ViewIds.linearLayoutTime;
       // The result type comes from the local variable, so a view under this ID that is not a
       // LinearLayout fails with ClassCastException at this assignment instead of taking the
       // missing-view path.
       LinearLayout linearLayoutTime = ViewBindings.findChildViewById(rootView, id);
       if (linearLayoutTime == null) {
         break missingId;
       }

       id = ViewIds.imageViewTime;
       ImageView imageViewTime = ViewBindings.findChildViewById(rootView, id);
       if (imageViewTime == null) {
         break missingId;
       }

       id = ViewIds.textViewMarkerTime;
       TextView textViewMarkerTime = ViewBindings.findChildViewById(rootView, id);
       if (textViewMarkerTime == null) {
         break missingId;
       }

       id = ViewIds.linearLayoutContactNo;
       LinearLayout linearLayoutContactNo = ViewBindings.findChildViewById(rootView, id);
       if (linearLayoutContactNo == null) {
         break missingId;
       }

       id = ViewIds.imageViewContactNo;
       ImageView imageViewContactNo = ViewBindings.findChildViewById(rootView, id);
       if (imageViewContactNo == null) {
         break missingId;
       }

       id = ViewIds.textViewMarkerNumber;
       TextView textViewMarkerNumber = ViewBindings.findChildViewById(rootView, id);
       if (textViewMarkerNumber == null) {
         break missingId;
       }

       id = ViewIds.imageViewDirection;
       ImageView imageViewDirection = ViewBindings.findChildViewById(rootView, id);
       if (imageViewDirection == null) {
         break missingId;
       }

       id = ViewIds.textViewGetDirection;
       TextView textViewGetDirection = ViewBindings.findChildViewById(rootView, id);
       if (textViewGetDirection == null) {
         break missingId;
       }

       // Reached only when all eleven lookups succeeded; the root cast needs the layout's top
       // element to be a LinearLayout and throws ClassCastException otherwise.
       return new InfoWindowBinding((LinearLayout) rootView, textViewMarkerTitle, textViewMarkerCategory, textViewMarkerAddress, linearLayoutTime, imageViewTime, textViewMarkerTime, linearLayoutContactNo, imageViewContactNo, textViewMarkerNumber, imageViewDirection, textViewGetDirection);
     }
     // Turns the numeric ID into its resource name for the message; a NullPointerException is what
     // signals that a required view is absent.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
