/*
 * Wraps the confirmation screen and exposes its toolbar, title, list, container, check box and
 * confirm button as final fields. inflate builds the tree from Layouts.activity_confirmation and
 * passes it to bind; bind resolves the seven children by id in a fixed order. A missing child ends
 * bind with a NullPointerException naming that id, so no partial binding ever exists. The binding
 * holds references only; how the check box and the button interact is up to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_confirmation: the review of a transaction before it is sent.
 */
public final class ActivityConfirmationBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final LinearLayout container;

   @NonNull
   public final CheckBox checkBox;

   @NonNull
   public final Button confirmButton;

   /**
    * Keeps the views as passed, with no validation; a binding from bind has every field non-null
    * and of the declared type.
    */
   public ActivityConfirmationBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull LinearLayout contentLayout, @NonNull TextView titleText, @NonNull RecyclerView recyclerView, @NonNull LinearLayout container, @NonNull CheckBox checkBox, @NonNull Button confirmButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.contentLayout = contentLayout;
     this.titleText = titleText;
     this.recyclerView = recyclerView;
     this.container = container;
     this.checkBox = checkBox;
     this.confirmButton = confirmButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * The inflater gets parent only for layout params; attachToRoot stays false so the returned
    * view is the layout's root, and the explicit addView then attaches it when asked, which needs
    * a non-null parent.
    */
   @NonNull
   public static ActivityConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_confirmation, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityConfirmationBinding bind(@NonNull View rootView) {
     int id;
     // Breaking out of this block leaves id set to the failing lookup, so the first missing view
     // in this order is the one reported: if both checkBox and confirmButton are absent, checkBox
     // is named.
     missingId: {
       id = ViewIds.toolbar;
       // findChildViewById searches the root's descendants but not the root itself, and the typed
       // assignment throws ClassCastException when the view found is of another class.
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.contentLayout;
       LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ViewIds.container;
       LinearLayout container = ViewBindings.findChildViewById(rootView, id);
       if (container == null) {
         break missingId;
       }

       id = ViewIds.checkBox;
       CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
       if (checkBox == null) {
         break missingId;
       }

       id = ViewIds.confirmButton;
       Button confirmButton = ViewBindings.findChildViewById(rootView, id);
       if (confirmButton == null) {
         break missingId;
       }

       // Built only after all seven lookups succeed; the root must be a LinearLayout for this
       // cast.
       return new ActivityConfirmationBinding((LinearLayout) rootView, toolbar, contentLayout, titleText, recyclerView, container, checkBox, confirmButton);
     }
     // Turns the id into its package:type/entry resource name for the message, and throws itself
     // if the id is not in these resources.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
