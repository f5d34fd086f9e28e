/*
 * Connects the auto-debit enrollment details layout to typed view fields. inflate builds the view
 * tree and hands it to bind; a caller that already has a tree calls bind directly. bind finds each
 * required child by ID and builds the binding only when all six are present. The fields are final,
 * so a binding always points at the tree it was made from.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_ada_details: status icon and text over the enrollment's label/value rows.
 */
public final class ActivityAdaDetailsBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final ImageView statusIcon;

   @NonNull
   public final TextView statusText;

   @NonNull
   public final RecyclerView fieldList;

   @NonNull
   public final Button cancelButton;

   public ActivityAdaDetailsBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbar, @NonNull ImageView statusIcon, @NonNull TextView statusText, @NonNull RecyclerView fieldList, @NonNull Button cancelButton) {
     this.root = root;
     this.contentLayout = contentLayout;
     this.toolbar = toolbar;
     this.statusIcon = statusIcon;
     this.statusText = statusText;
     this.fieldList = fieldList;
     this.cancelButton = cancelButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityAdaDetailsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAdaDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // false is always passed, so the inflater never attaches; attaching happens below through
     // addView. A non-null parent still lets the inflater build layout params for the root.
     View root = inflater.inflate(Layouts.activity_ada_details, parent, false);
     // attachToParent true requires a non-null parent, because addView is called on it.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityAdaDetailsBinding bind(@NonNull View rootView) {
     int id;
     // Each lookup sets id before searching, so a break leaves id naming the missing view. For
     // example, with contentLayout and toolbar found but statusIcon absent, id is
     // ViewIds.statusIcon and the later views are never looked up.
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

       id = ViewIds.statusIcon;
       ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
       if (statusIcon == null) {
         break missingId;
       }

       id = ViewIds.statusText;
       TextView statusText = ViewBindings.findChildViewById(rootView, id);
       if (statusText == null) {
         break missingId;
       }

       id = ViewIds.fieldList;
       RecyclerView fieldList = ViewBindings.findChildViewById(rootView, id);
       if (fieldList == null) {
         break missingId;
       }

       id = ViewIds.cancelButton;
       Button cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       // The root itself is cast, so a layout whose top view is not a LinearLayout fails here with
       // a ClassCastException, not the missing-ID error.
       return new ActivityAdaDetailsBinding((LinearLayout) rootView, contentLayout, toolbar, statusIcon, statusText, fieldList, cancelButton);
     }
     // Reached only through a break; getResourceName turns the numeric id into a readable name for
     // the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
