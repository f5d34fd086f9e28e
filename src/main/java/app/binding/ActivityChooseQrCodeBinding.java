/*
 * Wraps the QR-code choice screen: a toolbar, a list and a next button, with the root itself
 * exposed as contentLayout. Both inflate overloads end in bind, which looks up the three children
 * by id, casts the root for contentLayout, and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_choose_qr_code. contentLayout is the root itself.
 */
public final class ActivityChooseQrCodeBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final Button nextButton;

   /**
    * No checks are made here; bind supplies values it has already checked.
    */
   public ActivityChooseQrCodeBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView, @NonNull Button nextButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.contentLayout = contentLayout;
     this.recyclerView = recyclerView;
     this.nextButton = nextButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityChooseQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityChooseQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflates without attaching so the layout's own root reaches bind; parent must be non-null
     // when attachToParent is true.
     View root = inflater.inflate(Layouts.activity_choose_qr_code, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityChooseQrCodeBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // contentLayout is the root cast, not a lookup, so root and contentLayout are the same
       // object; a root that is not a LinearLayout throws ClassCastException here, after toolbar
       // has been found.
       LinearLayout contentLayout = (LinearLayout) rootView;

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       return new ActivityChooseQrCodeBinding((LinearLayout) rootView, toolbar, contentLayout, recyclerView, nextButton);
     }
     // id still holds the last lookup started, so the message names the first child missing, for
     // example nextButton when only it is absent.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
