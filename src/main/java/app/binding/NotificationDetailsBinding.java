/*
 * Binds the notification details layout: a LinearLayout root with a status bar view, toolbar,
 * title, date, body, action button and footer. Both inflate overloads end in bind, which looks up
 * the seven descendants in a fixed order. The first missing one stops the search and is named by
 * resource name in a NullPointerException, and the root must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.notification_details.
 */
public final class NotificationDetailsBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Declared as plain View, so any widget type with this id satisfies bind; only its presence is
    * checked.
    */
   @NonNull
   public final View statusBarView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView dateText;

   @NonNull
   public final TextView bodyText;

   @NonNull
   public final Button actionButton;

   /**
    * Also a plain View; any element carrying this id is accepted.
    */
   @NonNull
   public final View footer;

   /**
    * Stores the views as given; bind is the only path shown that checks each one is present before
    * calling this.
    */
   public NotificationDetailsBinding(@NonNull LinearLayout root, @NonNull View statusBarView, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView dateText, @NonNull TextView bodyText, @NonNull Button actionButton, @NonNull View footer) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.titleText = titleText;
     this.dateText = dateText;
     this.bodyText = bodyText;
     this.actionButton = actionButton;
     this.footer = footer;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static NotificationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static NotificationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent is passed for layout params only; attaching is done below by addView, which
     // needs a non-null parent when attachToParent is true.
     View root = inflater.inflate(Layouts.notification_details, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static NotificationDetailsBinding bind(@NonNull View rootView) {
     int id;
     // A failed lookup breaks out of this labelled block with id still set to the id it tried, so
     // the message names the first missing view, starting from statusBarView.
     missingId: {
       id = ViewIds.statusBarView;
       // A plain View lookup never fails on type, only on an absent id, unlike the typed lookups
       // that follow.
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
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

       id = ViewIds.dateText;
       TextView dateText = ViewBindings.findChildViewById(rootView, id);
       if (dateText == null) {
         break missingId;
       }

       id = ViewIds.bodyText;
       TextView bodyText = ViewBindings.findChildViewById(rootView, id);
       if (bodyText == null) {
         break missingId;
       }

       // The element with this id must be a Button or a subclass, or the typed assignment throws
       // ClassCastException instead of the missing-view exception.
       id = ViewIds.actionButton;
       Button actionButton = ViewBindings.findChildViewById(rootView, id);
       if (actionButton == null) {
         break missingId;
       }

       id = ViewIds.footer;
       View footer = ViewBindings.findChildViewById(rootView, id);
       if (footer == null) {
         break missingId;
       }

       // Reached only when all seven lookups succeeded; the cast requires the inflated root to be
       // a LinearLayout.
       return new NotificationDetailsBinding((LinearLayout) rootView, statusBarView, toolbar, titleText, dateText, bodyText, actionButton, footer);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
