/*
 * Binds the views of a sign-up layout that collects an ID type and three ID pictures under a
 * LinearLayout root. The inflate overloads and a direct bind call all meet in bind, which finds
 * twenty child views by id in a fixed order and passes them to the constructor together with the
 * root. Each picture slot is a group of four views (label, RelativeLayout container, ImageView and
 * LinearLayout placeholder), repeated for front, back and supplementary. Every reference is final,
 * so the binding stays tied to the one tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.sign_up_step5: sign-up step 5, ID type and ID photos.
 */
public final class SignUpStep5Binding {
   /**
    * The root is the inflated view itself, passed in by cast rather than found by id, so bind has
    * no lookup for it.
    */
   @NonNull
   public final LinearLayout root;

   /**
    * A second LinearLayout found by id under the root; it is not the same view as root.
    */
   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final ImageView privacyInfoButton;

   /**
    * Typed as plain View, so whatever widget carries this id satisfies the lookup, and callers get
    * only View methods without a cast of their own.
    */
   @NonNull
   public final View idTypeFocusView;

   @NonNull
   public final EditText idTypeField;

   /**
    * Also a plain View, so the same loose typing applies as for idTypeFocusView.
    */
   @NonNull
   public final View auxiliaryView;

   /**
    * The three picture slots are looked up label, container, image, placeholder in turn, so a gap
    * in the front group is reported before any back or supplementary view is checked.
    */
   @NonNull
   public final TextView frontLabel;

   @NonNull
   public final RelativeLayout frontContainer;

   @NonNull
   public final ImageView frontImage;

   @NonNull
   public final LinearLayout frontPlaceholder;

   @NonNull
   public final TextView backLabel;

   @NonNull
   public final RelativeLayout backContainer;

   @NonNull
   public final ImageView backImage;

   @NonNull
   public final LinearLayout backPlaceholder;

   @NonNull
   public final TextView supplementaryLabel;

   @NonNull
   public final RelativeLayout supplementaryContainer;

   @NonNull
   public final ImageView supplementaryImage;

   @NonNull
   public final LinearLayout supplementaryPlaceholder;

   @NonNull
   public final TextView extraText;

   @NonNull
   public final Button nextButton;

