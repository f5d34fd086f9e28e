/*
 * Holds every view of the pick-up money form, so callers reach them as typed fields instead of
 * repeating lookups. inflate builds Layouts.activity_pick_up_money and passes the root to bind.
 * bind resolves thirty children by id under the root LinearLayout in one fixed order and calls the
 * constructor only when all of them exist. The first absent id ends the search and surfaces as a
 * NullPointerException carrying that id's resource name, so later views are never looked up.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_pick_up_money: amount, pick-up center, purpose and the beneficiary
 * (name, contact, address, birth date), hidden as a block for a self pick-up.
 */
public final class ActivityPickUpMoneyBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * A descendant of root found by id, never root itself, because the child lookup does not match
    * the root view's own id.
    */
   @NonNull
   public final LinearLayout mainContainer;

   /**
    * Bound directly as a Toolbar rather than through a nested binding, so the view under
    * ViewIds.toolbar in this layout must be a Toolbar.
    */
   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final ImageView tutorialButton;

   @NonNull
   public final TextView balanceText;

   /**
    * Each TextInputLayout here has a matching EditText bound separately by its own id, such as
    * amountLayout and amountInput; nothing in this class ties a pair together.
    */
   @NonNull
   public final TextInputLayout amountLayout;

   @NonNull
   public final EditText amountInput;

   @NonNull
   public final TextInputLayout pickUpCenterLayout;

   @NonNull
   public final EditText pickUpCenterInput;

   @NonNull
   public final TextView courierNotesText;

   @NonNull
   public final TextInputLayout purposeLayout;

   @NonNull
   public final EditText purposeInput;

   /**
    * Only the widget is held; this class never reads its checked state.
    */
   @NonNull
   public final CheckBox sameAsSenderCheckBox;

   /**
    * The name, contact and address views are looked up from root, not from this container, so each
    * one is found by its own id wherever it sits under root.
    */
   @NonNull
   public final LinearLayout addressContainer;

   /**
    * Typed LinearLayout, unlike firstNameLayout, which is a TextInputLayout; the last name's text
    * field wrapper is lastNameLayoutInput.
    */
   @NonNull
   public final LinearLayout lastNameLayout;

   @NonNull
   public final TextInputLayout lastNameLayoutInput;

   @NonNull
   public final EditText lastNameInput;

   @NonNull
   public final LinearLayout lastNameHintLayout;

   @NonNull
   public final TextInputLayout firstNameLayout;

   @NonNull
   public final EditText firstNameInput;

   @NonNull
   public final LinearLayout firstNameHintLayout;

   @NonNull
   public final TextInputLayout contactNumberLayout;

   @NonNull
   public final EditText contactNumberInput;

   /**
    * An EditText despite its pairing with contactHintLayout, and bind casts it as one.
    */
   @NonNull
   public final EditText contactHintInput;

   @NonNull
   public final LinearLayout contactHintLayout;

   @NonNull
   public final TextInputLayout addressLayout;

   @NonNull
   public final EditText addressInput;

   /**
    * dateInput and birthDateInput are two distinct required EditTexts with separate ids.
    */
   @NonNull
   public final EditText dateInput;

   @NonNull
   public final EditText birthDateInput;

   @NonNull
   public final LinearLayout confirmLayout;

   @NonNull
   public final Button submitButton;

   /**
    * Takes thirty-one views in field order, root first, and bind passes them in the same order. A
    * new field must be added at matching positions in the parameters, in the assignments and in
    * the call in bind.
    */
   public ActivityPickUpMoneyBinding(@NonNull LinearLayout root, @NonNull LinearLayout mainContainer, @NonNull Toolbar toolbar, @NonNull ImageView tutorialButton, @NonNull TextView balanceText, @NonNull TextInputLayout amountLayout, @NonNull EditText amountInput, @NonNull TextInputLayout pickUpCenterLayout, @NonNull EditText pickUpCenterInput, @NonNull TextView courierNotesText, @NonNull TextInputLayout purposeLayout, @NonNull EditText purposeInput, @NonNull CheckBox sameAsSenderCheckBox, @NonNull LinearLayout addressContainer, @NonNull LinearLayout lastNameLayout, @NonNull TextInputLayout lastNameLayoutInput, @NonNull EditText lastNameInput, @NonNull LinearLayout lastNameHintLayout, @NonNull TextInputLayout firstNameLayout, @NonNull EditText firstNameInput, @NonNull LinearLayout firstNameHintLayout, @NonNull TextInputLayout contactNumberLayout, @NonNull EditText contactNumberInput, @NonNull EditText contactHintInput, @NonNull LinearLayout contactHintLayout, @NonNull TextInputLayout addressLayout, @NonNull EditText addressInput, @NonNull EditText dateInput, @NonNull EditText birthDateInput, @NonNull LinearLayout confirmLayout, @NonNull Button submitButton) {
     this.root = root;
     this.mainContainer = mainContainer;
     this.toolbar = toolbar;
     this.tutorialButton = tutorialButton;
     this.balanceText = balanceText;
     this.amountLayout = amountLayout;
     this.amountInput = amountInput;
     this.pickUpCenterLayout = pickUpCenterLayout;
     this.pickUpCenterInput = pickUpCenterInput;
     this.courierNotesText = courierNotesText;
     this.purposeLayout = purposeLayout;
     this.purposeInput = purposeInput;
     this.sameAsSenderCheckBox = sameAsSenderCheckBox;
     this.addressContainer = addressContainer;
     this.lastNameLayout = lastNameLayout;
     this.lastNameLayoutInput = lastNameLayoutInput;
     this.lastNameInput = lastNameInput;
     this.lastNameHintLayout = lastNameHintLayout;
     this.firstNameLayout = firstNameLayout;
     this.firstNameInput = firstNameInput;
     this.firstNameHintLayout = firstNameHintLayout;
     this.contactNumberLayout = contactNumberLayout;
     this.contactNumberInput = contactNumberInput;
     this.contactHintInput = contactHintInput;
     this.contactHintLayout = contactHintLayout;
     this.addressLayout = addressLayout;
     this.addressInput = addressInput;
     this.dateInput = dateInput;
     this.birthDateInput = birthDateInput;
     this.confirmLayout = confirmLayout;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityPickUpMoneyBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPickUpMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent only provides layout params; a null parent with attachToParent true makes
     // addView throw.
     View root = inflater.inflate(Layouts.activity_pick_up_money, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityPickUpMoneyBinding bind(@NonNull View rootView) {
     int id;
     // id is reassigned before every lookup, so at any break it still identifies the missing view.
     // For example, if all views up to sameAsSenderCheckBox exist but addressContainer does not,
     // the message names addressContainer and none of the seventeen later lookups run.
     missingId: {
       id = ViewIds.mainContainer;
       // Each assignment casts the found view to the declared type, so a view of a different class
       // under an id throws ClassCastException here rather than producing null.
       LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
       if (mainContainer == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.tutorialButton;
       ImageView tutorialButton = ViewBindings.findChildViewById(rootView, id);
       if (tutorialButton == null) {
         break missingId;
       }

       id = ViewIds.balanceText;
       TextView balanceText = ViewBindings.findChildViewById(rootView, id);
       if (balanceText == null) {
         break missingId;
       }

       id = ViewIds.amountLayout;
       TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
       if (amountLayout == null) {
         break missingId;
       }

       id = ViewIds.amountInput;
       EditText amountInput = ViewBindings.findChildViewById(rootView, id);
       if (amountInput == null) {
         break missingId;
       }

       id = ViewIds.pickUpCenterLayout;
       TextInputLayout pickUpCenterLayout = ViewBindings.findChildViewById(rootView, id);
       if (pickUpCenterLayout == null) {
         break missingId;
       }

       id = ViewIds.pickUpCenterInput;
       EditText pickUpCenterInput = ViewBindings.findChildViewById(rootView, id);
       if (pickUpCenterInput == null) {
         break missingId;
       }

       id = ViewIds.courierNotesText;
       TextView courierNotesText = ViewBindings.findChildViewById(rootView, id);
       if (courierNotesText == null) {
         break missingId;
       }

       id = ViewIds.purposeLayout;
       TextInputLayout purposeLayout = ViewBindings.findChildViewById(rootView, id);
       if (purposeLayout == null) {
         break missingId;
       }

       id = ViewIds.purposeInput;
       EditText purposeInput = ViewBindings.findChildViewById(rootView, id);
       if (purposeInput == null) {
         break missingId;
       }

       id = ViewIds.sameAsSenderCheckBox;
       CheckBox sameAsSenderCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (sameAsSenderCheckBox == null) {
         break missingId;
       }

       id = ViewIds.addressContainer;
       LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
       if (addressContainer == null) {
         break missingId;
       }

       // The view under ViewIds.lastNameLayout must be a LinearLayout here, while the one under
       // ViewIds.firstNameLayout below must be a TextInputLayout.
       id = ViewIds.lastNameLayout;
       LinearLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
       if (lastNameLayout == null) {
         break missingId;
       }

       id = ViewIds.lastNameLayoutInput;
       TextInputLayout lastNameLayoutInput = ViewBindings.findChildViewById(rootView, id);
       if (lastNameLayoutInput == null) {
         break missingId;
       }

       id = ViewIds.lastNameInput;
       EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
       if (lastNameInput == null) {
         break missingId;
       }

       id = ViewIds.lastNameHintLayout;
       LinearLayout lastNameHintLayout = ViewBindings.findChildViewById(rootView, id);
       if (lastNameHintLayout == null) {
         break missingId;
       }

       id = ViewIds.firstNameLayout;
       TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
       if (firstNameLayout == null) {
         break missingId;
       }

       id = ViewIds.firstNameInput;
       EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
       if (firstNameInput == null) {
         break missingId;
       }

       id = ViewIds.firstNameHintLayout;
       LinearLayout firstNameHintLayout = ViewBindings.findChildViewById(rootView, id);
       if (firstNameHintLayout == null) {
         break missingId;
       }

       id = ViewIds.contactNumberLayout;
       TextInputLayout contactNumberLayout = ViewBindings.findChildViewById(rootView, id);
       if (contactNumberLayout == null) {
         break missingId;
       }

       id = ViewIds.contactNumberInput;
       EditText contactNumberInput = ViewBindings.findChildViewById(rootView, id);
       if (contactNumberInput == null) {
         break missingId;
       }

       // Looked up before contactHintLayout, so if both are missing the error names
       // contactHintInput.
       id = ViewIds.contactHintInput;
       EditText contactHintInput = ViewBindings.findChildViewById(rootView, id);
       if (contactHintInput == null) {
         break missingId;
       }

       id = ViewIds.contactHintLayout;
       LinearLayout contactHintLayout = ViewBindings.findChildViewById(rootView, id);
       if (contactHintLayout == null) {
         break missingId;
       }

       id = ViewIds.addressLayout;
       TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
       if (addressLayout == null) {
         break missingId;
       }

       id = ViewIds.addressInput;
       EditText addressInput = ViewBindings.findChildViewById(rootView, id);
       if (addressInput == null) {
         break missingId;
       }

       id = ViewIds.dateInput;
       EditText dateInput = ViewBindings.findChildViewById(rootView, id);
       if (dateInput == null) {
         break missingId;
       }

       id = ViewIds.birthDateInput;
       EditText birthDateInput = ViewBindings.findChildViewById(rootView, id);
       if (birthDateInput == null) {
         break missingId;
       }

       id = ViewIds.confirmLayout;
       LinearLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
       if (confirmLayout == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // Root is cast, not looked up; a layout whose root is not a LinearLayout throws
       // ClassCastException here, after all thirty lookups have succeeded.
       return new ActivityPickUpMoneyBinding((LinearLayout) rootView, mainContainer, toolbar, tutorialButton, balanceText, amountLayout, amountInput, pickUpCenterLayout, pickUpCenterInput, courierNotesText, purposeLayout, purposeInput, sameAsSenderCheckBox, addressContainer, lastNameLayout, lastNameLayoutInput, lastNameInput, lastNameHintLayout, firstNameLayout, firstNameInput, firstNameHintLayout, contactNumberLayout, contactNumberInput, contactHintInput, contactHintLayout, addressLayout, addressInput, dateInput, birthDateInput, confirmLayout, submitButton);
     }
     // getResourceName turns the numeric id into its package:type/name string for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
