/*
 * Connects the cash-in barcode layout to typed fields for the amount, barcode image, reference,
 * dates, instructions and done button. inflate creates the tree and passes it to bind, and bind
 * confirms that all nine required children exist before anything can use them. Either every field
 * is non-null or bind throws, so code holding a binding never needs null checks on these views.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_cash_in_bar_code: amount, barcode and reference number, expiry and instructions.
 */
public final class ActivityCashInBarCodeBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView amountText;

   @NonNull
   public final ImageView barcodeImage;

   @NonNull
   public final TextView referenceText;

   @NonNull
   public final TextView transactionDateText;

   @NonNull
   public final TextView expiryDateText;

   @NonNull
   public final TextView instructionsText;

   @NonNull
   public final Button doneButton;

   /**
    * The constructor itself does no checks; only bind verifies that each view exists, so direct
    * callers must supply real views.
    */
   public ActivityCashInBarCodeBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbar, @NonNull TextView amountText, @NonNull ImageView barcodeImage, @NonNull TextView referenceText, @NonNull TextView transactionDateText, @NonNull TextView expiryDateText, @NonNull TextView instructionsText, @NonNull Button doneButton) {
     this.root = root;
     this.contentLayout = contentLayout;
     this.toolbar = toolbar;
     this.amountText = amountText;
     this.barcodeImage = barcodeImage;
     this.referenceText = referenceText;
     this.transactionDateText = transactionDateText;
     this.expiryDateText = expiryDateText;
     this.instructionsText = instructionsText;
     this.doneButton = doneButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityCashInBarCodeBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCashInBarCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // false is always passed for attaching; a non-null parent is used only so the inflater can
     // create matching layout params.
     View root = inflater.inflate(Layouts.activity_cash_in_bar_code, parent, false);
     // When attachToParent is true, parent must be non-null, since addView is called on it.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityCashInBarCodeBinding bind(@NonNull View rootView) {
     int id;
     // Lookups run in declaration order and stop at the first absence. Because id is assigned
     // before each search, the break carries the failing ID out of the block: with the first five
     // found and expiryDateText absent, id is ViewIds.expiryDateText, and instructionsText and
     // doneButton are never searched.
     missingId: {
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

       id = ViewIds.amountText;
       TextView amountText = ViewBindings.findChildViewById(rootView, id);
       if (amountText == null) {
         break missingId;
       }

       // barcodeImage is typed as ImageView; a view with this ID that is not an ImageView fails
       // the assignment from the generic lookup with a ClassCastException.
       id = ViewIds.barcodeImage;
       ImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
       if (barcodeImage == null) {
         break missingId;
       }

       id = ViewIds.referenceText;
       TextView referenceText = ViewBindings.findChildViewById(rootView, id);
       if (referenceText == null) {
         break missingId;
       }

       id = ViewIds.transactionDateText;
       TextView transactionDateText = ViewBindings.findChildViewById(rootView, id);
       if (transactionDateText == null) {
         break missingId;
       }

       id = ViewIds.expiryDateText;
       TextView expiryDateText = ViewBindings.findChildViewById(rootView, id);
       if (expiryDateText == null) {
         break missingId;
       }

       id = ViewIds.instructionsText;
       TextView instructionsText = ViewBindings.findChildViewById(rootView, id);
       if (instructionsText == null) {
         break missingId;
       }

       id = ViewIds.doneButton;
       Button doneButton = ViewBindings.findChildViewById(rootView, id);
       if (doneButton == null) {
         break missingId;
       }

       // The root is cast here, after all children are found, so a non-LinearLayout root surfaces
       // only once every child lookup has passed.
       return new ActivityCashInBarCodeBinding((LinearLayout) rootView, contentLayout, toolbar, amountText, barcodeImage, referenceText, transactionDateText, expiryDateText, instructionsText, doneButton);
     }
     // Runs only after a break; the lookup of the name itself throws if the id has no resource
     // entry.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
