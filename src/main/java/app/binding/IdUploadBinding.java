/*
 * Holds typed references to the nineteen child views of Layouts.id_upload, under a LinearLayout
 * root. The children are two status texts, a help button, a scroll view, a focus anchor and an ID
 * number input. Then come three labels, typeLabel, subtypeLabel and supportLabel, and three image
 * groups, front, back and support, each a RelativeLayout container with an ImageView preview and a
 * LinearLayout placeholder. bind resolves every child by ID in field order and throws on the first
 * one missing; inflate creates the tree and hands it to bind. The binding itself keeps no state
 * beyond these references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.id_upload: the ID photo step of the document upload.
 */
public final class IdUploadBinding {
   /**
    * The view bind was called with; every other field is one of its descendants.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView pendingIndicator;

   @NonNull
   public final TextView doneIndicator;

   @NonNull
   public final Button helpButton;

   @NonNull
   public final ScrollView scrollView;

   /**
    * Declared as a plain View; bind only requires that some view with this ID exists, whatever its
    * class.
    */
   @NonNull
   public final View focusAnchor;

   @NonNull
   public final EditText idNumberInput;

   @NonNull
   public final TextView typeLabel;

   /**
    * frontContainer, frontPreview and frontPlaceholder are separate lookups among rootView's
    * descendants. Nothing here ties them together, so how they nest depends on the layout, not on
    * this class.
    */
   @NonNull
   public final RelativeLayout frontContainer;

   @NonNull
   public final ImageView frontPreview;

   @NonNull
   public final LinearLayout frontPlaceholder;

   @NonNull
   public final TextView subtypeLabel;

   @NonNull
   public final RelativeLayout backContainer;

   @NonNull
   public final ImageView backPreview;

   @NonNull
   public final LinearLayout backPlaceholder;

   @NonNull
   public final TextView supportLabel;

   @NonNull
   public final RelativeLayout supportContainer;

   @NonNull
   public final ImageView supportPreview;

   @NonNull
   public final LinearLayout supportPlaceholder;

   @NonNull
   public final Button actionButton;

   /**
    * Twenty parameters in field order. Several share a type, such as the five TextView and three
    * ImageView parameters, so swapping two arguments still compiles, and bind's call must match
    * this order exactly.
    */
   public IdUploadBinding(@NonNull LinearLayout root, @NonNull TextView pendingIndicator, @NonNull TextView doneIndicator, @NonNull Button helpButton, @NonNull ScrollView scrollView, @NonNull View focusAnchor, @NonNull EditText idNumberInput, @NonNull TextView typeLabel, @NonNull RelativeLayout frontContainer, @NonNull ImageView frontPreview, @NonNull LinearLayout frontPlaceholder, @NonNull TextView subtypeLabel, @NonNull RelativeLayout backContainer, @NonNull ImageView backPreview, @NonNull LinearLayout backPlaceholder, @NonNull TextView supportLabel, @NonNull RelativeLayout supportContainer, @NonNull ImageView supportPreview, @NonNull LinearLayout supportPlaceholder, @NonNull Button actionButton) {
     this.root = root;
     this.pendingIndicator = pendingIndicator;
     this.doneIndicator = doneIndicator;
     this.helpButton = helpButton;
     this.scrollView = scrollView;
     this.focusAnchor = focusAnchor;
     this.idNumberInput = idNumberInput;
     this.typeLabel = typeLabel;
     this.frontContainer = frontContainer;
     this.frontPreview = frontPreview;
     this.frontPlaceholder = frontPlaceholder;
     this.subtypeLabel = subtypeLabel;
     this.backContainer = backContainer;
     this.backPreview = backPreview;
     this.backPlaceholder = backPlaceholder;
     this.supportLabel = supportLabel;
     this.supportContainer = supportContainer;
     this.supportPreview = supportPreview;
     this.supportPlaceholder = supportPlaceholder;
     this.actionButton = actionButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     // Returns the same root on every call: the view that was passed to bind.
     return root;
   }

