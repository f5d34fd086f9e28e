/*
 * Looks up and holds typed references to the views of the personal-details update layout. inflate
 * builds the layout, optionally adds it to a parent, and hands the root to bind. bind finds each
 * required descendant by id in a fixed order. It either returns a fully populated instance or
 * throws, naming the first id it could not find. Once built, every field is set and non-null, so
 * screens using it need no null checks.
 */
package com.dorvoria.mobilewallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.update_personal_details: the request type and the fields of each kind of
 * request (name, birthday, address, source of income and company).
 */
public final class UpdatePersonalDetailsBinding {
   /**
    * Every field is assigned once in the constructor, and bind creates an instance only after all
    * 38 descendant lookups succeed.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final AppBarLayout appBarLayout;

   @NonNull
   public final Toolbar toolbar;

   /**
    * The request type field. The containers that follow group the inputs for each kind of request:
    * name change, birthday, address, and employment with company.
    */
   @NonNull
   public final EditText requestTypeEditText;

   @NonNull
   public final LinearLayout requestTypeHintLayout;

   /**
    * Container for the name-change inputs: reason, then first, middle, last and suffix.
    */
   @NonNull
   public final LinearLayout changeNameLayout;

   @NonNull
   public final EditText changeNameReasonEditText;

   @NonNull
   public final EditText changeNameFirstEditText;

   @NonNull
   public final EditText changeNameMiddleEditText;

   @NonNull
   public final EditText changeNameLastEditText;

   @NonNull
   public final EditText changeNameSuffixEditText;

   @NonNull
   public final LinearLayout birthdayLayout;

   @NonNull
   public final EditText birthdayEditText;

   /**
    * Address inputs. From the address line to the zip code, each EditText is paired with its own
    * TextInputLayout field.
    */
   @NonNull
   public final LinearLayout addressLayout;

   @NonNull
   public final EditText countryEditText;

   @NonNull
   public final TextInputLayout addressTextInputLayout;

   @NonNull
   public final EditText addressEditText;

   @NonNull
   public final LinearLayout localAddressFieldsLayout;

   @NonNull
   public final TextInputLayout addressProvinceTextInputLayout;

   @NonNull
   public final EditText addressProvinceEditText;

   @NonNull
   public final TextInputLayout addressCityMunicipalityTextInputLayout;

   @NonNull
   public final EditText addressCityMunicipalityEditText;

   @NonNull
   public final TextInputLayout addressBarangayTextInputLayout;

   @NonNull
   public final EditText addressBarangayEditText;

   @NonNull
   public final TextInputLayout addressNoStreetVillageTextInputLayout;

   @NonNull
   public final EditText addressNoStreetVillageEditText;

   @NonNull
   public final TextInputLayout addressZipCodeTextInputLayout;

   @NonNull
   public final EditText addressZipCodeEditText;

   /**
    * Employment status and company inputs. Company province and city have no TextInputLayout
    * field, unlike the personal address fields.
    */
   @NonNull
   public final LinearLayout employerLayout;

   @NonNull
   public final EditText employmentStatusEditText;

   @NonNull
   public final LinearLayout companyDetailsLayout;

   @NonNull
   public final EditText companyNameBusinessEditText;

   @NonNull
   public final EditText companyCountryEditText;

   @NonNull
   public final TextInputLayout companyAddressTextInputLayout;

   @NonNull
   public final EditText companyAddressEditText;

   @NonNull
   public final LinearLayout companyLocalAddressFields;

   @NonNull
   public final EditText companyProvinceEditText;

   @NonNull
   public final EditText companyCityMunicipalityEditText;

   @NonNull
   public final Button submitButton;

