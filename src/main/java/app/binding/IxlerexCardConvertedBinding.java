/*
 * Binds a scrolling layout that holds a card number text and two buttons, one to continue and one
 * to change the card. Its root is a ScrollView, so after bind resolves the three children in
 * order, it casts the root to ScrollView before building the binding.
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

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.ixlerexCardConverted.
 */
public final class IxlerexCardConvertedBinding {
   @NonNull
   public final ScrollView root;

   @NonNull
   public final TextView cardNoText;

   @NonNull
   public final Button continueButton;

   @NonNull
   public final Button changeCardButton;

   public IxlerexCardConvertedBinding(@NonNull ScrollView root, @NonNull TextView cardNoText, @NonNull Button continueButton, @NonNull Button changeCardButton) {
     this.root = root;
     this.cardNoText = cardNoText;
     this.continueButton = continueButton;
     this.changeCardButton = changeCardButton;
   }

   @NonNull
   public ScrollView getRoot() {
     return root;
   }

   @NonNull
   public static IxlerexCardConvertedBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static IxlerexCardConvertedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent only supplies layout parameters; addView below attaches the tree, so
     // attachToParent set to true with a null parent fails there.
     View root = inflater.inflate(Layouts.ixlerexCardConverted, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static IxlerexCardConvertedBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.cardNoText;
       TextView cardNoText = ViewBindings.findChildViewById(rootView, id);
       if (cardNoText == null) {
         break missingId;
       }

       id = ViewIds.continueButton;
       Button continueButton = ViewBindings.findChildViewById(rootView, id);
       if (continueButton == null) {
         break missingId;
       }

       id = ViewIds.changeCardButton;
       Button changeCardButton = ViewBindings.findChildViewById(rootView, id);
       if (changeCardButton == null) {
         break missingId;
       }

       // All three children are non-null by this point; the layout's top element must be a
       // ScrollView, or this cast throws ClassCastException.
       return new IxlerexCardConvertedBinding((ScrollView) rootView, cardNoText, continueButton, changeCardButton);
     }
     // If cardNoText is found but continueButton is not, continueButton's ID is reported and
     // changeCardButton is never looked up.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
