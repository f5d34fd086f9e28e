/*
 * Wraps the address picker screen's view tree in one object with a typed, non-null field for each
 * widget, so callers never look views up by id themselves. The inflate methods build the tree from
 * Layouts.activity_address_picker and pass its root to bind. bind looks up the 24 required
 * descendants in a fixed order, stops at the first one that is absent, and throws a
 * NullPointerException that names it. When every view is found, bind casts the root to
 * LinearLayout and hands all views to the constructor. An instance only holds final references, so
 * it has no state to keep in sync beyond the views themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_address_picker: country, then either a free-text foreign address
 * (countryLayout) or the Philippine province, city, barangay, street, building and zip fields.
 */
public final class ActivityAddressPickerBinding {
   /**
    * Top-level view of the bound tree, the same object bind received, cast to LinearLayout;
    * getRoot returns it.
    */
   @NonNull
   public final LinearLayout root;

   /**
    * Typed as plain View, so it exposes only View methods without a further cast.
    */
   @NonNull
   public final View statusBarView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView headerText;

   @NonNull
   public final LinearLayout countryContainer;

   @NonNull
   public final EditText countryInput;

   @NonNull
   public final TextInputLayout countryLayout;

   @NonNull
   public final EditText foreignAddressInput;

   @NonNull
   public final LinearLayout addressContainer;

   @NonNull
   public final LinearLayout provinceContainer;

   @NonNull
   public final TextInputLayout provinceLayout;

   @NonNull
   public final EditText provinceInput;

   @NonNull
   public final LinearLayout cityContainer;

   @NonNull
   public final TextInputLayout cityLayout;

   @NonNull
   public final EditText cityInput;

   @NonNull
   public final LinearLayout barangayContainer;

   @NonNull
   public final TextInputLayout barangayLayout;

   @NonNull
   public final EditText barangayInput;

   @NonNull
   public final TextInputLayout streetLayout;

   @NonNull
   public final EditText streetInput;

   @NonNull
   public final TextInputLayout buildingLayout;

   @NonNull
   public final EditText buildingInput;

   @NonNull
   public final TextInputLayout zipCodeLayout;

   @NonNull
   public final EditText zipCodeInput;

   @NonNull
   public final Button confirmButton;

