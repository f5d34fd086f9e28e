/*
 * Binds the Layouts.label tree, a LinearLayout root holding one required TextView, and exposes
 * both as final fields. inflate always delegates to bind, which throws if the text view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class LabelBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView label;

   public LabelBinding(@NonNull LinearLayout root, @NonNull TextView label) {
     this.root = root;
     this.label = label;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // parent only supplies layout params here; attaching happens through addView when
     // attachToParent is true, which then needs a non-null parent.
     View root = inflater.inflate(Layouts.label, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LabelBinding bind(@NonNull View rootView) {
     int id;
     // With a single lookup, every failure names ViewIds.label; a root that is not a LinearLayout
     // fails at the cast instead.
     missingId: {
       id = ViewIds.label;
       TextView label = ViewBindings.findChildViewById(rootView, id);
       if (label == null) {
         break missingId;
       }

       return new LabelBinding((LinearLayout) rootView, label);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
