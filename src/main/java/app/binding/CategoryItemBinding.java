/*
 * Binds the single row view of Layouts.category_item. Its root must be a FrameLayout, and it holds
 * one required TextView, categoryText, which bind looks up by id and which throws if absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.category_item.
 */
public final class CategoryItemBinding {
   /**
    * The view given to bind, cast to FrameLayout. A root of another class throws a
    * ClassCastException.
    */
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final TextView categoryText;

   public CategoryItemBinding(@NonNull FrameLayout root, @NonNull TextView categoryText) {
     this.root = root;
     this.categoryText = categoryText;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater never attaches the row; parent must be non-null when attachToParent is true,
     // since addView is called on it.
     View root = inflater.inflate(Layouts.category_item, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static CategoryItemBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // The only lookup. findChildViewById skips the root, so categoryText must be a descendant,
       // not the root itself.
       id = ViewIds.categoryText;
       TextView categoryText = ViewBindings.findChildViewById(rootView, id);
       if (categoryText == null) {
         break missingId;
       }

       return new CategoryItemBinding((FrameLayout) rootView, categoryText);
     }
     // Reached only when categoryText was missing; id holds its id for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
