/*
 * Wraps the biometrics-settings view tree and exposes its required child views as final fields.
 * Either inflate builds the tree from Layouts.activity_biometrics_settings and passes it to bind,
 * or a caller that already holds the root view calls bind directly. bind looks up each child by id
 * and stops at the first one it cannot find. The object only keeps references and never changes a
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_biometrics_settings.
 */
public final class ActivityBiometricsSettingsBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final View statusBarHeader;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout fingerprintLoginLayout;

   @NonNull
   public final SwitchCompat fingerprintLoginSwitch;

   @NonNull
   public final View statusBarFooter;

   /**
    * Stores the views as given, with no null or type checks; bind is the path that enforces both
    * before calling this.
    */
   public ActivityBiometricsSettingsBinding(@NonNull LinearLayout root, @NonNull View statusBarHeader, @NonNull Toolbar toolbar, @NonNull LinearLayout fingerprintLoginLayout, @NonNull SwitchCompat fingerprintLoginSwitch, @NonNull View statusBarFooter) {
     this.root = root;
     this.statusBarHeader = statusBarHeader;
     this.toolbar = toolbar;
     this.fingerprintLoginLayout = fingerprintLoginLayout;
     this.fingerprintLoginSwitch = fingerprintLoginSwitch;
     this.statusBarFooter = statusBarFooter;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityBiometricsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityBiometricsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // parent is passed only so the inflater can build layout params for the root, while
     // attachToRoot stays false so the call returns the inflated root itself rather than parent;
     // attaching is done by hand below. parent must be non-null whenever attachToParent is true.
     View root = inflater.inflate(Layouts.activity_biometrics_settings, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityBiometricsSettingsBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the lookup in progress, so breaking out leaves it naming the first missing
     // view: if both toolbar and statusBarFooter are absent, toolbar is reported because it is
     // checked first.
     missingId: {
       id = ViewIds.statusBarHeader;
       View statusBarHeader = ViewBindings.findChildViewById(rootView, id);
       if (statusBarHeader == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.fingerprintLoginLayout;
       LinearLayout fingerprintLoginLayout = ViewBindings.findChildViewById(rootView, id);
       if (fingerprintLoginLayout == null) {
         break missingId;
       }

       id = ViewIds.fingerprintLoginSwitch;
       SwitchCompat fingerprintLoginSwitch = ViewBindings.findChildViewById(rootView, id);
       if (fingerprintLoginSwitch == null) {
         break missingId;
       }

       id = ViewIds.statusBarFooter;
       View statusBarFooter = ViewBindings.findChildViewById(rootView, id);
       if (statusBarFooter == null) {
         break missingId;
       }

       return new ActivityBiometricsSettingsBinding((LinearLayout) rootView, statusBarHeader, toolbar, fingerprintLoginLayout, fingerprintLoginSwitch, statusBarFooter);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
