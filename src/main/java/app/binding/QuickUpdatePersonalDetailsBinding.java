/*
 * Binds the quick personal-details update screen: a LinearLayout root with an inset spacer, a
 * toolbar and its title, a scroll view, a subtitle, a birthplace group, a civil-status group and a
 * submit button. inflate creates the tree and bind resolves all seventeen children by id in
 * declaration order, throwing on the first one absent. Both groups are always required, even
 * though a screen shows only one, because bind looks up views regardless of visibility. Choosing
 * which group to show is left to the code using this binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.quick_update_personal_details: place of birth or civil status, one of them
 * shown.
 */
public final class QuickUpdatePersonalDetailsBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Plain View type, so any view with this id passes; only its presence is required.
    */
   @NonNull
   public final View topInsetView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView toolbarName;

   @NonNull
   public final ScrollView scrollView;

   @NonNull
   public final TextView subtitleText;

   /**
    * Required even when the civil-status form is the one shown; hiding it keeps the view in the
    * tree, but removing it from the layout would make bind throw.
    */
   @NonNull
   public final LinearLayout birthplaceLayout;

   @NonNull
   public final EditText editTextCountry;

   /**
    * Each TextInputLayout here is bound separately from the EditText that follows it; the binding
    * does not check that one contains the other, only that both ids exist under the root.
    */
   @NonNull
   public final TextInputLayout textInputLayoutProvince;

   @NonNull
   public final EditText editTextAddressProvince;

   @NonNull
   public final TextInputLayout textInputLayoutCityMunicipality;

   @NonNull
   public final EditText editTextCityMunicipality;

   @NonNull
   public final TextInputLayout textInputLayoutAddressOutsidePH;

   @NonNull
   public final EditText editTextAddressOutsidePH;

   /**
    * Required on the same terms as birthplaceLayout, so a birthplace-only screen still needs it
    * present.
    */
   @NonNull
   public final LinearLayout civilStatusLayout;

   @NonNull
   public final TextInputLayout textInputLayoutCivilStatus;

   @NonNull
   public final EditText editTextCivilStatus;

   @NonNull
   public final Button submitButton;

   /**
    * Eighteen parameters in bind's lookup order; with five EditText and four TextInputLayout
    * arguments, a swapped pair still compiles, so keep this list and bind's call aligned.
    */
   public QuickUpdatePersonalDetailsBinding(@NonNull LinearLayout root, @NonNull View topInsetView, @NonNull Toolbar toolbar, @NonNull TextView toolbarName, @NonNull ScrollView scrollView, @NonNull TextView subtitleText, @NonNull LinearLayout birthplaceLayout, @NonNull EditText editTextCountry, @NonNull TextInputLayout textInputLayoutProvince, @NonNull EditText editTextAddressProvince, @NonNull TextInputLayout textInputLayoutCityMunicipality, @NonNull EditText editTextCityMunicipality, @NonNull TextInputLayout textInputLayoutAddressOutsidePH, @NonNull EditText editTextAddressOutsidePH, @NonNull LinearLayout civilStatusLayout, @NonNull TextInputLayout textInputLayoutCivilStatus, @NonNull EditText editTextCivilStatus, @NonNull Button submitButton) {
     this.root = root;
     this.topInsetView = topInsetView;
     this.toolbar = toolbar;
     this.toolbarName = toolbarName;
     this.scrollView = scrollView;
     this.subtitleText = subtitleText;
     this.birthplaceLayout = birthplaceLayout;
     this.editTextCountry = editTextCountry;
     this.textInputLayoutProvince = textInputLayoutProvince;
     this.editTextAddressProvince = editTextAddressProvince;
     this.textInputLayoutCityMunicipality = textInputLayoutCityMunicipality;
     this.editTextCityMunicipality = editTextCityMunicipality;
     this.textInputLayoutAddressOutsidePH = textInputLayoutAddressOutsidePH;
     this.editTextAddressOutsidePH = editTextAddressOutsidePH;
     this.civilStatusLayout = civilStatusLayout;
     this.textInputLayoutCivilStatus = textInputLayoutCivilStatus;
     this.editTextCivilStatus = editTextCivilStatus;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static QuickUpdatePersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
     // Returns a detached root with no container layout params.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static QuickUpdatePersonalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot is false so the layout's own root is returned and handed to bind; addView
     // attaches it afterwards only when attachToParent is true.
     View root = inflater.inflate(Layouts.quick_update_personal_details, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static QuickUpdatePersonalDetailsBinding bind(@NonNull View rootView) {
     int id;
     // id is set before each search, so a failed one leaves its own id: if editTextCountry is
     // present but textInputLayoutProvince is not, the message names textInputLayoutProvince and
     // the nine later lookups are skipped.
     missingId: {
       id = ViewIds.topInsetView;
       View topInsetView = ViewBindings.findChildViewById(rootView, id);
       if (topInsetView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.toolbarName;
       TextView toolbarName = ViewBindings.findChildViewById(rootView, id);
       if (toolbarName == null) {
         break missingId;
       }

       id = ViewIds.scrollView;
       ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       id = ViewIds.subtitleText;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = ViewIds.birthplaceLayout;
       LinearLayout birthplaceLayout = ViewBindings.findChildViewById(rootView, id);
       if (birthplaceLayout == null) {
         break missingId;
       }

       id = ViewIds.editTextCountry;
       EditText editTextCountry = ViewBindings.findChildViewById(rootView, id);
       if (editTextCountry == null) {
         break missingId;
       }

       id = ViewIds.textInputLayoutProvince;
       // The assignment casts to TextInputLayout, so a view with this id of another class throws
       // ClassCastException rather than a missing-view error.
       TextInputLayout textInputLayoutProvince = ViewBindings.findChildViewById(rootView, id);
       if (textInputLayoutProvince == null) {
         break missingId;
       }

       id = ViewIds.editTextAddressProvince;
       EditText editTextAddressProvince = ViewBindings.findChildViewById(rootView, id);
       if (editTextAddressProvince == null) {
         break missingId;
       }

       id = ViewIds.textInputLayoutCityMunicipality;
       TextInputLayout textInputLayoutCityMunicipality = ViewBindings.findChildViewById(rootView, id);
       if (textInputLayoutCityMunicipality == null) {
         break missingId;
       }

       id = ViewIds.editTextCityMunicipality;
       EditText editTextCityMunicipality = ViewBindings.findChildViewById(rootView, id);
       if (editTextCityMunicipality == null) {
         break missingId;
       }

       id = ViewIds.textInputLayoutAddressOutsidePH;
       TextInputLayout textInputLayoutAddressOutsidePH = ViewBindings.findChildViewById(rootView, id);
       if (textInputLayoutAddressOutsidePH == null) {
         break missingId;
       }

       id = ViewIds.editTextAddressOutsidePH;
       EditText editTextAddressOutsidePH = ViewBindings.findChildViewById(rootView, id);
       if (editTextAddressOutsidePH == null) {
         break missingId;
       }

       id = ViewIds.civilStatusLayout;
       LinearLayout civilStatusLayout = ViewBindings.findChildViewById(rootView, id);
       if (civilStatusLayout == null) {
         break missingId;
       }

       id = ViewIds.textInputLayoutCivilStatus;
       TextInputLayout textInputLayoutCivilStatus = ViewBindings.findChildViewById(rootView, id);
       if (textInputLayoutCivilStatus == null) {
         break missingId;
       }

       id = ViewIds.editTextCivilStatus;
       EditText editTextCivilStatus = ViewBindings.findChildViewById(rootView, id);
       if (editTextCivilStatus == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // Reached only after all seventeen lookups succeed; rootView must be a LinearLayout or the
       // cast throws ClassCastException.
       return new QuickUpdatePersonalDetailsBinding((LinearLayout) rootView, topInsetView, toolbar, toolbarName, scrollView, subtitleText, birthplaceLayout, editTextCountry, textInputLayoutProvince, editTextAddressProvince, textInputLayoutCityMunicipality, editTextCityMunicipality, textInputLayoutAddressOutsidePH, editTextAddressOutsidePH, civilStatusLayout, textInputLayoutCivilStatus, editTextCivilStatus, submitButton);
     }
     // getResourceName turns the failed id into its package-qualified resource name for the
     // exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
