/*
 * Gathers the views of the funds transfer form into one object of typed fields: toolbar, balance
 * text, bank spinner, four text inputs and two buttons. The inflate overloads create the view tree
 * from the layout and pass its root to bind. bind finds each required child in a fixed order and
 * constructs the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing id. A caller binds once, then works through the
 * fields and getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_funds_transfer: the transfer form.
 */
public final class ActivityFundsTransferBinding {
   /**
    * The root passed to bind, cast rather than looked up, so a layout whose top element is not a
    * LinearLayout fails at the cast.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView balanceText;

   /**
    * Bound like any other view; nothing here gives it an adapter or items.
    */
   @NonNull
   public final Spinner bankSpinner;

   @NonNull
   public final EditText accountNumberInput;

   @NonNull
   public final EditText accountNameInput;

   @NonNull
   public final EditText amountInput;

   @NonNull
   public final EditText purposeInput;

   @NonNull
   public final Button scanButton;

   @NonNull
   public final Button confirmButton;

   public ActivityFundsTransferBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull TextView balanceText, @NonNull Spinner bankSpinner, @NonNull EditText accountNumberInput, @NonNull EditText accountNameInput, @NonNull EditText amountInput, @NonNull EditText purposeInput, @NonNull Button scanButton, @NonNull Button confirmButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.balanceText = balanceText;
     this.bankSpinner = bankSpinner;
     this.accountNumberInput = accountNumberInput;
     this.accountNameInput = accountNameInput;
     this.amountInput = amountInput;
     this.purposeInput = purposeInput;
     this.scanButton = scanButton;
     this.confirmButton = confirmButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityFundsTransferBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * parent is handed to the inflater with attach set to false, so it only shapes layout
    * parameters. addView attaches afterwards when asked, which needs a non-null parent.
    */
   @NonNull
   public static ActivityFundsTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_funds_transfer, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * The checks run in field order. For example, if confirmButton is missing, all eight earlier
    * lookups succeed and id ends as ViewIds.confirmButton, which is the name reported. The lookups
    * search below rootView, not rootView itself.
    */
   @NonNull
   public static ActivityFundsTransferBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.balanceText;
       TextView balanceText = ViewBindings.findChildViewById(rootView, id);
       if (balanceText == null) {
         break missingId;
       }

       id = ViewIds.bankSpinner;
       Spinner bankSpinner = ViewBindings.findChildViewById(rootView, id);
       if (bankSpinner == null) {
         break missingId;
       }

       id = ViewIds.accountNumberInput;
       EditText accountNumberInput = ViewBindings.findChildViewById(rootView, id);
       if (accountNumberInput == null) {
         break missingId;
       }

       id = ViewIds.accountNameInput;
       EditText accountNameInput = ViewBindings.findChildViewById(rootView, id);
       if (accountNameInput == null) {
         break missingId;
       }

       id = ViewIds.amountInput;
       EditText amountInput = ViewBindings.findChildViewById(rootView, id);
       if (amountInput == null) {
         break missingId;
       }

       id = ViewIds.purposeInput;
       EditText purposeInput = ViewBindings.findChildViewById(rootView, id);
       if (purposeInput == null) {
         break missingId;
       }

       id = ViewIds.scanButton;
       Button scanButton = ViewBindings.findChildViewById(rootView, id);
       if (scanButton == null) {
         break missingId;
       }

       id = ViewIds.confirmButton;
       Button confirmButton = ViewBindings.findChildViewById(rootView, id);
       if (confirmButton == null) {
         break missingId;
       }

       // Reached only when all nine lookups returned non-null.
       return new ActivityFundsTransferBinding((LinearLayout) rootView, toolbar, balanceText, bankSpinner, accountNumberInput, accountNameInput, amountInput, purposeInput, scanButton, confirmButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
