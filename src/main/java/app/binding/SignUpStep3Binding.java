/*
 * Holds direct, final references to every view of the sign-up personal information form, so
 * callers can read and fill its entries without repeated id searches. Both inflate overloads build
 * the layout and pass its root to bind. bind resolves each required child id in a fixed order and
 * either returns a fully populated instance or throws on the first absent one. References are set
 * once in the constructor and never reassigned, so an instance stays tied to the single view tree
 * it was bound to; a fresh tree needs a fresh bind call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.sign_up_step3: sign-up step 3, personal information.
 */
public final class SignUpStep3Binding {
   /**
    * The exact view handed to bind, cast to LinearLayout; getRoot returns this same object.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final ImageView privacyInfoButton;

   /**
    * Most entries come as a container plus its text field, and both are kept so a caller can reach
    * either the whole row or just the input without walking the tree.
    */
   @NonNull
   public final LinearLayout birthdayLayout;

   @NonNull
   public final EditText birthdayEditText;

   @NonNull
   public final LinearLayout genderLayout;

   @NonNull
   public final EditText genderEditText;

   @NonNull
   public final LinearLayout civilStatusLayout;

   @NonNull
   public final EditText civilStatusEditText;

   /**
    * Nationality and permanent address use the Material TextInputLayout wrapping a
    * TextInputEditText rather than a plain EditText. Hint and error display belong to the outer
    * layout, while the typed text is read from the inner field.
    */
   @NonNull
   public final TextInputLayout nationalityInputLayout;

   @NonNull
   public final TextInputEditText nationalityEditText;

   /**
    * The one text entry kept without a container field of its own.
    */
   @NonNull
   public final EditText mothersMaidenNameEditText;

   @NonNull
   public final LinearLayout placeOfBirthLayout;

   @NonNull
   public final EditText placeOfBirthEditText;

   @NonNull
   public final LinearLayout presentAddressLayout;

   @NonNull
   public final EditText presentAddressEditText;

   /**
    * Only the reference is stored; any tie between its checked state and the permanent address
    * views is not made in this class.
    */
   @NonNull
   public final CheckBox sameAddressCheckBox;

   @NonNull
   public final LinearLayout permanentAddressLayout;

   @NonNull
   public final TextInputLayout permanentAddressInputLayout;

   @NonNull
   public final TextInputEditText permanentAddressEditText;

   @NonNull
   public final LinearLayout employmentStatusLayout;

   @NonNull
   public final EditText employmentStatusEditText;

   @NonNull
   public final LinearLayout companyBusinessLayout;

   @NonNull
   public final EditText companyBusinessNameEditText;

   @NonNull
   public final LinearLayout companyAddressLayout;

   @NonNull
   public final EditText companyAddressEditText;

   @NonNull
   public final Button nextButton;

