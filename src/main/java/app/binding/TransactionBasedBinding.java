/*
 * Gives typed access to a header with a toolbar and title, and to a FrameLayout that holds further
 * content, all inside a LinearLayout top view. inflate builds the tree and calls bind. bind finds
 * each child by id under the root and throws on the first one absent, so a returned binding never
 * holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.transaction_based: the send-money-abroad host (TransactionBasedActivity): toolbar with its title, and the
 * content frame that holds the screens' navigation host.
 */
public final class TransactionBasedBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * A child of root found by id, distinct from root itself. toolbar and titleText are also looked
    * up from root, not from this view, so bind does not check that they sit inside it.
    */
   @NonNull
   public final LinearLayout headerLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleText;

   /**
    * Found by id and cast to FrameLayout on assignment, so a view of another type under that id
    * throws ClassCastException.
    */
   @NonNull
   public final FrameLayout contentLayout;

   public TransactionBasedBinding(@NonNull LinearLayout root, @NonNull LinearLayout headerLayout, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull FrameLayout contentLayout) {
     this.root = root;
     this.headerLayout = headerLayout;
     this.toolbar = toolbar;
     this.titleText = titleText;
     this.contentLayout = contentLayout;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static TransactionBasedBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static TransactionBasedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflates with attach false and then attaches by hand, so a null parent is allowed only when
     // attachToParent is false.
     View root = inflater.inflate(Layouts.transaction_based, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static TransactionBasedBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.headerLayout;
       LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
       if (headerLayout == null) {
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

       id = ViewIds.contentLayout;
       FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       return new TransactionBasedBinding((LinearLayout) rootView, headerLayout, toolbar, titleText, contentLayout);
     }
     // Reached only by a break. id then holds the first missing id in the order headerLayout,
     // toolbar, titleText, contentLayout.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
