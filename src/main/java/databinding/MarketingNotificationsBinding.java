/*
 * Exposes the views of the inflated marketing_notifications tree as final fields, after checking
 * that every one of them exists. inflate creates the tree and can add it to a parent, then calls
 * bind. bind looks up nine children in a fixed order and either returns a fully populated binding
 * or throws for the first ID it cannot find. The binding keeps only view references; reading,
 * changing or saving the switch states is left to whoever holds it.
 */
package databinding;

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

import com.google.android.material.appbar.AppBarLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.marketing_notifications.
 */
public final class MarketingNotificationsBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final AppBarLayout appBar;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final SwitchCompat switchAll;

   @NonNull
   public final SwitchCompat switchSms;

   @NonNull
   public final SwitchCompat switchEmail;

   @NonNull
   public final SwitchCompat switchPromos;

   @NonNull
   public final LinearLayout devLayout;

   @NonNull
   public final SwitchCompat switchDev;

   @NonNull
   public final Button saveButton;

   public MarketingNotificationsBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar, @NonNull SwitchCompat switchAll, @NonNull SwitchCompat switchSms, @NonNull SwitchCompat switchEmail, @NonNull SwitchCompat switchPromos, @NonNull LinearLayout devLayout, @NonNull SwitchCompat switchDev, @NonNull Button saveButton) {
     this.root = root;
     this.appBar = appBar;
     this.toolbar = toolbar;
     this.switchAll = switchAll;
     this.switchSms = switchSms;
     this.switchEmail = switchEmail;
     this.switchPromos = switchPromos;
     this.devLayout = devLayout;
     this.switchDev = switchDev;
     this.saveButton = saveButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static MarketingNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
     // Convenience overload: the result is detached, and the caller must add it to a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static MarketingNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot stays false so the inflater returns the marketing_notifications root and not
     // parent; the optional addView below does the attaching.
     View root = inflater.inflate(Layouts.marketing_notifications, parent, false);
     if (attachToParent) {
       // A true attachToParent together with a null parent throws NullPointerException here.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static MarketingNotificationsBinding bind(@NonNull View rootView) {
     // Holds the ID currently being looked up, so the code after the labeled block knows which
     // view was missing.
     int id;
     missingId: {
       // Lookups run top to bottom, and the first null stops the rest: if appBar and saveButton
       // are both absent, only appBar is reported.
       id = ViewIds.appBar;
       AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
       if (appBar == null) {
         break missingId;
       }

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

       id = ViewIds.switchSms;
       SwitchCompat switchSms = ViewBindings.findChildViewById(rootView, id);
       if (switchSms == null) {
         break missingId;
       }

       id = ViewIds.switchEmail;
       SwitchCompat switchEmail = ViewBindings.findChildViewById(rootView, id);
       if (switchEmail == null) {
         break missingId;
       }

       id = ViewIds.switchPromos;
       SwitchCompat switchPromos = ViewBindings.findChildViewById(rootView, id);
       if (switchPromos == null) {
         break missingId;
       }

       // devLayout and switchDev are as mandatory as the other switches; bind never returns a
       // binding without them.
       id = ViewIds.devLayout;
       LinearLayout devLayout = ViewBindings.findChildViewById(rootView, id);
       if (devLayout == null) {
         break missingId;
       }

       id = ViewIds.switchDev;
       SwitchCompat switchDev = ViewBindings.findChildViewById(rootView, id);
       if (switchDev == null) {
         break missingId;
       }

       id = ViewIds.saveButton;
       Button saveButton = ViewBindings.findChildViewById(rootView, id);
       if (saveButton == null) {
         break missingId;
       }

       // rootView must itself be the LinearLayout root; passing a view that only contains it fails
       // this cast.
       return new MarketingNotificationsBinding((LinearLayout) rootView, appBar, toolbar, switchAll, switchSms, switchEmail, switchPromos, devLayout, switchDev, saveButton);
     }
     // getResourceName turns the int left in id into a readable name, which the exception message
     // appends.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
