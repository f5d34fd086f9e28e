/*
 * Builds or wraps the send-money-abroad layout. Its ScrollView root holds a balance label, twelve
 * EditTexts for the recipient, bank, address, purpose, source, relationship and amount, a
 * transfer-details container, a converted-amount label and a next button. bind resolves all
 * sixteen children in a fixed order and throws a NullPointerException naming the first missing ID.
 * Both inflate overloads end in bind, so every binding they return holds all seventeen views.
 */
package databinding;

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
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.send_money_abroad: the send-money-abroad form (SendMoneyAbroadFragment): balance, recipient, bank, address,
 * purpose, source of funds, relationship, amount and the converted service fee.
 */
public final class SendMoneyAbroadBinding {
   /**
    * A ScrollView, not a LinearLayout like most bindings here, so getRoot returns ScrollView and
    * the cast in bind requires that type.
    */
   @NonNull
   public final ScrollView root;

   /**
    * Label for the balance; this class only holds the view and never sets its text.
    */
   @NonNull
   public final TextView textviewBalance;

   @NonNull
   public final EditText edittextDestinationBankName;

   @NonNull
   public final EditText edittextFirstName;

   @NonNull
   public final EditText edittextMiddleName;

   @NonNull
   public final EditText edittextLastName;

   @NonNull
   public final EditText edittextAccountNumber;

   @NonNull
   public final EditText edittextMobileNumber;

   @NonNull
   public final EditText edittextAddress;

   /**
    * A separate input from edittextAccountNumber; each has its own ID and is looked up on its own.
    */
   @NonNull
   public final EditText edittextRecipientBankAccount;

   @NonNull
   public final EditText edittextPurpose;

   @NonNull
   public final EditText edittextSource;

   @NonNull
   public final EditText edittextRelationship;

   /**
    * Found by its own ID; bind does not check that the amount input or the converted-amount label
    * sit inside it.
    */
   @NonNull
   public final LinearLayout layoutTransferDetails;

   @NonNull
   public final EditText edittextTransactionAmount;

   /**
    * Only a TextView slot: no conversion or fee is computed in this class; other code must write
    * the value.
    */
   @NonNull
   public final TextView textviewConvertedAmount;

   @NonNull
   public final Button buttonNext;

   /**
    * Takes seventeen arguments in field order. Eleven EditTexts come in a row, so swapping two,
    * such as first and last name, compiles silently and binds the wrong inputs.
    */
   public SendMoneyAbroadBinding(@NonNull ScrollView root, @NonNull TextView textviewBalance, @NonNull EditText edittextDestinationBankName, @NonNull EditText edittextFirstName, @NonNull EditText edittextMiddleName, @NonNull EditText edittextLastName, @NonNull EditText edittextAccountNumber, @NonNull EditText edittextMobileNumber, @NonNull EditText edittextAddress, @NonNull EditText edittextRecipientBankAccount, @NonNull EditText edittextPurpose, @NonNull EditText edittextSource, @NonNull EditText edittextRelationship, @NonNull LinearLayout layoutTransferDetails, @NonNull EditText edittextTransactionAmount, @NonNull TextView textviewConvertedAmount, @NonNull Button buttonNext) {
     this.root = root;
     this.textviewBalance = textviewBalance;
     this.edittextDestinationBankName = edittextDestinationBankName;
     this.edittextFirstName = edittextFirstName;
     this.edittextMiddleName = edittextMiddleName;
     this.edittextLastName = edittextLastName;
     this.edittextAccountNumber = edittextAccountNumber;
     this.edittextMobileNumber = edittextMobileNumber;
     this.edittextAddress = edittextAddress;
     this.edittextRecipientBankAccount = edittextRecipientBankAccount;
     this.edittextPurpose = edittextPurpose;
     this.edittextSource = edittextSource;
     this.edittextRelationship = edittextRelationship;
     this.layoutTransferDetails = layoutTransferDetails;
     this.edittextTransactionAmount = edittextTransactionAmount;
     this.textviewConvertedAmount = textviewConvertedAmount;
     this.buttonNext = buttonNext;
   }

   @NonNull
   public ScrollView getRoot() {
     return root;
   }