   @NonNull
   public static IdUploadBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, leaving the root detached and without parent layout params.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static IdUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // parent, when given, supplies layout params only; attachToParent true with a null parent
     // throws NullPointerException at addView.
     View root = inflater.inflate(Layouts.id_upload, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static IdUploadBinding bind(@NonNull View rootView) {
     int id;
     // Nineteen lookups, each setting id before searching, so a break reports the first missing
     // view in field order. A layout lacking both backPreview and actionButton names backPreview.
     missingId: {
       id = ViewIds.pendingIndicator;
       TextView pendingIndicator = ViewBindings.findChildViewById(rootView, id);
       if (pendingIndicator == null) {
         break missingId;
       }

       id = ViewIds.doneIndicator;
       TextView doneIndicator = ViewBindings.findChildViewById(rootView, id);
       if (doneIndicator == null) {
         break missingId;
       }

       id = ViewIds.helpButton;
       Button helpButton = ViewBindings.findChildViewById(rootView, id);
       if (helpButton == null) {
         break missingId;
       }

       id = ViewIds.scrollView;
       // The generic lookup returns the view with this ID as the declared type. A view of another
       // class here fails with ClassCastException, not with the missing-view error.
       ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       id = ViewIds.focusAnchor;
       View focusAnchor = ViewBindings.findChildViewById(rootView, id);
       if (focusAnchor == null) {
         break missingId;
       }

       id = ViewIds.idNumberInput;
       EditText idNumberInput = ViewBindings.findChildViewById(rootView, id);
       if (idNumberInput == null) {
         break missingId;
       }

       id = ViewIds.typeLabel;
       TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
       if (typeLabel == null) {
         break missingId;
       }

       id = ViewIds.frontContainer;
       RelativeLayout frontContainer = ViewBindings.findChildViewById(rootView, id);
       if (frontContainer == null) {
         break missingId;
       }

       id = ViewIds.frontPreview;
       ImageView frontPreview = ViewBindings.findChildViewById(rootView, id);
       if (frontPreview == null) {
         break missingId;
       }

       id = ViewIds.frontPlaceholder;
       LinearLayout frontPlaceholder = ViewBindings.findChildViewById(rootView, id);
       if (frontPlaceholder == null) {
         break missingId;
       }

       id = ViewIds.subtypeLabel;
       TextView subtypeLabel = ViewBindings.findChildViewById(rootView, id);
       if (subtypeLabel == null) {
         break missingId;
       }

       id = ViewIds.backContainer;
       RelativeLayout backContainer = ViewBindings.findChildViewById(rootView, id);
       if (backContainer == null) {
         break missingId;
       }

       id = ViewIds.backPreview;
       ImageView backPreview = ViewBindings.findChildViewById(rootView, id);
       if (backPreview == null) {
         break missingId;
       }

       id = ViewIds.backPlaceholder;
       LinearLayout backPlaceholder = ViewBindings.findChildViewById(rootView, id);
       if (backPlaceholder == null) {
         break missingId;
       }

       id = ViewIds.supportLabel;
       TextView supportLabel = ViewBindings.findChildViewById(rootView, id);
       if (supportLabel == null) {
         break missingId;
       }

       id = ViewIds.supportContainer;
       RelativeLayout supportContainer = ViewBindings.findChildViewById(rootView, id);
       if (supportContainer == null) {
         break missingId;
       }

       id = ViewIds.supportPreview;
       ImageView supportPreview = ViewBindings.findChildViewById(rootView, id);
       if (supportPreview == null) {
         break missingId;
       }

       id = ViewIds.supportPlaceholder;
       LinearLayout supportPlaceholder = ViewBindings.findChildViewById(rootView, id);
       if (supportPlaceholder == null) {
         break missingId;
       }

       id = ViewIds.actionButton;
       Button actionButton = ViewBindings.findChildViewById(rootView, id);
       if (actionButton == null) {
         break missingId;
       }

       // All nineteen children were found; the root passed in is cast to LinearLayout and becomes
       // getRoot's result.
       return new IdUploadBinding((LinearLayout) rootView, pendingIndicator, doneIndicator, helpButton, scrollView, focusAnchor, idNumberInput, typeLabel, frontContainer, frontPreview, frontPlaceholder, subtypeLabel, backContainer, backPreview, backPlaceholder, supportLabel, supportContainer, supportPreview, supportPlaceholder, actionButton);
     }
     // Only reached through a break; id is the failed lookup's ID and is translated to its
     // resource name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
