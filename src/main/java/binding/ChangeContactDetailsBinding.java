/*
 * Gives typed access to the views of the change-contact-details screen, with one field per view
 * and the layout root as the first field. A binding is created through one of the two inflate
 * methods, which build the view tree, or through bind, which takes an existing tree. bind looks up
 * each required child by id, in a fixed order, and throws an exception at the first one it cannot
 * find. Every field is therefore set by the time the constructor runs. The fields are final, so a
 * binding always points at the single tree it was built from.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.change_contact_details.
 */
public final class ChangeContactDetailsBinding {
   /**
    * The layout root itself, the same object that was passed to bind, cast to LinearLayout;
    * getRoot returns this reference.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final LinearLayout emailLayout;

   @NonNull
   public final TextView emailText;

   @NonNull
   public final EditText emailEdit;

   @NonNull
   public final LinearLayout mobileLayout;

   @NonNull
   public final TextView mobileText;

   @NonNull
   public final EditText mobileEdit;

   @NonNull
   public final Button submitButton;

   /**
    * Only stores the references and checks nothing; the non-null guarantee on each field comes
    * from bind, which calls this only after every lookup has succeeded.
    */
   public ChangeContactDetailsBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull LinearLayout rootLayout, @NonNull TextView titleText, @NonNull LinearLayout emailLayout, @NonNull TextView emailText, @NonNull EditText emailEdit, @NonNull LinearLayout mobileLayout, @NonNull TextView mobileText, @NonNull EditText mobileEdit, @NonNull Button submitButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.rootLayout = rootLayout;
     this.titleText = titleText;
     this.emailLayout = emailLayout;
     this.emailText = emailText;
     this.emailEdit = emailEdit;
     this.mobileLayout = mobileLayout;
     this.mobileText = mobileText;
     this.mobileEdit = mobileEdit;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ChangeContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent and does not attach, so layout attributes on the XML root are not
     // resolved against any container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ChangeContactDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Passing parent while keeping attachToRoot false lets the inflater build LayoutParams from
     // the parent, and the call still returns the layout's own root rather than the parent.
     // Attaching is then done by hand. When attachToParent is true, parent must not be null,
     // because addView is called on it.
     View root = inflater.inflate(Layouts.change_contact_details, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ChangeContactDetailsBinding bind(@NonNull View rootView) {
     // Each lookup writes its id here first, so after a break this variable still names the view
     // that was not found.
     int id;
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.rootLayout;
       LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
       if (rootLayout == null) {
         break missingId;
       }

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.emailLayout;
       LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
       if (emailLayout == null) {
         break missingId;
       }

       id = ViewIds.emailText;
       TextView emailText = ViewBindings.findChildViewById(rootView, id);
       if (emailText == null) {
         break missingId;
       }

       id = ViewIds.emailEdit;
       EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
       if (emailEdit == null) {
         break missingId;
       }

       id = ViewIds.mobileLayout;
       LinearLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
       if (mobileLayout == null) {
         break missingId;
       }

       id = ViewIds.mobileText;
       TextView mobileText = ViewBindings.findChildViewById(rootView, id);
       if (mobileText == null) {
         break missingId;
       }

       id = ViewIds.mobileEdit;
       EditText mobileEdit = ViewBindings.findChildViewById(rootView, id);
       if (mobileEdit == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // The cast needs the layout root to be a LinearLayout, otherwise it throws
       // ClassCastException; each child lookup likewise throws ClassCastException if the view
       // found under that id is of another type.
       return new ChangeContactDetailsBinding((LinearLayout) rootView, toolbar, rootLayout, titleText, emailLayout, emailText, emailEdit, mobileLayout, mobileText, mobileEdit, submitButton);
     }
     // Reached only through a break. For example, if toolbar and rootLayout are found but
     // titleText is not, id equals ViewIds.titleText and the later lookups never run;
     // getResourceName turns that id into a name of the form package:id/entry for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
