/*
 * Binds the views of a final sign-up layout whose root is a FrameLayout: a header with a toolbar,
 * a signature area, survey and referral text fields, two check boxes with a terms label, a submit
 * button and a dimming view. Control flows from either inflate overload into bind, which resolves
 * fourteen children by id and constructs the binding only when none is missing. All fields are
 * final and fixed at construction, so the binding cannot be pointed at another tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * Binding for Layouts.signature_taking: the last step of the loyalty-card sign-up (signature, survey, terms).
 */
public final class SignatureTakingBinding {
   /**
    * Unlike the other sign-up bindings the root is a FrameLayout, and both getRoot and the cast in
    * bind depend on that type.
    */
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final LinearLayout header;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView focusable;

   /**
    * Held as a FrameLayout, not a SignaturePad, even though the id constant is the same one
    * SignatureBinding uses; the type each binding declares must match its own layout.
    */
   @NonNull
   public final FrameLayout signaturePad;

   /**
    * signatureImage and signaturePlaceholder are both required lookups in bind, so removing either
    * from the layout makes bind throw.
    */
   @NonNull
   public final ImageView signatureImage;

   @NonNull
   public final TextView signaturePlaceholder;

   @NonNull
   public final EditText publicitySurveyEditText;

   @NonNull
   public final LinearLayout referralCodeLayout;

   @NonNull
   public final EditText referralCodeEditText;

   @NonNull
   public final CheckBox termsAndConditionsCheckBox;

   @NonNull
   public final TextView termsAndConditionsLabel;

   @NonNull
   public final CheckBox marketingNotificationsCheckBox;

   @NonNull
   public final Button submitButton;

   /**
    * Plain View type, so any widget under this id satisfies the lookup.
    */
   @NonNull
   public final View progressDimView;

   /**
    * Fifteen arguments in field order; swapping two of the same type, such as the two EditTexts or
    * the two CheckBoxes, compiles fine and silently crosses the references.
    */
   public SignatureTakingBinding(@NonNull FrameLayout root, @NonNull LinearLayout header, @NonNull Toolbar toolbar, @NonNull TextView focusable, @NonNull FrameLayout signaturePad, @NonNull ImageView signatureImage, @NonNull TextView signaturePlaceholder, @NonNull EditText publicitySurveyEditText, @NonNull LinearLayout referralCodeLayout, @NonNull EditText referralCodeEditText, @NonNull CheckBox termsAndConditionsCheckBox, @NonNull TextView termsAndConditionsLabel, @NonNull CheckBox marketingNotificationsCheckBox, @NonNull Button submitButton, @NonNull View progressDimView) {
     this.root = root;
     this.header = header;
     this.toolbar = toolbar;
     this.focusable = focusable;
     this.signaturePad = signaturePad;
     this.signatureImage = signatureImage;
     this.signaturePlaceholder = signaturePlaceholder;
     this.publicitySurveyEditText = publicitySurveyEditText;
     this.referralCodeLayout = referralCodeLayout;
     this.referralCodeEditText = referralCodeEditText;
     this.termsAndConditionsCheckBox = termsAndConditionsCheckBox;
     this.termsAndConditionsLabel = termsAndConditionsLabel;
     this.marketingNotificationsCheckBox = marketingNotificationsCheckBox;
     this.submitButton = submitButton;
     this.progressDimView = progressDimView;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static SignatureTakingBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SignatureTakingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The root comes back unattached; when attachToParent is true it is added through addView,
     // which needs a non-null parent.
     View root = inflater.inflate(Layouts.signature_taking, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SignatureTakingBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // The header is checked first, so a layout missing both the header and the toolbar reports
       // the header in the exception.
       id = ViewIds.header;
       LinearLayout header = ViewBindings.findChildViewById(rootView, id);
       if (header == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.focusable;
       TextView focusable = ViewBindings.findChildViewById(rootView, id);
       if (focusable == null) {
         break missingId;
       }

       id = ViewIds.signaturePad;
       // The cast to FrameLayout happens at this assignment, so a view of another type under this
       // id throws ClassCastException rather than taking the missing-view path.
       FrameLayout signaturePad = ViewBindings.findChildViewById(rootView, id);
       if (signaturePad == null) {
         break missingId;
       }

       id = ViewIds.signatureImage;
       ImageView signatureImage = ViewBindings.findChildViewById(rootView, id);
       if (signatureImage == null) {
         break missingId;
       }

       id = ViewIds.signaturePlaceholder;
       TextView signaturePlaceholder = ViewBindings.findChildViewById(rootView, id);
       if (signaturePlaceholder == null) {
         break missingId;
       }

       id = ViewIds.publicitySurveyEditText;
       EditText publicitySurveyEditText = ViewBindings.findChildViewById(rootView, id);
       if (publicitySurveyEditText == null) {
         break missingId;
       }

       id = ViewIds.referralCodeLayout;
       LinearLayout referralCodeLayout = ViewBindings.findChildViewById(rootView, id);
       if (referralCodeLayout == null) {
         break missingId;
       }

       id = ViewIds.referralCodeEditText;
       EditText referralCodeEditText = ViewBindings.findChildViewById(rootView, id);
       if (referralCodeEditText == null) {
         break missingId;
       }

       id = ViewIds.termsAndConditionsCheckBox;
       CheckBox termsAndConditionsCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (termsAndConditionsCheckBox == null) {
         break missingId;
       }

       id = ViewIds.termsAndConditionsLabel;
       TextView termsAndConditionsLabel = ViewBindings.findChildViewById(rootView, id);
       if (termsAndConditionsLabel == null) {
         break missingId;
       }

       id = ViewIds.marketingNotificationsCheckBox;
       CheckBox marketingNotificationsCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (marketingNotificationsCheckBox == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       id = ViewIds.progressDimView;
       View progressDimView = ViewBindings.findChildViewById(rootView, id);
       if (progressDimView == null) {
         break missingId;
       }

       // Throws ClassCastException if the root is not a FrameLayout, so this binding cannot be
       // used on a LinearLayout-rooted tree.
       return new SignatureTakingBinding((FrameLayout) rootView, header, toolbar, focusable, signaturePad, signatureImage, signaturePlaceholder, publicitySurveyEditText, referralCodeLayout, referralCodeEditText, termsAndConditionsCheckBox, termsAndConditionsLabel, marketingNotificationsCheckBox, submitButton, progressDimView);
     }
     // Builds the message from the id left by the last lookup that ran, which is the one that came
     // back null.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
