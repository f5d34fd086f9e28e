/*
 * Holds typed references to every view of the bills-payment screen, so callers read fields instead
 * of looking views up. inflate builds the view tree from Layouts.bills_payment and passes it to
 * bind. bind finds each required child by id, stops at the first one that is absent and throws.
 * When all are present, bind hands them to the constructor, which only stores them and aliases
 * billerNameLayout to billerCardLayout. All fields are final, so an instance reflects the tree it
 * was bound from and has to be rebuilt if the layout is inflated again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding for Layouts.bills_payment: biller picker, up to five biller fields, amount, fee, remarks and
 * the pay button. billerNameLayout is the biller field's layout, the same view as billerCardLayout.
 */
public final class BillsPaymentBinding {
   /**
    * The view handed to bind, cast to LinearLayout. bind fails with a ClassCastException if the
    * layout's top view is of any other class.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout mainLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final ImageView helpButton;

   @NonNull
   public final TextView amountLabel;

   /**
    * Also reachable as billerNameLayout. Both fields hold one object, so a hint or error set
    * through either one shows through the other.
    */
   @NonNull
   public final TextInputLayout billerCardLayout;

   @NonNull
   public final EditText billerInstitutionEditText;

   /**
    * label1Layout to label5Layout, paired with edittextOne to edittextFive, form five fixed slots.
    * bind requires all ten views to be present, so none can be dropped from the layout without
    * also changing bind.
    */
   @NonNull
   public final TextInputLayout label1Layout;

   @NonNull
   public final EditText edittextOne;

   @NonNull
   public final ImageView previousTransactionIcon;

   @NonNull
   public final TextInputLayout label2Layout;

   @NonNull
   public final EditText edittextTwo;

   @NonNull
   public final TextInputLayout label3Layout;

   @NonNull
   public final EditText edittextThree;

   @NonNull
   public final TextInputLayout label4Layout;

   @NonNull
   public final EditText edittextFour;

   @NonNull
   public final TextInputLayout label5Layout;

   @NonNull
   public final EditText edittextFive;

   @NonNull
   public final TextInputLayout amountCardLayout;

   @NonNull
   public final EditText amountEditText;

   @NonNull
   public final TextView feeText;

   @NonNull
   public final EditText remarksEditText;

   @NonNull
   public final Button payButton;

   /** The same view as billerCardLayout. */
   @NonNull
   public final TextInputLayout billerNameLayout;

   /**
    * Stores each argument without checks. billerNameLayout has no parameter of its own and is set
    * from billerCardLayout, so even an instance built directly cannot make the two differ.
    */
   public BillsPaymentBinding(@NonNull LinearLayout root, @NonNull LinearLayout mainLayout, @NonNull Toolbar toolbar, @NonNull ImageView helpButton, @NonNull TextView amountLabel, @NonNull TextInputLayout billerCardLayout, @NonNull EditText billerInstitutionEditText, @NonNull TextInputLayout label1Layout, @NonNull EditText edittextOne, @NonNull ImageView previousTransactionIcon, @NonNull TextInputLayout label2Layout, @NonNull EditText edittextTwo, @NonNull TextInputLayout label3Layout, @NonNull EditText edittextThree, @NonNull TextInputLayout label4Layout, @NonNull EditText edittextFour, @NonNull TextInputLayout label5Layout, @NonNull EditText edittextFive, @NonNull TextInputLayout amountCardLayout, @NonNull EditText amountEditText, @NonNull TextView feeText, @NonNull EditText remarksEditText, @NonNull Button payButton) {
     this.root = root;
     this.mainLayout = mainLayout;
     this.toolbar = toolbar;
     this.helpButton = helpButton;
     this.amountLabel = amountLabel;
     this.billerCardLayout = billerCardLayout;
     this.billerInstitutionEditText = billerInstitutionEditText;
     this.label1Layout = label1Layout;
     this.edittextOne = edittextOne;
     this.previousTransactionIcon = previousTransactionIcon;
     this.label2Layout = label2Layout;
     this.edittextTwo = edittextTwo;
     this.label3Layout = label3Layout;
     this.edittextThree = edittextThree;
     this.label4Layout = label4Layout;
     this.edittextFour = edittextFour;
     this.label5Layout = label5Layout;
     this.edittextFive = edittextFive;
     this.amountCardLayout = amountCardLayout;
     this.amountEditText = amountEditText;
     this.feeText = feeText;
     this.remarksEditText = remarksEditText;
     this.payButton = payButton;
     this.billerNameLayout = billerCardLayout;
   }

   /**
    * Returns the same object as the root field, which is the view bind received.
    */
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static BillsPaymentBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent and attaches nothing, so the root's XML layout parameters are not
     // resolved against any container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static BillsPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Always passes false to the inflater and attaches by hand below; parent still lets the
     // inflater build layout parameters for the root. When attachToParent is true, parent must be
     // non-null because addView is called on it.
     View root = inflater.inflate(Layouts.bills_payment, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     // bind runs after attaching, so a layout missing a required view throws with the root already
     // added to parent.
     return bind(root);
   }

