/*
 * Binds the ScrollView root of Layouts.dialog_terms to its single TextView. inflate builds the
 * tree and passes it to bind. bind either finds textView among rootView's descendants or throws a
 * NullPointerException naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.dialog_terms.
 */
public final class DialogTermsBinding {
   @NonNull
   public final ScrollView root;

   @NonNull
   public final TextView textView;

   public DialogTermsBinding(@NonNull ScrollView root, @NonNull TextView textView) {
     this.root = root;
     this.textView = textView;
   }

   @NonNull
   public ScrollView getRoot() {
     return root;
   }

   @NonNull
   public static DialogTermsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.dialog_terms, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogTermsBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // There is only one lookup, so any failure here always reports textView's id.
       id = ViewIds.textView;
       TextView textView = ViewBindings.findChildViewById(rootView, id);
       if (textView == null) {
         break missingId;
       }

       // The root must be a ScrollView; any other root type throws ClassCastException.
       return new DialogTermsBinding((ScrollView) rootView, textView);
     }
     // Reached only through the break above, with id still set to the failed lookup.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
