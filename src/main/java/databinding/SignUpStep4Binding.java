/*
 * Holds direct references to the views of an inflated sign-up layout whose root is a LinearLayout,
 * so screen code can reach the toolbar, heading, options layout, check icon, privacy link and
 * action button without doing its own lookups. Both inflate overloads end in bind, and bind can
 * also be called on a tree inflated elsewhere. bind resolves every child by id and returns a
 * binding only when all of them exist; otherwise it throws. The fields are final and set once, so
 * one binding always points at the same view tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.sign_up_step4: sign-up step 4, the selfie video.
 */
public final class SignUpStep4Binding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView headingText;

   @NonNull
   public final LinearLayout optionsLayout;

   @NonNull
   public final ImageView checkIcon;

   @NonNull
   public final TextView privacyLink;

   @NonNull
   public final Button actionButton;

   public SignUpStep4Binding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull TextView headingText, @NonNull LinearLayout optionsLayout, @NonNull ImageView checkIcon, @NonNull TextView privacyLink, @NonNull Button actionButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.headingText = headingText;
     this.optionsLayout = optionsLayout;
     this.checkIcon = checkIcon;
     this.privacyLink = privacyLink;
     this.actionButton = actionButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static SignUpStep4Binding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent and no attaching, so the root's layout params from the XML are not
     // resolved against any container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SignUpStep4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Attach is always false here and the root is added by hand below, because inflating with
     // attach true would return the parent instead of the layout root that bind needs. A true
     // attachToParent with a null parent throws NullPointerException at addView.
     View root = inflater.inflate(Layouts.sign_up_step4, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SignUpStep4Binding bind(@NonNull View rootView) {
     int id;
     // Each lookup assigns id first, so a break out of this block leaves id holding the first view
     // that was not found.
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.headingText;
       TextView headingText = ViewBindings.findChildViewById(rootView, id);
       if (headingText == null) {
         break missingId;
       }

       id = ViewIds.optionsLayout;
       LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
       if (optionsLayout == null) {
         break missingId;
       }

       id = ViewIds.checkIcon;
       ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
       if (checkIcon == null) {
         break missingId;
       }

       id = ViewIds.privacyLink;
       TextView privacyLink = ViewBindings.findChildViewById(rootView, id);
       if (privacyLink == null) {
         break missingId;
       }

       id = ViewIds.actionButton;
       Button actionButton = ViewBindings.findChildViewById(rootView, id);
       if (actionButton == null) {
         break missingId;
       }

       return new SignUpStep4Binding((LinearLayout) rootView, toolbar, headingText, optionsLayout, checkIcon, privacyLink, actionButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