   /**
    * Stores each view as given. Arguments follow field order, and bind passes them in that order.
    * Adding a view means changing the fields, this signature and bind together.
    */
   public UpdatePersonalDetailsBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar, @NonNull EditText requestTypeEditText, @NonNull LinearLayout requestTypeHintLayout, @NonNull LinearLayout changeNameLayout, @NonNull EditText changeNameReasonEditText, @NonNull EditText changeNameFirstEditText, @NonNull EditText changeNameMiddleEditText, @NonNull EditText changeNameLastEditText, @NonNull EditText changeNameSuffixEditText, @NonNull LinearLayout birthdayLayout, @NonNull EditText birthdayEditText, @NonNull LinearLayout addressLayout, @NonNull EditText countryEditText, @NonNull TextInputLayout addressTextInputLayout, @NonNull EditText addressEditText, @NonNull LinearLayout localAddressFieldsLayout, @NonNull TextInputLayout addressProvinceTextInputLayout, @NonNull EditText addressProvinceEditText, @NonNull TextInputLayout addressCityMunicipalityTextInputLayout, @NonNull EditText addressCityMunicipalityEditText, @NonNull TextInputLayout addressBarangayTextInputLayout, @NonNull EditText addressBarangayEditText, @NonNull TextInputLayout addressNoStreetVillageTextInputLayout, @NonNull EditText addressNoStreetVillageEditText, @NonNull TextInputLayout addressZipCodeTextInputLayout, @NonNull EditText addressZipCodeEditText, @NonNull LinearLayout employerLayout, @NonNull EditText employmentStatusEditText, @NonNull LinearLayout companyDetailsLayout, @NonNull EditText companyNameBusinessEditText, @NonNull EditText companyCountryEditText, @NonNull TextInputLayout companyAddressTextInputLayout, @NonNull EditText companyAddressEditText, @NonNull LinearLayout companyLocalAddressFields, @NonNull EditText companyProvinceEditText, @NonNull EditText companyCityMunicipalityEditText, @NonNull Button submitButton) {
     this.root = root;
     this.appBarLayout = appBarLayout;
     this.toolbar = toolbar;
     this.requestTypeEditText = requestTypeEditText;
     this.requestTypeHintLayout = requestTypeHintLayout;
     this.changeNameLayout = changeNameLayout;
     this.changeNameReasonEditText = changeNameReasonEditText;
     this.changeNameFirstEditText = changeNameFirstEditText;
     this.changeNameMiddleEditText = changeNameMiddleEditText;
     this.changeNameLastEditText = changeNameLastEditText;
     this.changeNameSuffixEditText = changeNameSuffixEditText;
     this.birthdayLayout = birthdayLayout;
     this.birthdayEditText = birthdayEditText;
     this.addressLayout = addressLayout;
     this.countryEditText = countryEditText;
     this.addressTextInputLayout = addressTextInputLayout;
     this.addressEditText = addressEditText;
     this.localAddressFieldsLayout = localAddressFieldsLayout;
     this.addressProvinceTextInputLayout = addressProvinceTextInputLayout;
     this.addressProvinceEditText = addressProvinceEditText;
     this.addressCityMunicipalityTextInputLayout = addressCityMunicipalityTextInputLayout;
     this.addressCityMunicipalityEditText = addressCityMunicipalityEditText;
     this.addressBarangayTextInputLayout = addressBarangayTextInputLayout;
     this.addressBarangayEditText = addressBarangayEditText;
     this.addressNoStreetVillageTextInputLayout = addressNoStreetVillageTextInputLayout;
     this.addressNoStreetVillageEditText = addressNoStreetVillageEditText;
     this.addressZipCodeTextInputLayout = addressZipCodeTextInputLayout;
     this.addressZipCodeEditText = addressZipCodeEditText;
     this.employerLayout = employerLayout;
     this.employmentStatusEditText = employmentStatusEditText;
     this.companyDetailsLayout = companyDetailsLayout;
     this.companyNameBusinessEditText = companyNameBusinessEditText;
     this.companyCountryEditText = companyCountryEditText;
     this.companyAddressTextInputLayout = companyAddressTextInputLayout;
     this.companyAddressEditText = companyAddressEditText;
     this.companyLocalAddressFields = companyLocalAddressFields;
     this.companyProvinceEditText = companyProvinceEditText;
     this.companyCityMunicipalityEditText = companyCityMunicipalityEditText;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static UpdatePersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
     // until the root is added to a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static UpdatePersonalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot stays false even when attaching, because attaching through inflate would
     // return the parent rather than the layout root that bind needs. parent still supplies the
     // LayoutParams.
     View root = inflater.inflate(Layouts.update_personal_details, parent, false);
     // parent must be non-null when attachToParent is true, or addView throws
     // NullPointerException.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Works on any view already inflated from this layout; it neither inflates nor attaches
    * anything.
    */
   @NonNull
   public static UpdatePersonalDetailsBinding bind(@NonNull View rootView) {
     // id is set before each lookup, so after a break it holds the id of the first view not found.
     int id;
     // Every failed lookup breaks out of this labeled block to the error path below. A full pass
     // never falls through, because the block ends in a return.
     missingId: {
       id = ViewIds.appBarLayout;
       // findChildViewById searches the descendants of rootView, not rootView itself, and returns
       // null when no view has the id.
       AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
       if (appBarLayout == null) {
         // Lookups stop at the first failure, so when several views are missing only the earliest
         // in this sequence is reported.
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.requestTypeEditText;
       // The generic result is cast to the declared type on assignment. A view with this id but a
       // different class therefore throws ClassCastException here rather than being reported as
       // missing.
       EditText requestTypeEditText = ViewBindings.findChildViewById(rootView, id);
       if (requestTypeEditText == null) {
         break missingId;
       }

       id = ViewIds.requestTypeHintLayout;
       LinearLayout requestTypeHintLayout = ViewBindings.findChildViewById(rootView, id);
       if (requestTypeHintLayout == null) {
         break missingId;
       }

       // All six name-change views, the container and its five inputs, are required.
       id = ViewIds.changeNameLayout;
       LinearLayout changeNameLayout = ViewBindings.findChildViewById(rootView, id);
       if (changeNameLayout == null) {
         break missingId;
       }

       id = ViewIds.changeNameReasonEditText;
       EditText changeNameReasonEditText = ViewBindings.findChildViewById(rootView, id);
       if (changeNameReasonEditText == null) {
         break missingId;
       }

       id = ViewIds.changeNameFirstEditText;
       EditText changeNameFirstEditText = ViewBindings.findChildViewById(rootView, id);
       if (changeNameFirstEditText == null) {
         break missingId;
       }

       id = ViewIds.changeNameMiddleEditText;
       EditText changeNameMiddleEditText = ViewBindings.findChildViewById(rootView, id);
       if (changeNameMiddleEditText == null) {
         break missingId;
       }

       id = ViewIds.changeNameLastEditText;
       EditText changeNameLastEditText = ViewBindings.findChildViewById(rootView, id);
       if (changeNameLastEditText == null) {
         break missingId;
       }

       id = ViewIds.changeNameSuffixEditText;
       EditText changeNameSuffixEditText = ViewBindings.findChildViewById(rootView, id);
       if (changeNameSuffixEditText == null) {
         break missingId;
       }

       id = ViewIds.birthdayLayout;
       LinearLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
       if (birthdayLayout == null) {
         break missingId;
       }

       id = ViewIds.birthdayEditText;
       EditText birthdayEditText = ViewBindings.findChildViewById(rootView, id);
       if (birthdayEditText == null) {
         break missingId;
       }

       // All fifteen address views are required, from the container through the zip code pair;
       // none is optional.
       id = ViewIds.addressLayout;
       LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
       if (addressLayout == null) {
         break missingId;
       }

       id = ViewIds.countryEditText;
       EditText countryEditText = ViewBindings.findChildViewById(rootView, id);
       if (countryEditText == null) {
         break missingId;
       }

       id = ViewIds.addressTextInputLayout;
       // The wrapper and its EditText are looked up separately, and either one missing fails the
       // bind.
       TextInputLayout addressTextInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (addressTextInputLayout == null) {
         break missingId;
       }

       id = ViewIds.addressEditText;
       EditText addressEditText = ViewBindings.findChildViewById(rootView, id);
       if (addressEditText == null) {
         break missingId;
       }

       id = ViewIds.localAddressFieldsLayout;
       LinearLayout localAddressFieldsLayout = ViewBindings.findChildViewById(rootView, id);
       if (localAddressFieldsLayout == null) {
         break missingId;
       }

       id = ViewIds.addressProvinceTextInputLayout;
       TextInputLayout addressProvinceTextInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (addressProvinceTextInputLayout == null) {
         break missingId;
       }

       id = ViewIds.addressProvinceEditText;
       EditText addressProvinceEditText = ViewBindings.findChildViewById(rootView, id);
       if (addressProvinceEditText == null) {
         break missingId;
       }

       id = ViewIds.addressCityMunicipalityTextInputLayout;
       TextInputLayout addressCityMunicipalityTextInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (addressCityMunicipalityTextInputLayout == null) {
         break missingId;
       }

       id = ViewIds.addressCityMunicipalityEditText;
       EditText addressCityMunicipalityEditText = ViewBindings.findChildViewById(rootView, id);
       if (addressCityMunicipalityEditText == null) {
         break missingId;
       }

       id = ViewIds.addressBarangayTextInputLayout;
       TextInputLayout addressBarangayTextInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (addressBarangayTextInputLayout == null) {
         break missingId;
       }

       id = ViewIds.addressBarangayEditText;
       EditText addressBarangayEditText = ViewBindings.findChildViewById(rootView, id);
       if (addressBarangayEditText == null) {
         break missingId;
       }

       id = ViewIds.addressNoStreetVillageTextInputLayout;
       TextInputLayout addressNoStreetVillageTextInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (addressNoStreetVillageTextInputLayout == null) {
         break missingId;
       }

       id = ViewIds.addressNoStreetVillageEditText;
       EditText addressNoStreetVillageEditText = ViewBindings.findChildViewById(rootView, id);
       if (addressNoStreetVillageEditText == null) {
         break missingId;
       }

       id = ViewIds.addressZipCodeTextInputLayout;
       TextInputLayout addressZipCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (addressZipCodeTextInputLayout == null) {
         break missingId;
       }

       id = ViewIds.addressZipCodeEditText;
       EditText addressZipCodeEditText = ViewBindings.findChildViewById(rootView, id);
       if (addressZipCodeEditText == null) {
         break missingId;
       }

       // The ten employment and company views are required too, so a layout without the company
       // section cannot be bound by this class.
       id = ViewIds.employerLayout;
       LinearLayout employerLayout = ViewBindings.findChildViewById(rootView, id);
       if (employerLayout == null) {
         break missingId;
       }

       id = ViewIds.employmentStatusEditText;
       EditText employmentStatusEditText = ViewBindings.findChildViewById(rootView, id);
       if (employmentStatusEditText == null) {
         break missingId;
       }

       id = ViewIds.companyDetailsLayout;
       LinearLayout companyDetailsLayout = ViewBindings.findChildViewById(rootView, id);
       if (companyDetailsLayout == null) {
         break missingId;
       }

       id = ViewIds.companyNameBusinessEditText;
       EditText companyNameBusinessEditText = ViewBindings.findChildViewById(rootView, id);
       if (companyNameBusinessEditText == null) {
         break missingId;
       }

       id = ViewIds.companyCountryEditText;
       EditText companyCountryEditText = ViewBindings.findChildViewById(rootView, id);
       if (companyCountryEditText == null) {
         break missingId;
       }

       id = ViewIds.companyAddressTextInputLayout;
       TextInputLayout companyAddressTextInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (companyAddressTextInputLayout == null) {
         break missingId;
       }

       id = ViewIds.companyAddressEditText;
       EditText companyAddressEditText = ViewBindings.findChildViewById(rootView, id);
       if (companyAddressEditText == null) {
         break missingId;
       }

       id = ViewIds.companyLocalAddressFields;
       LinearLayout companyLocalAddressFields = ViewBindings.findChildViewById(rootView, id);
       if (companyLocalAddressFields == null) {
         break missingId;
       }

       id = ViewIds.companyProvinceEditText;
       EditText companyProvinceEditText = ViewBindings.findChildViewById(rootView, id);
       if (companyProvinceEditText == null) {
         break missingId;
       }

       id = ViewIds.companyCityMunicipalityEditText;
       EditText companyCityMunicipalityEditText = ViewBindings.findChildViewById(rootView, id);
       if (companyCityMunicipalityEditText == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       // This is the last lookup, so reaching the return below means every required view was
       // found.
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // The root itself is cast, so the layout's top-level element must be a LinearLayout or this
       // throws ClassCastException.
       return new UpdatePersonalDetailsBinding((LinearLayout) rootView, appBarLayout, toolbar, requestTypeEditText, requestTypeHintLayout, changeNameLayout, changeNameReasonEditText, changeNameFirstEditText, changeNameMiddleEditText, changeNameLastEditText, changeNameSuffixEditText, birthdayLayout, birthdayEditText, addressLayout, countryEditText, addressTextInputLayout, addressEditText, localAddressFieldsLayout, addressProvinceTextInputLayout, addressProvinceEditText, addressCityMunicipalityTextInputLayout, addressCityMunicipalityEditText, addressBarangayTextInputLayout, addressBarangayEditText, addressNoStreetVillageTextInputLayout, addressNoStreetVillageEditText, addressZipCodeTextInputLayout, addressZipCodeEditText, employerLayout, employmentStatusEditText, companyDetailsLayout, companyNameBusinessEditText, companyCountryEditText, companyAddressTextInputLayout, companyAddressEditText, companyLocalAddressFields, companyProvinceEditText, companyCityMunicipalityEditText, submitButton);
     }
     // getResourceName gives the package-qualified name of the id, in the form package:id/name. An
     // id the resources do not know throws Resources.NotFoundException instead.
     String missingId = rootView.getResources().getResourceName(id);
     // A missing view is reported as a NullPointerException with that resource name appended to
     // the message.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
