/*
 * Holds the card's root and its three child views once bind has found each of them under the
 * inflated image_item root. Either inflate overload builds the tree and defers to bind. bind
 * either returns a complete binding or throws, so no field is ever left null.
 */
package databinding;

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
 * Binding for Layouts.image_item: one promo card.
 */
public final class ImageItemBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final TextView nameView;

   @NonNull
   public final TextView valueView;

   public ImageItemBinding(@NonNull LinearLayout root, @NonNull ImageView imageView, @NonNull TextView nameView, @NonNull TextView valueView) {
     this.root = root;
     this.imageView = imageView;
     this.nameView = nameView;
     this.valueView = valueView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ImageItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.image_item, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     // bind runs after any addView, so if a child is missing the exception comes only after the
     // card has already been added to parent.
     return bind(root);
   }

   @NonNull
   public static ImageItemBinding bind(@NonNull View rootView) {
     int id;
     // Labeled block: a failed lookup breaks out to the throw below and skips the constructor.
     missingId: {
       id = ViewIds.imageView;
       ImageView imageView = ViewBindings.findChildViewById(rootView, id);
       if (imageView == null) {
         break missingId;
       }

       id = ViewIds.nameView;
       TextView nameView = ViewBindings.findChildViewById(rootView, id);
       if (nameView == null) {
         break missingId;
       }

       id = ViewIds.valueView;
       TextView valueView = ViewBindings.findChildViewById(rootView, id);
       if (valueView == null) {
         break missingId;
       }

       return new ImageItemBinding((LinearLayout) rootView, imageView, nameView, valueView);
     }
     // Turns the numeric ID left in id into its resource name, in the package:id/entry form, for
     // the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
