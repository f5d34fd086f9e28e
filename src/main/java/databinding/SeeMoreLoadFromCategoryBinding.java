/*
 * Builds or wraps the see-more layout: a LinearLayout root holding one RecyclerView, reached
 * through inflate or bind. bind finds the RecyclerView below the root and throws a
 * NullPointerException naming its ID if it is absent; otherwise the binding holds both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.see_more_load_from_category.
 */
public final class SeeMoreLoadFromCategoryBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * No adapter or layout manager is set here; the code that uses this binding supplies them.
    */
   @NonNull
   public final RecyclerView recyclerView;

   public SeeMoreLoadFromCategoryBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView) {
     this.root = root;
     this.recyclerView = recyclerView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static SeeMoreLoadFromCategoryBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root gets no layout parameters from a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SeeMoreLoadFromCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The view is never attached during inflation; it is added by hand below when attachToParent
     // is true, which then needs a non-null parent.
     View root = inflater.inflate(Layouts.see_more_load_from_category, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SeeMoreLoadFromCategoryBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.recyclerView;
       // Searches below the root, so the root itself cannot be the RecyclerView.
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       // The cast assumes a LinearLayout root; any other root type fails with a
       // ClassCastException.
       return new SeeMoreLoadFromCategoryBinding((LinearLayout) rootView, recyclerView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
