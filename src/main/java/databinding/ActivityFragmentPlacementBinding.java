/*
 * Binds the terms screen whose root is a FrameLayout holding a DrawerLayout, a main LinearLayout,
 * a toolbar, title and subtitle texts, a WebView, a check box and an accept button. inflate
 * creates the tree and passes its root to bind. bind resolves eight descendants in order, starting
 * with the drawer, and throws a NullPointerException naming the first missing id. Only after all
 * are found is the root cast to FrameLayout and the instance built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_fragment_placement.
 */
public final class ActivityFragmentPlacementBinding {
   /**
    * Unlike the other bindings here, the root is a FrameLayout, so getRoot returns a FrameLayout.
    */
   @NonNull
   public final FrameLayout root;

   /**
    * Found by id beneath the root, so it is a separate view from root.
    */
   @NonNull
   public final DrawerLayout drawerLayout;

   @NonNull
   public final LinearLayout mainLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   /**
    * Required; bind fails when the layout lacks a WebView with this id.
    */
   @NonNull
   public final WebView webView;

   @NonNull
   public final CheckBox tcCheckBox;

   @NonNull
   public final Button acceptButton;

   /**
    * Takes references as given; the views are only guaranteed present and correctly typed when
    * created through bind.
    */
   public ActivityFragmentPlacementBinding(@NonNull FrameLayout root, @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout mainLayout, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull WebView webView, @NonNull CheckBox tcCheckBox, @NonNull Button acceptButton) {
     this.root = root;
     this.drawerLayout = drawerLayout;
     this.mainLayout = mainLayout;
     this.toolbar = toolbar;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.webView = webView;
     this.tcCheckBox = tcCheckBox;
     this.acceptButton = acceptButton;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityFragmentPlacementBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Inflation never attaches on its own; a true attachToParent with a null parent throws at
    * addView.
    */
   @NonNull
   public static ActivityFragmentPlacementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_fragment_placement, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Root must be a FrameLayout containing all eight ids; searching starts with the drawer and
    * ends with the accept button.
    */
   @NonNull
   public static ActivityFragmentPlacementBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // drawerLayout is looked up first, so if it is absent it is the id reported even when later
       // views are missing too.
       id = ViewIds.drawerLayout;
       DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
       if (drawerLayout == null) {
         break missingId;
       }

       id = ViewIds.mainLayout;
       LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
       if (mainLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.subtitleText;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = ViewIds.webView;
       WebView webView = ViewBindings.findChildViewById(rootView, id);
       if (webView == null) {
         break missingId;
       }

       id = ViewIds.tcCheckBox;
       CheckBox tcCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (tcCheckBox == null) {
         break missingId;
       }

       id = ViewIds.acceptButton;
       Button acceptButton = ViewBindings.findChildViewById(rootView, id);
       if (acceptButton == null) {
         break missingId;
       }

       // A root that is not a FrameLayout throws ClassCastException here rather than a missing-id
       // error.
       return new ActivityFragmentPlacementBinding((FrameLayout) rootView, drawerLayout, mainLayout, toolbar, titleText, subtitleText, webView, tcCheckBox, acceptButton);
     }
     // Converts the failed id to its resource name for the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
