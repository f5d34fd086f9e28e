/*
 * Holds typed references to the views of Layouts.features. Both inflate overloads build the tree
 * and pass it to bind. bind looks up each required child by ID and throws if one is absent, and it
 * also works on a tree inflated elsewhere. The object keeps no state beyond these final references
 * to one tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.features.
 */
public final class FeaturesBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final View statusBarColorBg;

   @NonNull
   public final DrawerLayout drawerLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final View navBarColorBg;

   public FeaturesBinding(@NonNull LinearLayout root, @NonNull View statusBarColorBg, @NonNull DrawerLayout drawerLayout, @NonNull Toolbar toolbar, @NonNull View navBarColorBg) {
     this.root = root;
     this.statusBarColorBg = statusBarColorBg;
     this.drawerLayout = drawerLayout;
     this.toolbar = toolbar;
     this.navBarColorBg = navBarColorBg;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static FeaturesBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Passing parent while leaving attach false still lets the inflater give root layout params
     // from parent. The addView below does the attaching, so parent must be non-null whenever
     // attachToParent is true.
     View root = inflater.inflate(Layouts.features, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FeaturesBinding bind(@NonNull View rootView) {
     int id;
     // id is set before every lookup, so after a break it names the first missing view in the
     // order statusBarColorBg, drawerLayout, toolbar, navBarColorBg.
     missingId: {
       id = ViewIds.statusBarColorBg;
       View statusBarColorBg = ViewBindings.findChildViewById(rootView, id);
       if (statusBarColorBg == null) {
         break missingId;
       }

       id = ViewIds.drawerLayout;
       DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
       if (drawerLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.navBarColorBg;
       View navBarColorBg = ViewBindings.findChildViewById(rootView, id);
       if (navBarColorBg == null) {
         break missingId;
       }

       // Reached only when all four views were found; the cast throws ClassCastException if the
       // root is not a LinearLayout.
       return new FeaturesBinding((LinearLayout) rootView, statusBarColorBg, drawerLayout, toolbar, navBarColorBg);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
