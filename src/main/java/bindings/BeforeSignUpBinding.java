/*
 * Binds the small screen shown before sign-up: a LinearLayout root and five required children.
 * inflate builds Layouts.before_sign_up and passes the root to bind. bind finds each child by id
 * in a fixed order, throws a NullPointerException naming the first one absent, and otherwise
 * builds the binding with the root cast to LinearLayout.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.before_sign_up: the screen before sign-up.
 */
public final class BeforeSignUpBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout leftLayout;

   @NonNull
   public final LinearLayout rightLayout;

   @NonNull
   public final Button continueButton;

   /**
    * Assigns the six references without checks. bind supplies them only after confirming none is
    * null.
    */
   public BeforeSignUpBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout, @NonNull Button continueButton) {
     this.root = root;
     this.contentLayout = contentLayout;
     this.toolbar = toolbar;
     this.leftLayout = leftLayout;
     this.rightLayout = rightLayout;
     this.continueButton = continueButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static BeforeSignUpBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static BeforeSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Attach is false so that inflate returns the new root rather than parent. With
     // attachToParent true, parent must be non-null for the addView below.
     View root = inflater.inflate(Layouts.before_sign_up, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static BeforeSignUpBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.contentLayout;
       LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.leftLayout;
       LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
       if (leftLayout == null) {
         break missingId;
       }

       id = ViewIds.rightLayout;
       LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
       if (rightLayout == null) {
         break missingId;
       }

       id = ViewIds.continueButton;
       Button continueButton = ViewBindings.findChildViewById(rootView, id);
       if (continueButton == null) {
         break missingId;
       }

       // Reached only when all five lookups returned views. The root cast throws
       // ClassCastException if the layout's top view is not a LinearLayout.
       return new BeforeSignUpBinding((LinearLayout) rootView, contentLayout, toolbar, leftLayout, rightLayout, continueButton);
     }
     // Example: contentLayout and toolbar are found but leftLayout is absent. The third lookup
     // fails and the message names leftLayout's resource.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
