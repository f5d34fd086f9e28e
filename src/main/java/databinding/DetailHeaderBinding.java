/*
 * Holds typed references to the root LinearLayout and two TextViews of Layouts.detail_header. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each child by id in a
 * fixed order and builds the binding only when every view is found. If one is missing, it throws
 * and names the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.detail_header: one label over its value in a details list.
 */
public final class DetailHeaderBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final TextView valueView;

   public DetailHeaderBinding(@NonNull LinearLayout root, @NonNull TextView titleView, @NonNull TextView valueView) {
     this.root = root;
     this.titleView = titleView;
     this.valueView = valueView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent, when given, only supplies layout params here because attaching is done by hand
     // below; with attachToParent true and a null parent, addView throws NullPointerException.
     View root = inflater.inflate(Layouts.detail_header, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DetailHeaderBinding bind(@NonNull View rootView) {
     // id always holds the id of the current lookup, so after a break it names the absent view;
     // e.g. with titleView found and valueView absent, the message carries valueView's resource
     // name.
     int id;
     missingId: {
       id = ViewIds.titleView;
       TextView titleView = ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }

       id = ViewIds.valueView;
       TextView valueView = ViewBindings.findChildViewById(rootView, id);
       if (valueView == null) {
         break missingId;
       }

       // The root is cast, not searched for, so a root that is not a LinearLayout throws
       // ClassCastException here.
       return new DetailHeaderBinding((LinearLayout) rootView, titleView, valueView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
