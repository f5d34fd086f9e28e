/*
 * Wraps an inflated Layouts.button_panel tree and exposes its LinearLayout root, two buttons and a
 * text view as public final fields. Both inflate overloads end in bind, and bind either fills
 * every field or throws, so an instance never holds a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class ButtonPanelBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Button firstButton;

   @NonNull
   public final Button secondButton;

   @NonNull
   public final TextView textView;

   public ButtonPanelBinding(@NonNull LinearLayout root, @NonNull Button firstButton,
       @NonNull Button secondButton, @NonNull TextView textView) {
     this.root = root;
     this.firstButton = firstButton;
     this.secondButton = secondButton;
     this.textView = textView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
     // A null parent and false mean the root gets no layout params from a container and stays
     // detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater is never asked to attach, so parent only supplies layout params; attaching is
     // done by addView below, which needs a non-null parent when attachToParent is true.
     View root = inflater.inflate(Layouts.button_panel, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ButtonPanelBinding bind(@NonNull View rootView) {
     // Throws with the resource name of the first required child view that is missing.
     int id;
     // A failed lookup breaks out with id still holding the ID just tried, so the code after the
     // block names that view.
     missingId: {
       id = ViewIds.first_button;
       Button firstButton = ViewBindings.findChildViewById(rootView, id);
       if (firstButton == null) {
         break missingId;
       }

       id = ViewIds.second_button;
       Button secondButton = ViewBindings.findChildViewById(rootView, id);
       if (secondButton == null) {
         break missingId;
       }

       id = ViewIds.text_view;
       TextView textView = ViewBindings.findChildViewById(rootView, id);
       if (textView == null) {
         break missingId;
       }

       // The cast throws ClassCastException unless the layout's root element is a LinearLayout.
       return new ButtonPanelBinding((LinearLayout) rootView, firstButton, secondButton, textView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
