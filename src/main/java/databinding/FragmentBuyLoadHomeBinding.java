/*
 * Binds Layouts.fragment_buy_load_home, a NestedScrollView root holding two LinearLayout sections
 * and three RecyclerViews. inflate builds the tree and passes its root to bind. bind resolves the
 * five children in order: categoriesSection, rvCategories, rvProviders, favoritesSection,
 * rvFavorites. It stops at the first that is absent and throws a NullPointerException naming it.
 * Otherwise it returns a binding whose fields all refer to views that were found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.fragment_buy_load_home.
 */
public final class FragmentBuyLoadHomeBinding {
   /**
    * Typed as the androidx NestedScrollView because bind casts the inflated root to that class.
    */
   @NonNull
   public final NestedScrollView root;

   @NonNull
   public final LinearLayout categoriesSection;

   /**
    * The three RecyclerView fields are only references; no adapter or layout manager is set by
    * this binding.
    */
   @NonNull
   public final RecyclerView rvCategories;

   @NonNull
   public final RecyclerView rvProviders;

   @NonNull
   public final LinearLayout favoritesSection;

   @NonNull
   public final RecyclerView rvFavorites;

   public FragmentBuyLoadHomeBinding(@NonNull NestedScrollView root, @NonNull LinearLayout categoriesSection, @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvProviders, @NonNull LinearLayout favoritesSection, @NonNull RecyclerView rvFavorites) {
     this.root = root;
     this.categoriesSection = categoriesSection;
     this.rvCategories = rvCategories;
     this.rvProviders = rvProviders;
     this.favoritesSection = favoritesSection;
     this.rvFavorites = rvFavorites;
   }

   @NonNull
   public NestedScrollView getRoot() {
     return root;
   }

   @NonNull
   public static FragmentBuyLoadHomeBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentBuyLoadHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent, if given, only supplies layout params; attaching is done below, and with
     // attachToParent true a null parent throws NullPointerException at addView.
     View root = inflater.inflate(Layouts.fragment_buy_load_home, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentBuyLoadHomeBinding bind(@NonNull View rootView) {
     // id tracks the lookup in progress, so after a break it names the missing view; e.g. with
     // both sections and rvCategories present but rvProviders absent, the message names
     // rvProviders.
     int id;
     missingId: {
       id = ViewIds.categoriesSection;
       LinearLayout categoriesSection = ViewBindings.findChildViewById(rootView, id);
       if (categoriesSection == null) {
         break missingId;
       }

       id = ViewIds.rvCategories;
       RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
       if (rvCategories == null) {
         break missingId;
       }

       id = ViewIds.rvProviders;
       RecyclerView rvProviders = ViewBindings.findChildViewById(rootView, id);
       if (rvProviders == null) {
         break missingId;
       }

       id = ViewIds.favoritesSection;
       LinearLayout favoritesSection = ViewBindings.findChildViewById(rootView, id);
       if (favoritesSection == null) {
         break missingId;
       }

       id = ViewIds.rvFavorites;
       RecyclerView rvFavorites = ViewBindings.findChildViewById(rootView, id);
       if (rvFavorites == null) {
         break missingId;
       }

       // Only reached once all five lookups succeed; a root that is not a NestedScrollView throws
       // ClassCastException here.
       return new FragmentBuyLoadHomeBinding((NestedScrollView) rootView, categoriesSection, rvCategories, rvProviders, favoritesSection, rvFavorites);
     }
     // getResourceName turns the failed numeric id into its resource name for the exception
     // message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