   @NonNull
   public static SendMoneyAbroadBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the ScrollView is returned unattached with no container layout
     // parameters.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SendMoneyAbroadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Always inflates with attach false and adds the view by hand below; with attachToParent
     // true, parent must be non-null or addView throws.
     View root = inflater.inflate(Layouts.send_money_abroad, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SendMoneyAbroadBinding bind(@NonNull View rootView) {
     // Holds the ID of the current lookup. If edittextPurpose is missing, for example, the nine
     // lookups from textviewBalance through edittextRecipientBankAccount have succeeded, id equals
     // ViewIds.edittextPurpose, and the message names that view.
     int id;
     missingId: {
       id = ViewIds.textviewBalance;
       TextView textviewBalance = ViewBindings.findChildViewById(rootView, id);
       if (textviewBalance == null) {
         break missingId;
       }

       id = ViewIds.edittextDestinationBankName;
       EditText edittextDestinationBankName = ViewBindings.findChildViewById(rootView, id);
       if (edittextDestinationBankName == null) {
         break missingId;
       }

       id = ViewIds.edittextFirstName;
       EditText edittextFirstName = ViewBindings.findChildViewById(rootView, id);
       if (edittextFirstName == null) {
         break missingId;
       }

       id = ViewIds.edittextMiddleName;
       EditText edittextMiddleName = ViewBindings.findChildViewById(rootView, id);
       if (edittextMiddleName == null) {
         break missingId;
       }

       id = ViewIds.edittextLastName;
       EditText edittextLastName = ViewBindings.findChildViewById(rootView, id);
       if (edittextLastName == null) {
         break missingId;
       }

       id = ViewIds.edittextAccountNumber;
       EditText edittextAccountNumber = ViewBindings.findChildViewById(rootView, id);
       if (edittextAccountNumber == null) {
         break missingId;
       }

       id = ViewIds.edittextMobileNumber;
       EditText edittextMobileNumber = ViewBindings.findChildViewById(rootView, id);
       if (edittextMobileNumber == null) {
         break missingId;
       }

       id = ViewIds.edittextAddress;
       EditText edittextAddress = ViewBindings.findChildViewById(rootView, id);
       if (edittextAddress == null) {
         break missingId;
       }

       id = ViewIds.edittextRecipientBankAccount;
       EditText edittextRecipientBankAccount = ViewBindings.findChildViewById(rootView, id);
       if (edittextRecipientBankAccount == null) {
         break missingId;
       }

       id = ViewIds.edittextPurpose;
       EditText edittextPurpose = ViewBindings.findChildViewById(rootView, id);
       if (edittextPurpose == null) {
         break missingId;
       }

       id = ViewIds.edittextSource;
       EditText edittextSource = ViewBindings.findChildViewById(rootView, id);
       if (edittextSource == null) {
         break missingId;
       }

       id = ViewIds.edittextRelationship;
       EditText edittextRelationship = ViewBindings.findChildViewById(rootView, id);
       if (edittextRelationship == null) {
         break missingId;
       }

       // Lookup eleven of sixteen; the amount input, converted label and next button come after
       // it.
       id = ViewIds.layoutTransferDetails;
       LinearLayout layoutTransferDetails = ViewBindings.findChildViewById(rootView, id);
       if (layoutTransferDetails == null) {
         break missingId;
       }

       id = ViewIds.edittextTransactionAmount;
       EditText edittextTransactionAmount = ViewBindings.findChildViewById(rootView, id);
       if (edittextTransactionAmount == null) {
         break missingId;
       }

       id = ViewIds.textviewConvertedAmount;
       TextView textviewConvertedAmount = ViewBindings.findChildViewById(rootView, id);
       if (textviewConvertedAmount == null) {
         break missingId;
       }

       id = ViewIds.buttonNext;
       Button buttonNext = ViewBindings.findChildViewById(rootView, id);
       if (buttonNext == null) {
         break missingId;
       }

       // Reached only when all sixteen lookups succeed; the cast fails with a ClassCastException
       // if the root is not a ScrollView.
       return new SendMoneyAbroadBinding((ScrollView) rootView, textviewBalance, edittextDestinationBankName, edittextFirstName, edittextMiddleName, edittextLastName, edittextAccountNumber, edittextMobileNumber, edittextAddress, edittextRecipientBankAccount, edittextPurpose, edittextSource, edittextRelationship, layoutTransferDetails, edittextTransactionAmount, textviewConvertedAmount, buttonNext);
     }
     // Converts the recorded ID into its resource name, which ends the message of the
     // NullPointerException thrown next.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
