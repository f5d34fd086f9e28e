/*
 * Holds the onboarding layout's root FrameLayout and its six required child views as final fields,
 * so callers work with typed references instead of repeated id lookups. Both inflate overloads
 * build the view tree and hand it to bind. bind resolves the children in a fixed order and throws
 * on the first one absent, and it can also be called alone on a tree inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.onboarding.
 */
public final class OnboardingBinding {
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final LinearLayout container;

   @NonNull
   public final ViewPager viewPager;

   @NonNull
   public final TabLayout tabLayout;

   @NonNull
   public final Button skipButton;

   @NonNull
   public final Button finishButton;

   @NonNull
   public final View statusBarView;

   /**
    * Stores the views as given without checking them; bind is the usual caller and only passes
    * views it has already found.
    */
   public OnboardingBinding(@NonNull FrameLayout root, @NonNull LinearLayout container, @NonNull ViewPager viewPager, @NonNull TabLayout tabLayout, @NonNull Button skipButton, @NonNull Button finishButton, @NonNull View statusBarView) {
     this.root = root;
     this.container = container;
     this.viewPager = viewPager;
     this.tabLayout = tabLayout;
     this.skipButton = skipButton;
     this.finishButton = finishButton;
     this.statusBarView = statusBarView;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
     // Passes a null parent, so the root is returned detached with no layout params from a
     // container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot is always false so inflate returns the layout's own root; attaching is done
     // afterwards by addView, and a given parent otherwise only supplies layout params.
     View root = inflater.inflate(Layouts.onboarding, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static OnboardingBinding bind(@NonNull View rootView) {
     int id;
     // id is set before each search, so a break leaves it on the first missing view: if container
     // is found but viewPager is not, the message names viewPager and the later four are never
     // searched.
     missingId: {
       id = ViewIds.container;
       LinearLayout container = ViewBindings.findChildViewById(rootView, id);
       if (container == null) {
         break missingId;
       }

       id = ViewIds.viewPager;
       ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
       if (viewPager == null) {
         break missingId;
       }

       id = ViewIds.tabLayout;
       TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
       if (tabLayout == null) {
         break missingId;
       }

       id = ViewIds.skipButton;
       Button skipButton = ViewBindings.findChildViewById(rootView, id);
       if (skipButton == null) {
         break missingId;
       }

       id = ViewIds.finishButton;
       Button finishButton = ViewBindings.findChildViewById(rootView, id);
       if (finishButton == null) {
         break missingId;
       }

       id = ViewIds.statusBarView;
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       // Reached only when all six lookups succeed; the cast throws ClassCastException if rootView
       // is not a FrameLayout.
       return new OnboardingBinding((FrameLayout) rootView, container, viewPager, tabLayout, skipButton, finishButton, statusBarView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
