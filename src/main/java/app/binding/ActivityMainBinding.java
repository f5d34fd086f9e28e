/*
 * Gathers the main screen's toolbar, top bar, navigation container, bottom navigation and scan
 * button into typed fields over a FrameLayout root. The inflate overloads create the tree and pass
 * its root to bind. bind requires each child in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Once built, the object only hands out these references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_main.
 */
public final class ActivityMainBinding {
   /**
    * A FrameLayout here, unlike the LinearLayout roots of the other bindings; getRoot returns this
    * type.
    */
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout topBar;

   @NonNull
   public final Button topBarButton;

   @NonNull
   public final LinearLayout navigationContainer;

   @NonNull
   public final BottomNavigationView bottomNavigation;

   /**
    * ViewIds.scanButton is also read by ActivityPayMainBinding, as a Button there; each binding
    * casts the lookup result to the type its own layout uses, and a mismatch throws
    * ClassCastException.
    */
   @NonNull
   public final ImageButton scanButton;

   public ActivityMainBinding(@NonNull FrameLayout root, @NonNull Toolbar toolbar, @NonNull LinearLayout topBar, @NonNull Button topBarButton, @NonNull LinearLayout navigationContainer, @NonNull BottomNavigationView bottomNavigation, @NonNull ImageButton scanButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.topBar = topBar;
     this.topBarButton = topBarButton;
     this.navigationContainer = navigationContainer;
     this.bottomNavigation = bottomNavigation;
     this.scanButton = scanButton;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   /**
    * Delegates with a null parent and no attachment.
    */
   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_main, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Each of the six lookups sets id first, so the error after a break names the missing view.
    */
   @NonNull
   public static ActivityMainBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.topBar;
       LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
       if (topBar == null) {
         break missingId;
       }

       id = ViewIds.topBarButton;
       Button topBarButton = ViewBindings.findChildViewById(rootView, id);
       if (topBarButton == null) {
         break missingId;
       }

       id = ViewIds.navigationContainer;
       LinearLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
       if (navigationContainer == null) {
         break missingId;
       }

       id = ViewIds.bottomNavigation;
       BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
       if (bottomNavigation == null) {
         break missingId;
       }

       id = ViewIds.scanButton;
       ImageButton scanButton = ViewBindings.findChildViewById(rootView, id);
       if (scanButton == null) {
         break missingId;
       }

       // Throws ClassCastException if the root passed to bind is not a FrameLayout.
       return new ActivityMainBinding((FrameLayout) rootView, toolbar, topBar, topBarButton, navigationContainer, bottomNavigation, scanButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
