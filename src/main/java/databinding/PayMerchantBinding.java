/*
 * Collects the views of the inflated pay_merchant form into one object: labels and read-only text,
 * the text-input wrappers and their edit fields, and the confirm button. Both inflate overloads
 * inflate the tree and then call bind. bind finds all 22 children in a fixed order and builds the
 * binding only if none is missing. A missing view ends binding with a NullPointerException naming
 * its resource ID. The class only exposes views; filling, validating and submitting the form
 * happen in the code that holds it.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.pay_merchant: the merchant payment form.
 */
public final class PayMerchantBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Typed as a plain View, so any widget under this ID satisfies the lookup.
    */
   @NonNull
   public final View statusBarView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView merchantNameTextView;

   @NonNull
   public final TextView merchantIdLabel;

   @NonNull
   public final TextView merchantIdTextView;

   /**
    * Declared and looked up as a TextView despite the name; a view of another type under this ID
    * fails with ClassCastException at the lookup assignment, not at the null check.
    */
   @NonNull
   public final TextView merchantAccountLayout;

   @NonNull
   public final TextView merchantAccountTextView;

   /**
    * Also a TextView despite the name, with the same cast rule as merchantAccountLayout.
    */
   @NonNull
   public final TextView referenceLayout;

   @NonNull
   public final TextView referenceLabelTextView;

   @NonNull
   public final TextView amountTextView;

   @NonNull
   public final LinearLayout bankDetailsLayout;

   @NonNull
   public final TextView accountNameTextView;

   /**
    * Separate from amountTextView above; each has its own ID and both must be present.
    */
   @NonNull
   public final EditText amountEditText;

   /**
    * Each TextInputLayout and the EditText after it are looked up separately from the root, so
    * both IDs must exist even if one view nests the other.
    */
   @NonNull
   public final TextInputLayout loyaltyNoLayout;

   @NonNull
   public final EditText loyaltyNoEditText;

   @NonNull
   public final TextInputLayout customerLabelLayout;

   @NonNull
   public final EditText customerLabelEditText;

   @NonNull
   public final TextInputLayout purposeLayout;

   @NonNull
   public final EditText purposeEditText;

   @NonNull
   public final TextInputLayout mobileNoLayout;

   @NonNull
   public final EditText mobileNoEditText;

   @NonNull
   public final Button confirmButton;

   /**
    * bind passes the views in the same order as its lookups; a new view must go into the fields,
    * these parameters and the return statement at matching positions.
    */
   public PayMerchantBinding(@NonNull LinearLayout root, @NonNull View statusBarView, @NonNull Toolbar toolbar, @NonNull TextView merchantNameTextView, @NonNull TextView merchantIdLabel, @NonNull TextView merchantIdTextView, @NonNull TextView merchantAccountLayout, @NonNull TextView merchantAccountTextView, @NonNull TextView referenceLayout, @NonNull TextView referenceLabelTextView, @NonNull TextView amountTextView, @NonNull LinearLayout bankDetailsLayout, @NonNull TextView accountNameTextView, @NonNull EditText amountEditText, @NonNull TextInputLayout loyaltyNoLayout, @NonNull EditText loyaltyNoEditText, @NonNull TextInputLayout customerLabelLayout, @NonNull EditText customerLabelEditText, @NonNull TextInputLayout purposeLayout, @NonNull EditText purposeEditText, @NonNull TextInputLayout mobileNoLayout, @NonNull EditText mobileNoEditText, @NonNull Button confirmButton) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.merchantNameTextView = merchantNameTextView;
     this.merchantIdLabel = merchantIdLabel;
     this.merchantIdTextView = merchantIdTextView;
     this.merchantAccountLayout = merchantAccountLayout;
     this.merchantAccountTextView = merchantAccountTextView;
     this.referenceLayout = referenceLayout;
     this.referenceLabelTextView = referenceLabelTextView;
     this.amountTextView = amountTextView;
     this.bankDetailsLayout = bankDetailsLayout;
     this.accountNameTextView = accountNameTextView;
     this.amountEditText = amountEditText;
     this.loyaltyNoLayout = loyaltyNoLayout;
     this.loyaltyNoEditText = loyaltyNoEditText;
     this.customerLabelLayout = customerLabelLayout;
     this.customerLabelEditText = customerLabelEditText;
     this.purposeLayout = purposeLayout;
     this.purposeEditText = purposeEditText;
     this.mobileNoLayout = mobileNoLayout;
     this.mobileNoEditText = mobileNoEditText;
     this.confirmButton = confirmButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static PayMerchantBinding inflate(@NonNull LayoutInflater inflater) {
     // Passes a null parent, so the form root is returned detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PayMerchantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot is false here even when attaching, so the returned view is the form root that
     // bind casts.
     View root = inflater.inflate(Layouts.pay_merchant, parent, false);
     if (attachToParent) {
       // A true attachToParent with a null parent throws NullPointerException here.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PayMerchantBinding bind(@NonNull View rootView) {
     // Holds the ID being looked up, so the throw after the labeled block reports the first view
     // that was not found.
     int id;
     missingId: {
       // Lookups go top to bottom, 22 in all: if both purposeLayout and confirmButton are absent,
       // purposeLayout, the 18th, is the one reported.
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

       id = ViewIds.merchantNameTextView;
       TextView merchantNameTextView = ViewBindings.findChildViewById(rootView, id);
       if (merchantNameTextView == null) {
         break missingId;
       }

       id = ViewIds.merchantIdLabel;
       TextView merchantIdLabel = ViewBindings.findChildViewById(rootView, id);
       if (merchantIdLabel == null) {
         break missingId;
       }

       id = ViewIds.merchantIdTextView;
       TextView merchantIdTextView = ViewBindings.findChildViewById(rootView, id);
       if (merchantIdTextView == null) {
         break missingId;
       }

       id = ViewIds.merchantAccountLayout;
       TextView merchantAccountLayout = ViewBindings.findChildViewById(rootView, id);
       if (merchantAccountLayout == null) {
         break missingId;
       }

       id = ViewIds.merchantAccountTextView;
       TextView merchantAccountTextView = ViewBindings.findChildViewById(rootView, id);
       if (merchantAccountTextView == null) {
         break missingId;
       }

       id = ViewIds.referenceLayout;
       TextView referenceLayout = ViewBindings.findChildViewById(rootView, id);
       if (referenceLayout == null) {
         break missingId;
       }

       id = ViewIds.referenceLabelTextView;
       TextView referenceLabelTextView = ViewBindings.findChildViewById(rootView, id);
       if (referenceLabelTextView == null) {
         break missingId;
       }

       id = ViewIds.amountTextView;
       TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
       if (amountTextView == null) {
         break missingId;
       }

       id = ViewIds.bankDetailsLayout;
       LinearLayout bankDetailsLayout = ViewBindings.findChildViewById(rootView, id);
       if (bankDetailsLayout == null) {
         break missingId;
       }

       id = ViewIds.accountNameTextView;
       TextView accountNameTextView = ViewBindings.findChildViewById(rootView, id);
       if (accountNameTextView == null) {
         break missingId;
       }

       // The form's editable amount field, checked after the read-only amount and account views.
       id = ViewIds.amountEditText;
       EditText amountEditText = ViewBindings.findChildViewById(rootView, id);
       if (amountEditText == null) {
         break missingId;
       }

       id = ViewIds.loyaltyNoLayout;
       TextInputLayout loyaltyNoLayout = ViewBindings.findChildViewById(rootView, id);
       if (loyaltyNoLayout == null) {
         break missingId;
       }

       id = ViewIds.loyaltyNoEditText;
       EditText loyaltyNoEditText = ViewBindings.findChildViewById(rootView, id);
       if (loyaltyNoEditText == null) {
         break missingId;
       }

       id = ViewIds.customerLabelLayout;
       TextInputLayout customerLabelLayout = ViewBindings.findChildViewById(rootView, id);
       if (customerLabelLayout == null) {
         break missingId;
       }

       id = ViewIds.customerLabelEditText;
       EditText customerLabelEditText = ViewBindings.findChildViewById(rootView, id);
       if (customerLabelEditText == null) {
         break missingId;
       }

       id = ViewIds.purposeLayout;
       TextInputLayout purposeLayout = ViewBindings.findChildViewById(rootView, id);
       if (purposeLayout == null) {
         break missingId;
       }

       id = ViewIds.purposeEditText;
       EditText purposeEditText = ViewBindings.findChildViewById(rootView, id);
       if (purposeEditText == null) {
         break missingId;
       }

       id = ViewIds.mobileNoLayout;
       TextInputLayout mobileNoLayout = ViewBindings.findChildViewById(rootView, id);
       if (mobileNoLayout == null) {
         break missingId;
       }

       id = ViewIds.mobileNoEditText;
       EditText mobileNoEditText = ViewBindings.findChildViewById(rootView, id);
       if (mobileNoEditText == null) {
         break missingId;
       }

       // The last lookup; reaching the constructor means all 22 views were found.
       id = ViewIds.confirmButton;
       Button confirmButton = ViewBindings.findChildViewById(rootView, id);
       if (confirmButton == null) {
         break missingId;
       }

       // The cast requires the pay_merchant root to be a LinearLayout.
       return new PayMerchantBinding((LinearLayout) rootView, statusBarView, toolbar, merchantNameTextView, merchantIdLabel, merchantIdTextView, merchantAccountLayout, merchantAccountTextView, referenceLayout, referenceLabelTextView, amountTextView, bankDetailsLayout, accountNameTextView, amountEditText, loyaltyNoLayout, loyaltyNoEditText, customerLabelLayout, customerLabelEditText, purposeLayout, purposeEditText, mobileNoLayout, mobileNoEditText, confirmButton);
     }
     // Converts the integer in id to its resource name so the message is readable.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
