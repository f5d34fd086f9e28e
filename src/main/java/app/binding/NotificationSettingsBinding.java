/*
 * Binds the notification settings layout: a LinearLayout root with a toolbar, three AppCompat
 * switches and a save button. Both inflate overloads end in bind, which looks up the five
 * descendants in a fixed order and stops at the first one missing. That view is then named by
 * resource name in the thrown exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.notification_settings.
 */
public final class NotificationSettingsBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   /**
    * SwitchCompat from AppCompat. A platform Switch with this id would make the typed assignment
    * in bind throw ClassCastException.
    */
   @NonNull
   public final SwitchCompat switchAll;

   @NonNull
   public final SwitchCompat switchAdvisories;

   @NonNull
   public final SwitchCompat switchPromos;

   @NonNull
   public final Button buttonSave;

   /**
    * The three switch parameters share a type, so their order must match the fields; bind passes
    * them as all, advisories, promos.
    */
   public NotificationSettingsBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull SwitchCompat switchAll, @NonNull SwitchCompat switchAdvisories, @NonNull SwitchCompat switchPromos, @NonNull Button buttonSave) {
     this.root = root;
     this.toolbar = toolbar;
     this.switchAll = switchAll;
     this.switchAdvisories = switchAdvisories;
     this.switchPromos = switchPromos;
     this.buttonSave = buttonSave;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflates against the parent for layout params without attaching, so bind sees the layout's
     // own root; a non-null parent is needed when attachToParent is true.
     View root = inflater.inflate(Layouts.notification_settings, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static NotificationSettingsBinding bind(@NonNull View rootView) {
     int id;
     // Each failed lookup breaks out of this block with id holding the id it tried, so the
     // exception names only the first missing view.
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.switchAll;
       SwitchCompat switchAll = ViewBindings.findChildViewById(rootView, id);
       if (switchAll == null) {
         break missingId;
       }

       id = ViewIds.switchAdvisories;
       SwitchCompat switchAdvisories = ViewBindings.findChildViewById(rootView, id);
       if (switchAdvisories == null) {
         break missingId;
       }

       id = ViewIds.switchPromos;
       SwitchCompat switchPromos = ViewBindings.findChildViewById(rootView, id);
       if (switchPromos == null) {
         break missingId;
       }

       // Checked last, so if the save button and a switch are both missing, only the switch is
       // reported.
       id = ViewIds.buttonSave;
       Button buttonSave = ViewBindings.findChildViewById(rootView, id);
       if (buttonSave == null) {
         break missingId;
       }

       // The cast requires the inflated root to be a LinearLayout.
       return new NotificationSettingsBinding((LinearLayout) rootView, toolbar, switchAll, switchAdvisories, switchPromos, buttonSave);
     }
     // getResourceName gives the id in package:id/entry form for the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
