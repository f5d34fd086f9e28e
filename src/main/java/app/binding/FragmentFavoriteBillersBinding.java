/*
 * Binds Layouts.fragment_favorite_billers, whose FrameLayout root holds a RecyclerView and a
 * TextView named emptyText. inflate builds the tree and bind resolves both children, throwing if
 * either is missing. The fields are plain final references with no further logic.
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

import androidx.recyclerview.widget.RecyclerView;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.fragment_favorite_billers: a list of favorite billers, or a note when there are none.
 */
public final class FragmentFavoriteBillersBinding {
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final TextView emptyText;

   public FragmentFavoriteBillersBinding(@NonNull FrameLayout root, @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
     this.root = root;
     this.recyclerView = recyclerView;
     this.emptyText = emptyText;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static FragmentFavoriteBillersBinding inflate(@NonNull LayoutInflater inflater) {
     // Convenience overload: it inflates without a parent, so the root gets no layout params until
     // the caller adds it somewhere.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentFavoriteBillersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.fragment_favorite_billers, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentFavoriteBillersBinding bind(@NonNull View rootView) {
     int id;
     // Lookups run recyclerView first, then emptyText. A break leaves id on whichever was missing,
     // and the code below turns it into the exception message.
     missingId: {
       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ViewIds.emptyText;
       TextView emptyText = ViewBindings.findChildViewById(rootView, id);
       if (emptyText == null) {
         break missingId;
       }

       // The root is cast to FrameLayout; any other root type throws ClassCastException.
       return new FragmentFavoriteBillersBinding((FrameLayout) rootView, recyclerView, emptyText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
