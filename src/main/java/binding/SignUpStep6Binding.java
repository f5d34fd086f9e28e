/*
 * Gathers the views of sign-up step 6 under a FrameLayout root. inflate builds
 * Layouts.sign_up_step6 and hands the root to bind. bind looks up seventeen children in a fixed
 * order and builds the binding only if every one exists. Otherwise it throws with the name of the
 * first absent id. Every reference is final and set once by the constructor, so the binding never
 * changes what it points at.
 */
package binding;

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
 * Binding for Layouts.sign_up_step6: sign-up step 6, signature, survey and terms.
 */
public final class SignUpStep6Binding {
   /**
    * Unlike the LinearLayout roots of the other bindings, this root is a FrameLayout. bind casts
    * rootView to that type when it returns.
    */
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final LinearLayout headerContainer;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final TextView instructionText;

   @NonNull
   public final FrameLayout signatureLayout;

   /**
    * Found anywhere under the root, not only among direct children, because findChildViewById asks
    * each child to search its own subtree.
    */
   @NonNull
   public final ImageView signatureImage;

   @NonNull
   public final TextView signatureHint;

   @NonNull
   public final TextView selectionLabel;

   /**
    * Four consecutive EditText inputs. Because they share a type, the constructor accepts them in
    * any order, so the argument order in bind decides which view each field gets.
    */
   @NonNull
   public final EditText publicitySurveyInput;

   @NonNull
   public final EditText referralCodeInput;

   @NonNull
   public final EditText hrisCompanyCodeInput;

   @NonNull
   public final EditText employeeIdInput;

   /**
    * Both checkboxes are CheckBox instances bound separately. Their checked states are read from
    * these references by the caller; the binding holds no copy of them.
    */
   @NonNull
   public final CheckBox termsCheckBox;

   @NonNull
   public final TextView termsText;

   @NonNull
   public final CheckBox marketingCheckBox;

   @NonNull
   public final Button nextButton;

   @NonNull
   public final View absorbClickView;

   /**
    * Copies each reference straight into its field, with no checks. Only bind ensures that none is
    * null.
    */
   public SignUpStep6Binding(@NonNull FrameLayout root, @NonNull LinearLayout headerContainer, @NonNull Toolbar toolbar, @NonNull LinearLayout contentLayout, @NonNull TextView instructionText, @NonNull FrameLayout signatureLayout, @NonNull ImageView signatureImage, @NonNull TextView signatureHint, @NonNull TextView selectionLabel, @NonNull EditText publicitySurveyInput, @NonNull EditText referralCodeInput, @NonNull EditText hrisCompanyCodeInput, @NonNull EditText employeeIdInput, @NonNull CheckBox termsCheckBox, @NonNull TextView termsText, @NonNull CheckBox marketingCheckBox, @NonNull Button nextButton, @NonNull View absorbClickView) {
     this.root = root;
     this.headerContainer = headerContainer;
     this.toolbar = toolbar;
     this.contentLayout = contentLayout;
     this.instructionText = instructionText;
     this.signatureLayout = signatureLayout;
     this.signatureImage = signatureImage;
     this.signatureHint = signatureHint;
     this.selectionLabel = selectionLabel;
     this.publicitySurveyInput = publicitySurveyInput;
     this.referralCodeInput = referralCodeInput;
     this.hrisCompanyCodeInput = hrisCompanyCodeInput;
     this.employeeIdInput = employeeIdInput;
     this.termsCheckBox = termsCheckBox;
     this.termsText = termsText;
     this.marketingCheckBox = marketingCheckBox;
     this.nextButton = nextButton;
     this.absorbClickView = absorbClickView;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static SignUpStep6Binding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SignUpStep6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflating with attach false keeps the returned view the new root. When attachToParent is
     // true, the root is then added to a parent that must be non-null.
     View root = inflater.inflate(Layouts.sign_up_step6, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SignUpStep6Binding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.headerContainer;
       // Lookups run in declaration order, so an absent headerContainer is reported even if later
       // views are also missing.
       LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
       if (headerContainer == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.contentLayout;
       LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = ViewIds.instructionText;
       TextView instructionText = ViewBindings.findChildViewById(rootView, id);
       if (instructionText == null) {
         break missingId;
       }

       id = ViewIds.signatureLayout;
       FrameLayout signatureLayout = ViewBindings.findChildViewById(rootView, id);
       if (signatureLayout == null) {
         break missingId;
       }

       id = ViewIds.signatureImage;
       ImageView signatureImage = ViewBindings.findChildViewById(rootView, id);
       if (signatureImage == null) {
         break missingId;
       }

       id = ViewIds.signatureHint;
       TextView signatureHint = ViewBindings.findChildViewById(rootView, id);
       if (signatureHint == null) {
         break missingId;
       }

       id = ViewIds.selectionLabel;
       TextView selectionLabel = ViewBindings.findChildViewById(rootView, id);
       if (selectionLabel == null) {
         break missingId;
       }

       id = ViewIds.publicitySurveyInput;
       EditText publicitySurveyInput = ViewBindings.findChildViewById(rootView, id);
       if (publicitySurveyInput == null) {
         break missingId;
       }

       id = ViewIds.referralCodeInput;
       EditText referralCodeInput = ViewBindings.findChildViewById(rootView, id);
       if (referralCodeInput == null) {
         break missingId;
       }

       id = ViewIds.hrisCompanyCodeInput;
       EditText hrisCompanyCodeInput = ViewBindings.findChildViewById(rootView, id);
       if (hrisCompanyCodeInput == null) {
         break missingId;
       }

       id = ViewIds.employeeIdInput;
       EditText employeeIdInput = ViewBindings.findChildViewById(rootView, id);
       if (employeeIdInput == null) {
         break missingId;
       }

       id = ViewIds.termsCheckBox;
       CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (termsCheckBox == null) {
         break missingId;
       }

       id = ViewIds.termsText;
       TextView termsText = ViewBindings.findChildViewById(rootView, id);
       if (termsText == null) {
         break missingId;
       }

       id = ViewIds.marketingCheckBox;
       CheckBox marketingCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (marketingCheckBox == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       id = ViewIds.absorbClickView;
       View absorbClickView = ViewBindings.findChildViewById(rootView, id);
       if (absorbClickView == null) {
         break missingId;
       }

       // Built only after all seventeen lookups succeed. rootView is cast to FrameLayout here, so
       // a root of another type fails only at this point.
       return new SignUpStep6Binding((FrameLayout) rootView, headerContainer, toolbar, contentLayout, instructionText, signatureLayout, signatureImage, signatureHint, selectionLabel, publicitySurveyInput, referralCodeInput, hrisCompanyCodeInput, employeeIdInput, termsCheckBox, termsText, marketingCheckBox, nextButton, absorbClickView);
     }
     // Example: only absorbClickView is absent. All sixteen earlier lookups succeed, the
     // seventeenth breaks out, and the message names absorbClickView's resource. The views already
     // found are discarded.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
