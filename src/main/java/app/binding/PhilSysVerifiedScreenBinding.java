/*
 * Binds the verified-ID screen: a LinearLayout root with an included toolbar layout, a list, and
 * cancel and confirm buttons. bind finds each child by id in order and throws on the first absent.
 * The toolbar is found as a plain view and then handed to AppBarToolbarBinding.bind, so it is
 * exposed as a nested binding instead of a single view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.phil_sys_verified_screen: the verified national-ID details with confirm and
 * cancel.
 */
public final class PhilSysVerifiedScreenBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * A nested binding object rather than a view; reach the toolbar's own children through its
    * fields.
    */
   @NonNull
   public final AppBarToolbarBinding toolbarLayout;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final Button buttonCancel;

   @NonNull
   public final Button buttonConfirm;

   public PhilSysVerifiedScreenBinding(@NonNull LinearLayout root, @NonNull AppBarToolbarBinding toolbarLayout, @NonNull RecyclerView recyclerView, @NonNull Button buttonCancel, @NonNull Button buttonConfirm) {
     this.root = root;
     this.toolbarLayout = toolbarLayout;
     this.recyclerView = recyclerView;
     this.buttonCancel = buttonCancel;
     this.buttonConfirm = buttonConfirm;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static PhilSysVerifiedScreenBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PhilSysVerifiedScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.phil_sys_verified_screen, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PhilSysVerifiedScreenBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.toolbarLayout;
       // Looked up as a plain View because only its presence is checked here; its type is left to
       // AppBarToolbarBinding.
       View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
       if (toolbarLayoutView == null) {
         break missingId;
       }
       // Runs before the remaining lookups, so any failure inside the nested bind surfaces before
       // recyclerView or the buttons are searched.
       AppBarToolbarBinding toolbarLayout = AppBarToolbarBinding.bind(toolbarLayoutView);

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ViewIds.buttonCancel;
       Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
       if (buttonCancel == null) {
         break missingId;
       }

       id = ViewIds.buttonConfirm;
       Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
       if (buttonConfirm == null) {
         break missingId;
       }

       // Reached only when all four children were found; rootView must be a LinearLayout or the
       // cast throws.
       return new PhilSysVerifiedScreenBinding((LinearLayout) rootView, toolbarLayout, recyclerView, buttonCancel, buttonConfirm);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