   public SignUpStep5Binding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbar, @NonNull ImageView privacyInfoButton, @NonNull View idTypeFocusView, @NonNull EditText idTypeField, @NonNull View auxiliaryView, @NonNull TextView frontLabel, @NonNull RelativeLayout frontContainer, @NonNull ImageView frontImage, @NonNull LinearLayout frontPlaceholder, @NonNull TextView backLabel, @NonNull RelativeLayout backContainer, @NonNull ImageView backImage, @NonNull LinearLayout backPlaceholder, @NonNull TextView supplementaryLabel, @NonNull RelativeLayout supplementaryContainer, @NonNull ImageView supplementaryImage, @NonNull LinearLayout supplementaryPlaceholder, @NonNull TextView extraText, @NonNull Button nextButton) {
     this.root = root;
     this.contentLayout = contentLayout;
     this.toolbar = toolbar;
     this.privacyInfoButton = privacyInfoButton;
     this.idTypeFocusView = idTypeFocusView;
     this.idTypeField = idTypeField;
     this.auxiliaryView = auxiliaryView;
     this.frontLabel = frontLabel;
     this.frontContainer = frontContainer;
     this.frontImage = frontImage;
     this.frontPlaceholder = frontPlaceholder;
     this.backLabel = backLabel;
     this.backContainer = backContainer;
     this.backImage = backImage;
     this.backPlaceholder = backPlaceholder;
     this.supplementaryLabel = supplementaryLabel;
     this.supplementaryContainer = supplementaryContainer;
     this.supplementaryImage = supplementaryImage;
     this.supplementaryPlaceholder = supplementaryPlaceholder;
     this.extraText = extraText;
     this.nextButton = nextButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static SignUpStep5Binding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SignUpStep5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.sign_up_step5, parent, false);
     if (attachToParent) {
       // Runs only after inflation has fully built the root, so the parent never receives a
       // partial tree; bind then runs on the attached root.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SignUpStep5Binding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Lookups run in field order and stop at the first null, so when several views are absent
       // the exception names only the first, for example contentLayout ahead of everything else.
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

       id = ViewIds.privacyInfoButton;
       ImageView privacyInfoButton = ViewBindings.findChildViewById(rootView, id);
       if (privacyInfoButton == null) {
         break missingId;
       }

       id = ViewIds.idTypeFocusView;
       View idTypeFocusView = ViewBindings.findChildViewById(rootView, id);
       if (idTypeFocusView == null) {
         break missingId;
       }

       id = ViewIds.idTypeField;
       // findChildViewById is generic and the cast to EditText happens at this assignment, so a
       // view of the wrong type under this id throws ClassCastException here instead of yielding
       // null.
       EditText idTypeField = ViewBindings.findChildViewById(rootView, id);
       if (idTypeField == null) {
         break missingId;
       }

       id = ViewIds.auxiliaryView;
       View auxiliaryView = ViewBindings.findChildViewById(rootView, id);
       if (auxiliaryView == null) {
         break missingId;
       }

       id = ViewIds.frontLabel;
       TextView frontLabel = ViewBindings.findChildViewById(rootView, id);
       if (frontLabel == null) {
         break missingId;
       }

       id = ViewIds.frontContainer;
       RelativeLayout frontContainer = ViewBindings.findChildViewById(rootView, id);
       if (frontContainer == null) {
         break missingId;
       }

       id = ViewIds.frontImage;
       ImageView frontImage = ViewBindings.findChildViewById(rootView, id);
       if (frontImage == null) {
         break missingId;
       }

       id = ViewIds.frontPlaceholder;
       LinearLayout frontPlaceholder = ViewBindings.findChildViewById(rootView, id);
       if (frontPlaceholder == null) {
         break missingId;
       }

       id = ViewIds.backLabel;
       TextView backLabel = ViewBindings.findChildViewById(rootView, id);
       if (backLabel == null) {
         break missingId;
       }

       id = ViewIds.backContainer;
       RelativeLayout backContainer = ViewBindings.findChildViewById(rootView, id);
       if (backContainer == null) {
         break missingId;
       }

       id = ViewIds.backImage;
       ImageView backImage = ViewBindings.findChildViewById(rootView, id);
       if (backImage == null) {
         break missingId;
       }

       id = ViewIds.backPlaceholder;
       LinearLayout backPlaceholder = ViewBindings.findChildViewById(rootView, id);
       if (backPlaceholder == null) {
         break missingId;
       }

       id = ViewIds.supplementaryLabel;
       TextView supplementaryLabel = ViewBindings.findChildViewById(rootView, id);
       if (supplementaryLabel == null) {
         break missingId;
       }

       id = ViewIds.supplementaryContainer;
       RelativeLayout supplementaryContainer = ViewBindings.findChildViewById(rootView, id);
       if (supplementaryContainer == null) {
         break missingId;
       }

       id = ViewIds.supplementaryImage;
       ImageView supplementaryImage = ViewBindings.findChildViewById(rootView, id);
       if (supplementaryImage == null) {
         break missingId;
       }

       id = ViewIds.supplementaryPlaceholder;
       LinearLayout supplementaryPlaceholder = ViewBindings.findChildViewById(rootView, id);
       if (supplementaryPlaceholder == null) {
         break missingId;
       }

       id = ViewIds.extraText;
       TextView extraText = ViewBindings.findChildViewById(rootView, id);
       if (extraText == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       // The cast assumes the layout's root is a LinearLayout; any other root type throws
       // ClassCastException, even after all twenty lookups succeeded.
       return new SignUpStep5Binding((LinearLayout) rootView, contentLayout, toolbar, privacyInfoButton, idTypeFocusView, idTypeField, auxiliaryView, frontLabel, frontContainer, frontImage, frontPlaceholder, backLabel, backContainer, backImage, backPlaceholder, supplementaryLabel, supplementaryContainer, supplementaryImage, supplementaryPlaceholder, extraText, nextButton);
     }
     // getResourceName turns the numeric id into its package:type/name form for the message; an id
     // unknown to the resources would throw Resources.NotFoundException instead.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