   @NonNull
   public static BillsPaymentBinding bind(@NonNull View rootView) {
     // Declared outside the labelled block so that after a break it still holds the id whose
     // lookup returned null.
     int id;
     // Each step sets id first, then breaks out on null, so only the first absent view in this
     // order is reported. For example, if both toolbar and payButton were missing, the message
     // names only toolbar.
     missingId: {
       id = ViewIds.mainLayout;
       // findChildViewById searches the root's descendants, not the root itself, so the root's own
       // id cannot satisfy any lookup here.
       LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
       if (mainLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.helpButton;
       ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
       if (helpButton == null) {
         break missingId;
       }

       id = ViewIds.amountLabel;
       TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
       if (amountLabel == null) {
         break missingId;
       }

       id = ViewIds.billerCardLayout;
       TextInputLayout billerCardLayout = ViewBindings.findChildViewById(rootView, id);
       if (billerCardLayout == null) {
         break missingId;
       }

       id = ViewIds.billerInstitutionEditText;
       EditText billerInstitutionEditText = ViewBindings.findChildViewById(rootView, id);
       if (billerInstitutionEditText == null) {
         break missingId;
       }

       id = ViewIds.label1Layout;
       TextInputLayout label1Layout = ViewBindings.findChildViewById(rootView, id);
       if (label1Layout == null) {
         break missingId;
       }

       id = ViewIds.edittextOne;
       EditText edittextOne = ViewBindings.findChildViewById(rootView, id);
       if (edittextOne == null) {
         break missingId;
       }

       id = ViewIds.previousTransactionIcon;
       ImageView previousTransactionIcon = ViewBindings.findChildViewById(rootView, id);
       if (previousTransactionIcon == null) {
         break missingId;
       }

       id = ViewIds.label2Layout;
       TextInputLayout label2Layout = ViewBindings.findChildViewById(rootView, id);
       if (label2Layout == null) {
         break missingId;
       }

       id = ViewIds.edittextTwo;
       EditText edittextTwo = ViewBindings.findChildViewById(rootView, id);
       if (edittextTwo == null) {
         break missingId;
       }

       id = ViewIds.label3Layout;
       TextInputLayout label3Layout = ViewBindings.findChildViewById(rootView, id);
       if (label3Layout == null) {
         break missingId;
       }

       id = ViewIds.edittextThree;
       EditText edittextThree = ViewBindings.findChildViewById(rootView, id);
       if (edittextThree == null) {
         break missingId;
       }

       id = ViewIds.label4Layout;
       TextInputLayout label4Layout = ViewBindings.findChildViewById(rootView, id);
       if (label4Layout == null) {
         break missingId;
       }

       id = ViewIds.edittextFour;
       EditText edittextFour = ViewBindings.findChildViewById(rootView, id);
       if (edittextFour == null) {
         break missingId;
       }

       id = ViewIds.label5Layout;
       TextInputLayout label5Layout = ViewBindings.findChildViewById(rootView, id);
       if (label5Layout == null) {
         break missingId;
       }

       id = ViewIds.edittextFive;
       EditText edittextFive = ViewBindings.findChildViewById(rootView, id);
       if (edittextFive == null) {
         break missingId;
       }

       id = ViewIds.amountCardLayout;
       TextInputLayout amountCardLayout = ViewBindings.findChildViewById(rootView, id);
       if (amountCardLayout == null) {
         break missingId;
       }

       id = ViewIds.amountEditText;
       EditText amountEditText = ViewBindings.findChildViewById(rootView, id);
       if (amountEditText == null) {
         break missingId;
       }

       id = ViewIds.feeText;
       TextView feeText = ViewBindings.findChildViewById(rootView, id);
       if (feeText == null) {
         break missingId;
       }

       id = ViewIds.remarksEditText;
       EditText remarksEditText = ViewBindings.findChildViewById(rootView, id);
       if (remarksEditText == null) {
         break missingId;
       }

       id = ViewIds.payButton;
       Button payButton = ViewBindings.findChildViewById(rootView, id);
       if (payButton == null) {
         break missingId;
       }

       // Reached only when all twenty-two lookups found a view. The cast of rootView is the one
       // remaining unchecked assumption.
       return new BillsPaymentBinding((LinearLayout) rootView, mainLayout, toolbar, helpButton, amountLabel, billerCardLayout, billerInstitutionEditText, label1Layout, edittextOne, previousTransactionIcon, label2Layout, edittextTwo, label3Layout, edittextThree, label4Layout, edittextFour, label5Layout, edittextFive, amountCardLayout, amountEditText, feeText, remarksEditText, payButton);
     }
     // getResourceName turns the numeric id into its package:type/entry name, so the message names
     // the view instead of showing a number.
     String missingId = rootView.getResources().getResourceName(id);
     // Throwing here instead of returning means callers never receive a partly bound instance.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
