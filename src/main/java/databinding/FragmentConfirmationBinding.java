/*
 * Wraps the inflated fragment_confirmation tree and hands out its child views as final fields.
 * Both inflate overloads create the tree and pass it to bind. bind looks up each child by ID and
 * builds the binding only when all four are found; otherwise it throws, naming the first missing
 * ID. The instance holds only view references and adds no behaviour of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.fragment_confirmation: the send-money-abroad review (ConfirmationFragment): detail rows, consent box, confirm.
 */
public final class FragmentConfirmationBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final LinearLayout consentLayout;

   @NonNull
   public final CheckBox checkboxConsent;

   @NonNull
   public final Button buttonConfirm;

   public FragmentConfirmationBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView, @NonNull LinearLayout consentLayout, @NonNull CheckBox checkboxConsent, @NonNull Button buttonConfirm) {
     this.root = root;
     this.recyclerView = recyclerView;
     this.consentLayout = consentLayout;
     this.checkboxConsent = checkboxConsent;
     this.buttonConfirm = buttonConfirm;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static FragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
     // Passes no parent, so the root comes back detached and the caller must add it to a
     // container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot is always false, so inflate returns the layout root rather than the parent,
     // which is the view bind needs; parent only supplies layout parameters.
     View root = inflater.inflate(Layouts.fragment_confirmation, parent, false);
     if (attachToParent) {
       // A true attachToParent requires a non-null parent, or this call throws
       // NullPointerException.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentConfirmationBinding bind(@NonNull View rootView) {
     // Set before each lookup, so after a break it holds the ID of the first view not found; the
     // lookup order therefore decides which ID the exception names.
     int id;
     missingId: {
       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ViewIds.consentLayout;
       LinearLayout consentLayout = ViewBindings.findChildViewById(rootView, id);
       if (consentLayout == null) {
         break missingId;
       }

       id = ViewIds.checkboxConsent;
       CheckBox checkboxConsent = ViewBindings.findChildViewById(rootView, id);
       if (checkboxConsent == null) {
         break missingId;
       }

       id = ViewIds.buttonConfirm;
       Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
       if (buttonConfirm == null) {
         break missingId;
       }

       // Casts the root, so a layout whose top view is not a LinearLayout fails here with
       // ClassCastException.
       return new FragmentConfirmationBinding((LinearLayout) rootView, recyclerView, consentLayout, checkboxConsent, buttonConfirm);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
