/*
 * Binds the Layouts.app_bar_toolbar tree, whose root is an AppBarLayout, to its one required
 * toolbar view. inflate builds the tree and calls bind, and bind throws with the id's name if the
 * toolbar is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.app_bar_toolbar: an app bar holding a toolbar, included by screens.
 */
public final class AppBarToolbarBinding {
   @NonNull
   public final AppBarLayout root;

   @NonNull
   public final Toolbar toolbar;

   public AppBarToolbarBinding(@NonNull AppBarLayout root, @NonNull Toolbar toolbar) {
     this.root = root;
     this.toolbar = toolbar;
   }

   @NonNull
   public AppBarLayout getRoot() {
     return root;
   }

   @NonNull
   public static AppBarToolbarBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static AppBarToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflates without attaching, so parent only lends layout params; when attachToParent is
     // true, parent must be non-null for the addView below.
     View root = inflater.inflate(Layouts.app_bar_toolbar, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static AppBarToolbarBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // The only lookup, so any failure message names this id.
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // The cast throws ClassCastException unless the layout's root is an AppBarLayout.
       return new AppBarToolbarBinding((AppBarLayout) rootView, toolbar);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