   /**
    * Stores each argument as given, with no lookup or null check, so the non-null annotations are
    * a contract only; bind is the path that proves every argument was actually found before
    * calling this.
    */
   public SignUpStep3Binding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbar, @NonNull ImageView privacyInfoButton, @NonNull LinearLayout birthdayLayout, @NonNull EditText birthdayEditText, @NonNull LinearLayout genderLayout, @NonNull EditText genderEditText, @NonNull LinearLayout civilStatusLayout, @NonNull EditText civilStatusEditText, @NonNull TextInputLayout nationalityInputLayout, @NonNull TextInputEditText nationalityEditText, @NonNull EditText mothersMaidenNameEditText, @NonNull LinearLayout placeOfBirthLayout, @NonNull EditText placeOfBirthEditText, @NonNull LinearLayout presentAddressLayout, @NonNull EditText presentAddressEditText, @NonNull CheckBox sameAddressCheckBox, @NonNull LinearLayout permanentAddressLayout, @NonNull TextInputLayout permanentAddressInputLayout, @NonNull TextInputEditText permanentAddressEditText, @NonNull LinearLayout employmentStatusLayout, @NonNull EditText employmentStatusEditText, @NonNull LinearLayout companyBusinessLayout, @NonNull EditText companyBusinessNameEditText, @NonNull LinearLayout companyAddressLayout, @NonNull EditText companyAddressEditText, @NonNull Button nextButton) {
     this.root = root;
     this.contentLayout = contentLayout;
     this.toolbar = toolbar;
     this.privacyInfoButton = privacyInfoButton;
     this.birthdayLayout = birthdayLayout;
     this.birthdayEditText = birthdayEditText;
     this.genderLayout = genderLayout;
     this.genderEditText = genderEditText;
     this.civilStatusLayout = civilStatusLayout;
     this.civilStatusEditText = civilStatusEditText;
     this.nationalityInputLayout = nationalityInputLayout;
     this.nationalityEditText = nationalityEditText;
     this.mothersMaidenNameEditText = mothersMaidenNameEditText;
     this.placeOfBirthLayout = placeOfBirthLayout;
     this.placeOfBirthEditText = placeOfBirthEditText;
     this.presentAddressLayout = presentAddressLayout;
     this.presentAddressEditText = presentAddressEditText;
     this.sameAddressCheckBox = sameAddressCheckBox;
     this.permanentAddressLayout = permanentAddressLayout;
     this.permanentAddressInputLayout = permanentAddressInputLayout;
     this.permanentAddressEditText = permanentAddressEditText;
     this.employmentStatusLayout = employmentStatusLayout;
     this.employmentStatusEditText = employmentStatusEditText;
     this.companyBusinessLayout = companyBusinessLayout;
     this.companyBusinessNameEditText = companyBusinessNameEditText;
     this.companyAddressLayout = companyAddressLayout;
     this.companyAddressEditText = companyAddressEditText;
     this.nextButton = nextButton;
   }

   /**
    * Returns the same root object on every call.
    */
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   /**
    * Inflates with no parent and no attaching, so the root gets no layout params from a container
    * and the caller must place it somewhere itself.
    */
   @NonNull
   public static SignUpStep3Binding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Always inflates with attachToRoot false and attaches by hand afterwards, so the view given to
    * bind is the layout's own root and not parent; parent still lets the inflater build fitting
    * layout params. When attachToParent is true, parent must be non-null, since addView is called
    * on it directly.
    */
   @NonNull
   public static SignUpStep3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.sign_up_step3, parent, false);
     // Attaching happens before bind, so if a required child is missing the exception is thrown
     // after the view has already joined parent.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Looks up the children in declaration order inside the labelled block; each hit falls through
    * to the next lookup and the first null breaks out to the error path. Reaching the return
    * therefore means all lookups succeeded, and no partly bound instance is ever built.
    */
   @NonNull
   public static SignUpStep3Binding bind(@NonNull View rootView) {
     // Declared outside the block so that after a break it still holds the id of the lookup that
     // failed, which the error path turns into a name.
     int id;
     // A labelled plain block, not a loop: break missingId skips the return and lands on the
     // shared throw.
     missingId: {
       // Each step writes id before searching, which is what keeps the reported id in step with
       // the view being sought.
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

       id = ViewIds.birthdayLayout;
       LinearLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
       if (birthdayLayout == null) {
         break missingId;
       }

       // Worked case: if birthdayLayout is found but birthdayEditText is not, id already equals
       // ViewIds.birthdayEditText. The break skips all later lookups, and only birthdayEditText is
       // named even if later views are absent too.
       id = ViewIds.birthdayEditText;
       EditText birthdayEditText = ViewBindings.findChildViewById(rootView, id);
       if (birthdayEditText == null) {
         break missingId;
       }

       id = ViewIds.genderLayout;
       LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
       if (genderLayout == null) {
         break missingId;
       }

       id = ViewIds.genderEditText;
       EditText genderEditText = ViewBindings.findChildViewById(rootView, id);
       if (genderEditText == null) {
         break missingId;
       }

       id = ViewIds.civilStatusLayout;
       LinearLayout civilStatusLayout = ViewBindings.findChildViewById(rootView, id);
       if (civilStatusLayout == null) {
         break missingId;
       }

       id = ViewIds.civilStatusEditText;
       EditText civilStatusEditText = ViewBindings.findChildViewById(rootView, id);
       if (civilStatusEditText == null) {
         break missingId;
       }

       // The Material views are found by the same generic call; the variable's declared type
       // decides the cast, so a view with this id but of another class fails with
       // ClassCastException, not the missing-view error.
       id = ViewIds.nationalityInputLayout;
       TextInputLayout nationalityInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (nationalityInputLayout == null) {
         break missingId;
       }

       id = ViewIds.nationalityEditText;
       TextInputEditText nationalityEditText = ViewBindings.findChildViewById(rootView, id);
       if (nationalityEditText == null) {
         break missingId;
       }

       id = ViewIds.mothersMaidenNameEditText;
       EditText mothersMaidenNameEditText = ViewBindings.findChildViewById(rootView, id);
       if (mothersMaidenNameEditText == null) {
         break missingId;
       }

       id = ViewIds.placeOfBirthLayout;
       LinearLayout placeOfBirthLayout = ViewBindings.findChildViewById(rootView, id);
       if (placeOfBirthLayout == null) {
         break missingId;
       }

       id = ViewIds.placeOfBirthEditText;
       EditText placeOfBirthEditText = ViewBindings.findChildViewById(rootView, id);
       if (placeOfBirthEditText == null) {
         break missingId;
       }

       id = ViewIds.presentAddressLayout;
       LinearLayout presentAddressLayout = ViewBindings.findChildViewById(rootView, id);
       if (presentAddressLayout == null) {
         break missingId;
       }

       id = ViewIds.presentAddressEditText;
       EditText presentAddressEditText = ViewBindings.findChildViewById(rootView, id);
       if (presentAddressEditText == null) {
         break missingId;
       }

       id = ViewIds.sameAddressCheckBox;
       CheckBox sameAddressCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (sameAddressCheckBox == null) {
         break missingId;
       }

       id = ViewIds.permanentAddressLayout;
       LinearLayout permanentAddressLayout = ViewBindings.findChildViewById(rootView, id);
       if (permanentAddressLayout == null) {
         break missingId;
       }

       id = ViewIds.permanentAddressInputLayout;
       TextInputLayout permanentAddressInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (permanentAddressInputLayout == null) {
         break missingId;
       }

       id = ViewIds.permanentAddressEditText;
       TextInputEditText permanentAddressEditText = ViewBindings.findChildViewById(rootView, id);
       if (permanentAddressEditText == null) {
         break missingId;
       }

       id = ViewIds.employmentStatusLayout;
       LinearLayout employmentStatusLayout = ViewBindings.findChildViewById(rootView, id);
       if (employmentStatusLayout == null) {
         break missingId;
       }

       id = ViewIds.employmentStatusEditText;
       EditText employmentStatusEditText = ViewBindings.findChildViewById(rootView, id);
       if (employmentStatusEditText == null) {
         break missingId;
       }

       id = ViewIds.companyBusinessLayout;
       LinearLayout companyBusinessLayout = ViewBindings.findChildViewById(rootView, id);
       if (companyBusinessLayout == null) {
         break missingId;
       }

       id = ViewIds.companyBusinessNameEditText;
       EditText companyBusinessNameEditText = ViewBindings.findChildViewById(rootView, id);
       if (companyBusinessNameEditText == null) {
         break missingId;
       }

       id = ViewIds.companyAddressLayout;
       LinearLayout companyAddressLayout = ViewBindings.findChildViewById(rootView, id);
       if (companyAddressLayout == null) {
         break missingId;
       }

       id = ViewIds.companyAddressEditText;
       EditText companyAddressEditText = ViewBindings.findChildViewById(rootView, id);
       if (companyAddressEditText == null) {
         break missingId;
       }

       // Order matters only for reporting: when several views are missing, the one earliest in
       // this sequence is named.
       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       // The root cast runs only after every child was found, so a root that is not a LinearLayout
       // fails here with ClassCastException rather than the missing-view message.
       return new SignUpStep3Binding((LinearLayout) rootView, contentLayout, toolbar, privacyInfoButton, birthdayLayout, birthdayEditText, genderLayout, genderEditText, civilStatusLayout, civilStatusEditText, nationalityInputLayout, nationalityEditText, mothersMaidenNameEditText, placeOfBirthLayout, placeOfBirthEditText, presentAddressLayout, presentAddressEditText, sameAddressCheckBox, permanentAddressLayout, permanentAddressInputLayout, permanentAddressEditText, employmentStatusLayout, employmentStatusEditText, companyBusinessLayout, companyBusinessNameEditText, companyAddressLayout, companyAddressEditText, nextButton);
     }
     // Turns the numeric id into its full resource name, in package:type/entry form, so the
     // message identifies the view by name instead of a number.
     String missingId = rootView.getResources().getResourceName(id);
     // The caller gets an exception and no binding; nothing partly filled escapes.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