   public ActivityAddressPickerBinding(@NonNull LinearLayout root, @NonNull View statusBarView, @NonNull Toolbar toolbar, @NonNull TextView headerText, @NonNull LinearLayout countryContainer, @NonNull EditText countryInput, @NonNull TextInputLayout countryLayout, @NonNull EditText foreignAddressInput, @NonNull LinearLayout addressContainer, @NonNull LinearLayout provinceContainer, @NonNull TextInputLayout provinceLayout, @NonNull EditText provinceInput, @NonNull LinearLayout cityContainer, @NonNull TextInputLayout cityLayout, @NonNull EditText cityInput, @NonNull LinearLayout barangayContainer, @NonNull TextInputLayout barangayLayout, @NonNull EditText barangayInput, @NonNull TextInputLayout streetLayout, @NonNull EditText streetInput, @NonNull TextInputLayout buildingLayout, @NonNull EditText buildingInput, @NonNull TextInputLayout zipCodeLayout, @NonNull EditText zipCodeInput, @NonNull Button confirmButton) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.headerText = headerText;
     this.countryContainer = countryContainer;
     this.countryInput = countryInput;
     this.countryLayout = countryLayout;
     this.foreignAddressInput = foreignAddressInput;
     this.addressContainer = addressContainer;
     this.provinceContainer = provinceContainer;
     this.provinceLayout = provinceLayout;
     this.provinceInput = provinceInput;
     this.cityContainer = cityContainer;
     this.cityLayout = cityLayout;
     this.cityInput = cityInput;
     this.barangayContainer = barangayContainer;
     this.barangayLayout = barangayLayout;
     this.barangayInput = barangayInput;
     this.streetLayout = streetLayout;
     this.streetInput = streetInput;
     this.buildingLayout = buildingLayout;
     this.buildingInput = buildingInput;
     this.zipCodeLayout = zipCodeLayout;
     this.zipCodeInput = zipCodeInput;
     this.confirmButton = confirmButton;
   }

   /**
    * Returns the root stored at construction; repeated calls yield the same instance.
    */
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   /**
    * Uses no parent, so LayoutInflater has nothing to resolve the root's layout_ attributes
    * against and the root gets no layout params from the XML.
    */
   @NonNull
   public static ActivityAddressPickerBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * attachToParent decides whether the new tree is added to parent; parent may be null only when
    * attachToParent is false.
    */
   @NonNull
   public static ActivityAddressPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Always passes false so the call returns the inflated root itself rather than parent; parent
     // still supplies the layout params for that root.
     View root = inflater.inflate(Layouts.activity_address_picker, parent, false);
     // Attaching after inflation keeps the return value pointing at the root; with attachToParent
     // true and a null parent, addView throws a NullPointerException.
     if (attachToParent) {
       parent.addView(root);
     }
     // Binding happens after any attach, so a missing view throws only once the tree is already in
     // parent.
     return bind(root);
   }

   /**
    * Accepts any View, but the root must be a LinearLayout and must contain every required id, or
    * an exception follows.
    */
   @NonNull
   public static ActivityAddressPickerBinding bind(@NonNull View rootView) {
     // Holds the id of the latest lookup, so after a break it still names the view that was not
     // found.
     int id;
     // Any failed lookup breaks out of this labelled block to the throw below; the return inside
     // is reached only when all 24 views are present.
     missingId: {
       id = ViewIds.statusBarView;
       // The generic result is cast to the local's type at assignment, so a view with the right id
       // but the wrong class throws ClassCastException here instead of reaching the null check.
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       // Lookup order only affects reporting: when several ids are missing, the first one in this
       // sequence is named in the exception.
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.headerText;
       TextView headerText = ViewBindings.findChildViewById(rootView, id);
       if (headerText == null) {
         break missingId;
       }

       id = ViewIds.countryContainer;
       LinearLayout countryContainer = ViewBindings.findChildViewById(rootView, id);
       if (countryContainer == null) {
         break missingId;
       }

       id = ViewIds.countryInput;
       EditText countryInput = ViewBindings.findChildViewById(rootView, id);
       if (countryInput == null) {
         break missingId;
       }

       id = ViewIds.countryLayout;
       TextInputLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
       if (countryLayout == null) {
         break missingId;
       }

       id = ViewIds.foreignAddressInput;
       EditText foreignAddressInput = ViewBindings.findChildViewById(rootView, id);
       if (foreignAddressInput == null) {
         break missingId;
       }

       id = ViewIds.addressContainer;
       LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
       if (addressContainer == null) {
         break missingId;
       }

       id = ViewIds.provinceContainer;
       LinearLayout provinceContainer = ViewBindings.findChildViewById(rootView, id);
       if (provinceContainer == null) {
         break missingId;
       }

       id = ViewIds.provinceLayout;
       TextInputLayout provinceLayout = ViewBindings.findChildViewById(rootView, id);
       if (provinceLayout == null) {
         break missingId;
       }

       id = ViewIds.provinceInput;
       EditText provinceInput = ViewBindings.findChildViewById(rootView, id);
       if (provinceInput == null) {
         break missingId;
       }

       id = ViewIds.cityContainer;
       LinearLayout cityContainer = ViewBindings.findChildViewById(rootView, id);
       if (cityContainer == null) {
         break missingId;
       }

       id = ViewIds.cityLayout;
       TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
       if (cityLayout == null) {
         break missingId;
       }

       id = ViewIds.cityInput;
       EditText cityInput = ViewBindings.findChildViewById(rootView, id);
       if (cityInput == null) {
         break missingId;
       }

       id = ViewIds.barangayContainer;
       LinearLayout barangayContainer = ViewBindings.findChildViewById(rootView, id);
       if (barangayContainer == null) {
         break missingId;
       }

       id = ViewIds.barangayLayout;
       TextInputLayout barangayLayout = ViewBindings.findChildViewById(rootView, id);
       if (barangayLayout == null) {
         break missingId;
       }

       id = ViewIds.barangayInput;
       EditText barangayInput = ViewBindings.findChildViewById(rootView, id);
       if (barangayInput == null) {
         break missingId;
       }

       id = ViewIds.streetLayout;
       TextInputLayout streetLayout = ViewBindings.findChildViewById(rootView, id);
       if (streetLayout == null) {
         break missingId;
       }

       id = ViewIds.streetInput;
       EditText streetInput = ViewBindings.findChildViewById(rootView, id);
       if (streetInput == null) {
         break missingId;
       }

       id = ViewIds.buildingLayout;
       TextInputLayout buildingLayout = ViewBindings.findChildViewById(rootView, id);
       if (buildingLayout == null) {
         break missingId;
       }

       id = ViewIds.buildingInput;
       EditText buildingInput = ViewBindings.findChildViewById(rootView, id);
       if (buildingInput == null) {
         break missingId;
       }

       id = ViewIds.zipCodeLayout;
       TextInputLayout zipCodeLayout = ViewBindings.findChildViewById(rootView, id);
       if (zipCodeLayout == null) {
         break missingId;
       }

       id = ViewIds.zipCodeInput;
       EditText zipCodeInput = ViewBindings.findChildViewById(rootView, id);
       if (zipCodeInput == null) {
         break missingId;
       }

       id = ViewIds.confirmButton;
       Button confirmButton = ViewBindings.findChildViewById(rootView, id);
       if (confirmButton == null) {
         break missingId;
       }

       // The root is cast only after all children are found, so a root of the wrong type surfaces
       // as ClassCastException only once no id is missing.
       return new ActivityAddressPickerBinding((LinearLayout) rootView, statusBarView, toolbar, headerText, countryContainer, countryInput, countryLayout, foreignAddressInput, addressContainer, provinceContainer, provinceLayout, provinceInput, cityContainer, cityLayout, cityInput, barangayContainer, barangayLayout, barangayInput, streetLayout, streetInput, buildingLayout, buildingInput, zipCodeLayout, zipCodeInput, confirmButton);
     }
     // getResourceName turns the numeric id into its package:type/name form for the message; an id
     // unknown to the resources would throw Resources.NotFoundException instead.
     String missingId = rootView.getResources().getResourceName(id);
     // Reports the missing view as a NullPointerException whose message ends with the resource
     // name, for example "Missing required view with ID: " followed by that name.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
