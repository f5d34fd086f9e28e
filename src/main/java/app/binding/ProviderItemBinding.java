/*
 * Binds a provider item: a FrameLayout root wrapping a LinearLayout with the provider's image and
 * name. inflate creates the tree and bind resolves the three children by id in order, throwing a
 * NullPointerException naming the first one absent. The instance only holds the four references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.provider_item.
 */
public final class ProviderItemBinding {
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final LinearLayout providerLayout;

   @NonNull
   public final ImageView providerImage;

   @NonNull
   public final TextView providerNameText;

   /**
    * Arguments follow bind's lookup order; root is the outer FrameLayout, not providerLayout.
    */
   public ProviderItemBinding(@NonNull FrameLayout root, @NonNull LinearLayout providerLayout, @NonNull ImageView providerImage, @NonNull TextView providerNameText) {
     this.root = root;
     this.providerLayout = providerLayout;
     this.providerImage = providerImage;
     this.providerNameText = providerNameText;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static ProviderItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ProviderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Kept unattached so bind gets the item's own root; a given parent only sets layout params
     // unless attachToParent asks for addView.
     View root = inflater.inflate(Layouts.provider_item, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ProviderItemBinding bind(@NonNull View rootView) {
     int id;
     // findChildViewById searches below rootView, so views nested inside providerLayout are found
     // even though they are not direct children of the root.
     missingId: {
       id = ViewIds.providerLayout;
       LinearLayout providerLayout = ViewBindings.findChildViewById(rootView, id);
       if (providerLayout == null) {
         break missingId;
       }

       id = ViewIds.providerImage;
       ImageView providerImage = ViewBindings.findChildViewById(rootView, id);
       if (providerImage == null) {
         break missingId;
       }

       id = ViewIds.providerNameText;
       TextView providerNameText = ViewBindings.findChildViewById(rootView, id);
       if (providerNameText == null) {
         break missingId;
       }

       // Reached when all three are found; rootView must be a FrameLayout or the cast throws
       // ClassCastException.
       return new ProviderItemBinding((FrameLayout) rootView, providerLayout, providerImage, providerNameText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
