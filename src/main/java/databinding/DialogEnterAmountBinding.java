/*
 * Maps Layouts.dialog_enter_amount to a LinearLayout root holding one EditText and two Buttons.
 * inflate creates the tree and defers to bind, which resolves amountInput, okButton and
 * cancelButton in that order. The binding is returned only when all three are found; otherwise a
 * NullPointerException names the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.dialog_enter_amount.
 */
public final class DialogEnterAmountBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final EditText amountInput;

   @NonNull
   public final Button okButton;

   @NonNull
   public final Button cancelButton;

   public DialogEnterAmountBinding(@NonNull LinearLayout root, @NonNull EditText amountInput, @NonNull Button okButton, @NonNull Button cancelButton) {
     this.root = root;
     this.amountInput = amountInput;
     this.okButton = okButton;
     this.cancelButton = cancelButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static DialogEnterAmountBinding inflate(@NonNull LayoutInflater inflater) {
     // With a null parent, the inflated root gets no layout params from any container and is not
     // attached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogEnterAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Attaching is left to the addView call below so that bind always receives the inflated root
     // itself; with attachToParent true, parent must not be null.
     View root = inflater.inflate(Layouts.dialog_enter_amount, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogEnterAmountBinding bind(@NonNull View rootView) {
     // The labeled block lets every failed lookup share one exit; id carries the last id tried,
     // e.g. okButton's id when amountInput was found but okButton was not.
     int id;
     missingId: {
       id = ViewIds.amountInput;
       EditText amountInput = ViewBindings.findChildViewById(rootView, id);
       if (amountInput == null) {
         break missingId;
       }

       id = ViewIds.okButton;
       // Assigning to Button forces a cast, so a non-Button view with this id throws
       // ClassCastException at this point.
       Button okButton = ViewBindings.findChildViewById(rootView, id);
       if (okButton == null) {
         break missingId;
       }

       id = ViewIds.cancelButton;
       Button cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       // Only reached when all three lookups succeed; the cast needs rootView to be a
       // LinearLayout.
       return new DialogEnterAmountBinding((LinearLayout) rootView, amountInput, okButton, cancelButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
