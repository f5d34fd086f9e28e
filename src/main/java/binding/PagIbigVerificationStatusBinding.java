/*
 * Binds the verification-status layout. A LinearLayout root holds a status bar view, a toolbar, an
 * ID-type field, a front-image group and a back-image group, each group made of a hint, a
 * container, a preview and a placeholder, plus a privacy-notice view and a submit button. inflate
 * builds the tree and passes it to bind, and bind can also take an existing tree. bind runs
 * fourteen lookups in declaration order and throws at the first id that is absent. A returned
 * binding therefore has all fifteen fields set, the root included.
 */
package binding;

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
 * Binding for Layouts.pag_ibig_verification_status: ID type and the front and back photos of the
 * ID sent again for verification.
 */
public final class PagIbigVerificationStatusBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final View statusBarView;

   @NonNull
   public final Toolbar toolbar;

   /**
    * Held as a plain View, so any view type under ViewIds.idNumberContainer is accepted.
    */
   @NonNull
   public final View idNumberContainer;

   /**
    * Must be an EditText; another view type under this id makes bind throw ClassCastException.
    */
   @NonNull
   public final EditText idTypeInput;

   @NonNull
   public final TextView frontImageHint;

   /**
    * The front and back containers must be RelativeLayouts and the placeholders LinearLayouts, or
    * their assignments in bind throw ClassCastException.
    */
   @NonNull
   public final RelativeLayout frontImageContainer;

   /**
    * The front preview and placeholder are separate views, and bind requires both of them to exist
    * together with the container.
    */
   @NonNull
   public final ImageView frontImagePreview;

   @NonNull
   public final LinearLayout frontImagePlaceholder;

   @NonNull
   public final TextView backImageHint;

   @NonNull
   public final RelativeLayout backImageContainer;

   /**
    * The back group mirrors the front group field for field, with its own ids, and each of these
    * ids must exist separately.
    */
   @NonNull
   public final ImageView backImagePreview;

   @NonNull
   public final LinearLayout backImagePlaceholder;

   /**
    * Typed as a plain View, so bind accepts any view type under this id.
    */
   @NonNull
   public final View privacyNoticeButton;

   @NonNull
   public final Button submitButton;

   /**
    * Fifteen references in the same order as the fields; nothing here checks them, so callers
    * other than bind must guarantee non-null arguments.
    */
   public PagIbigVerificationStatusBinding(@NonNull LinearLayout root, @NonNull View statusBarView, @NonNull Toolbar toolbar, @NonNull View idNumberContainer, @NonNull EditText idTypeInput, @NonNull TextView frontImageHint, @NonNull RelativeLayout frontImageContainer, @NonNull ImageView frontImagePreview, @NonNull LinearLayout frontImagePlaceholder, @NonNull TextView backImageHint, @NonNull RelativeLayout backImageContainer, @NonNull ImageView backImagePreview, @NonNull LinearLayout backImagePlaceholder, @NonNull View privacyNoticeButton, @NonNull Button submitButton) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.idNumberContainer = idNumberContainer;
     this.idTypeInput = idTypeInput;
     this.frontImageHint = frontImageHint;
     this.frontImageContainer = frontImageContainer;
     this.frontImagePreview = frontImagePreview;
     this.frontImagePlaceholder = frontImagePlaceholder;
     this.backImageHint = backImageHint;
     this.backImageContainer = backImageContainer;
     this.backImagePreview = backImagePreview;
     this.backImagePlaceholder = backImagePlaceholder;
     this.privacyNoticeButton = privacyNoticeButton;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static PagIbigVerificationStatusBinding inflate(@NonNull LayoutInflater inflater) {
     // Delegates with no parent; the tree is returned detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PagIbigVerificationStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Keeps attachToRoot false so that the layout root comes back, then attaches it when asked;
     // this requires a non-null parent in that case.
     View root = inflater.inflate(Layouts.pag_ibig_verification_status, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PagIbigVerificationStatusBinding bind(@NonNull View rootView) {
     // Written before each of the fourteen lookups so that a break leaves the failing id here.
     int id;
     missingId: {
       id = ViewIds.statusBarView;
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.idNumberContainer;
       View idNumberContainer = ViewBindings.findChildViewById(rootView, id);
       if (idNumberContainer == null) {
         break missingId;
       }

       id = ViewIds.idTypeInput;
       EditText idTypeInput = ViewBindings.findChildViewById(rootView, id);
       if (idTypeInput == null) {
         break missingId;
       }

       // The front-image lookups run in the order hint, container, preview, placeholder; if the
       // container is absent, for example, the preview and placeholder are never searched for.
       id = ViewIds.frontImageHint;
       TextView frontImageHint = ViewBindings.findChildViewById(rootView, id);
       if (frontImageHint == null) {
         break missingId;
       }

       id = ViewIds.frontImageContainer;
       RelativeLayout frontImageContainer = ViewBindings.findChildViewById(rootView, id);
       if (frontImageContainer == null) {
         break missingId;
       }

       id = ViewIds.frontImagePreview;
       ImageView frontImagePreview = ViewBindings.findChildViewById(rootView, id);
       if (frontImagePreview == null) {
         break missingId;
       }

       id = ViewIds.frontImagePlaceholder;
       LinearLayout frontImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
       if (frontImagePlaceholder == null) {
         break missingId;
       }

       // The back-image group repeats the same four lookups and is reached only after all four
       // front views were found.
       id = ViewIds.backImageHint;
       TextView backImageHint = ViewBindings.findChildViewById(rootView, id);
       if (backImageHint == null) {
         break missingId;
       }

       id = ViewIds.backImageContainer;
       RelativeLayout backImageContainer = ViewBindings.findChildViewById(rootView, id);
       if (backImageContainer == null) {
         break missingId;
       }

       id = ViewIds.backImagePreview;
       ImageView backImagePreview = ViewBindings.findChildViewById(rootView, id);
       if (backImagePreview == null) {
         break missingId;
       }

       id = ViewIds.backImagePlaceholder;
       LinearLayout backImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
       if (backImagePlaceholder == null) {
         break missingId;
       }

       id = ViewIds.privacyNoticeButton;
       View privacyNoticeButton = ViewBindings.findChildViewById(rootView, id);
       if (privacyNoticeButton == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
       // the root is not a LinearLayout.
       return new PagIbigVerificationStatusBinding((LinearLayout) rootView, statusBarView, toolbar, idNumberContainer, idTypeInput, frontImageHint, frontImageContainer, frontImagePreview, frontImagePlaceholder, backImageHint, backImageContainer, backImagePreview, backImagePlaceholder, privacyNoticeButton, submitButton);
     }
     // For example, if every view up to backImagePreview is found but backImagePlaceholder is not,
     // id equals ViewIds.backImagePlaceholder. privacyNoticeButton and submitButton are then
     // skipped, and the message names the placeholder.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
