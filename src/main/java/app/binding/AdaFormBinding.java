/*
 * Gives typed, final references to every required view in the Layouts.ada_form tree, so screen
 * code reads fields instead of repeating id lookups. Both inflate overloads build the tree from
 * that layout resource and pass its root to bind, which can also be called on a tree inflated
 * elsewhere. bind looks up 27 ids in a fixed order beneath the root and constructs the object only
 * when all of them are found. Otherwise it throws, naming the first id that was missing. The
 * references never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.ada_form: the auto-debit enrollment form. field2Input shows the balance;
 * field2Input2 is the merchant's second field.
 */
public final class AdaFormBinding {
   /**
    * Not found by id: bind casts the view it receives to LinearLayout and stores it here, so this
    * is that same object, and getRoot returns it.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final View statusBarView;

   @NonNull
   public final Toolbar toolbar;

   /**
    * Typed as ProgressBar, so callers can change its visibility or progress without a cast; the
    * binding itself never touches any view's state.
    */
   @NonNull
   public final ProgressBar loadingBar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final ImageButton infoButton;

   /**
    * Bound from ViewIds.field2Input, an id separate from the ViewIds.field2Input2 behind the later
    * field2Input2 field, so the two fields hold different views and a change to one leaves the
    * other alone.
    */
   @NonNull
   public final TextInputEditText field2Input;

   @NonNull
   public final TextInputEditText merchantInput;

   /**
    * The LinearLayout containers are bound by their own ids, apart from the inputs and buttons
    * declared near them, so a caller can act on a container as one view.
    */
   @NonNull
   public final LinearLayout searchLayout;

   @NonNull
   public final TextInputEditText notesInput;

   @NonNull
   public final TextInputEditText extraInput;

   @NonNull
   public final Button secondaryButton;

   @NonNull
   public final LinearLayout detailsLayout;

   /**
    * Each TextInputLayout is bound next to a TextInputEditText from a separate id. In the Material
    * library the wrapper carries error and helper text while the edit text holds what was typed,
    * so both references are kept.
    */
   @NonNull
   public final TextInputLayout field1Layout;

   @NonNull
   public final TextInputEditText field1Input;

   @NonNull
   public final TextInputLayout field2Layout;

   @NonNull
   public final TextInputEditText field2Input2;

   @NonNull
   public final TextInputLayout field3Layout;

   @NonNull
   public final TextInputEditText field3Input;

   @NonNull
   public final TextInputLayout field4Layout;

   @NonNull
   public final TextInputEditText field4Input;

   @NonNull
   public final TextInputLayout field5Layout;

   @NonNull
   public final TextInputEditText field5Input;

   @NonNull
   public final TextInputLayout amountLayout;

   @NonNull
   public final TextInputEditText amountInput;

   @NonNull
   public final TextInputLayout infoLayout;

   @NonNull
   public final TextInputEditText paymentRefInput;

   @NonNull
   public final Button submitButton;

   public AdaFormBinding(@NonNull LinearLayout root, @NonNull View statusBarView, @NonNull Toolbar toolbar, @NonNull ProgressBar loadingBar, @NonNull TextView titleText, @NonNull ImageButton infoButton, @NonNull TextInputEditText field2Input, @NonNull TextInputEditText merchantInput, @NonNull LinearLayout searchLayout, @NonNull TextInputEditText notesInput, @NonNull TextInputEditText extraInput, @NonNull Button secondaryButton, @NonNull LinearLayout detailsLayout, @NonNull TextInputLayout field1Layout, @NonNull TextInputEditText field1Input, @NonNull TextInputLayout field2Layout, @NonNull TextInputEditText field2Input2, @NonNull TextInputLayout field3Layout, @NonNull TextInputEditText field3Input, @NonNull TextInputLayout field4Layout, @NonNull TextInputEditText field4Input, @NonNull TextInputLayout field5Layout, @NonNull TextInputEditText field5Input, @NonNull TextInputLayout amountLayout, @NonNull TextInputEditText amountInput, @NonNull TextInputLayout infoLayout, @NonNull TextInputEditText paymentRefInput, @NonNull Button submitButton) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.loadingBar = loadingBar;
     this.titleText = titleText;
     this.infoButton = infoButton;
     this.field2Input = field2Input;
     this.merchantInput = merchantInput;
     this.searchLayout = searchLayout;
     this.notesInput = notesInput;
     this.extraInput = extraInput;
     this.secondaryButton = secondaryButton;
     this.detailsLayout = detailsLayout;
     this.field1Layout = field1Layout;
     this.field1Input = field1Input;
     this.field2Layout = field2Layout;
     this.field2Input2 = field2Input2;
     this.field3Layout = field3Layout;
     this.field3Input = field3Input;
     this.field4Layout = field4Layout;
     this.field4Input = field4Input;
     this.field5Layout = field5Layout;
     this.field5Input = field5Input;
     this.amountLayout = amountLayout;
     this.amountInput = amountInput;
     this.infoLayout = infoLayout;
     this.paymentRefInput = paymentRefInput;
     this.submitButton = submitButton;
   }

   /**
    * Returns the root field, the view to set as content or add to a container; it is the exact
    * view that bind received.
    */
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   /**
    * Same as inflate(inflater, null, false): with no parent, the root gets no parent-derived
    * layout params and stays detached.
    */
   @NonNull
   public static AdaFormBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static AdaFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Attaching is always off in this call, so parent only lends layout params to the new root;
     // any attaching is done afterwards through addView.
     View root = inflater.inflate(Layouts.ada_form, parent, false);
     // When attachToParent is true, parent must be non-null, since addView is called on it; with
     // false, parent may be null.
     if (attachToParent) {
       parent.addView(root);
     }
     // bind runs after any addView, but it searches only beneath root, so its result is the same
     // whether or not the root was attached.
     return bind(root);
   }

   @NonNull
   public static AdaFormBinding bind(@NonNull View rootView) {
     // Set just before each lookup so that, after a break, it still holds the id that failed; the
     // exception message after the block reads it, so each assignment must stay ahead of its
     // lookup.
     int id;
     // Any null result breaks out of this labeled block and skips the return at its end, so the
     // code after the block runs only when a view is missing. The label and the later String are
     // both called missingId, which Java allows because labels have their own namespace.
     missingId: {
       id = ViewIds.statusBarView;
       // findChildViewById searches beneath rootView and returns null when no view has the id. The
       // result is cast to the declared type on assignment, so a view of another class under this
       // id throws ClassCastException instead of reaching the null check.
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // Checks run top to bottom and stop at the first null: if the toolbar and loadingBar ids
       // were both absent, the exception would name only the toolbar id, because that check runs
       // first.
       id = ViewIds.loadingBar;
       ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
       if (loadingBar == null) {
         break missingId;
       }

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.infoButton;
       ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
       if (infoButton == null) {
         break missingId;
       }

       id = ViewIds.field2Input;
       TextInputEditText field2Input = ViewBindings.findChildViewById(rootView, id);
       if (field2Input == null) {
         break missingId;
       }

       id = ViewIds.merchantInput;
       TextInputEditText merchantInput = ViewBindings.findChildViewById(rootView, id);
       if (merchantInput == null) {
         break missingId;
       }

       id = ViewIds.searchLayout;
       LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
       if (searchLayout == null) {
         break missingId;
       }

       id = ViewIds.notesInput;
       TextInputEditText notesInput = ViewBindings.findChildViewById(rootView, id);
       if (notesInput == null) {
         break missingId;
       }

       id = ViewIds.extraInput;
       TextInputEditText extraInput = ViewBindings.findChildViewById(rootView, id);
       if (extraInput == null) {
         break missingId;
       }

       id = ViewIds.secondaryButton;
       Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
       if (secondaryButton == null) {
         break missingId;
       }

       id = ViewIds.detailsLayout;
       LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
       if (detailsLayout == null) {
         break missingId;
       }

       id = ViewIds.field1Layout;
       TextInputLayout field1Layout = ViewBindings.findChildViewById(rootView, id);
       if (field1Layout == null) {
         break missingId;
       }

       id = ViewIds.field1Input;
       TextInputEditText field1Input = ViewBindings.findChildViewById(rootView, id);
       if (field1Input == null) {
         break missingId;
       }

       id = ViewIds.field2Layout;
       TextInputLayout field2Layout = ViewBindings.findChildViewById(rootView, id);
       if (field2Layout == null) {
         break missingId;
       }

       id = ViewIds.field2Input2;
       TextInputEditText field2Input2 = ViewBindings.findChildViewById(rootView, id);
       if (field2Input2 == null) {
         break missingId;
       }

       id = ViewIds.field3Layout;
       TextInputLayout field3Layout = ViewBindings.findChildViewById(rootView, id);
       if (field3Layout == null) {
         break missingId;
       }

       id = ViewIds.field3Input;
       TextInputEditText field3Input = ViewBindings.findChildViewById(rootView, id);
       if (field3Input == null) {
         break missingId;
       }

       id = ViewIds.field4Layout;
       TextInputLayout field4Layout = ViewBindings.findChildViewById(rootView, id);
       if (field4Layout == null) {
         break missingId;
       }

       id = ViewIds.field4Input;
       TextInputEditText field4Input = ViewBindings.findChildViewById(rootView, id);
       if (field4Input == null) {
         break missingId;
       }

       id = ViewIds.field5Layout;
       TextInputLayout field5Layout = ViewBindings.findChildViewById(rootView, id);
       if (field5Layout == null) {
         break missingId;
       }

       id = ViewIds.field5Input;
       TextInputEditText field5Input = ViewBindings.findChildViewById(rootView, id);
       if (field5Input == null) {
         break missingId;
       }

       id = ViewIds.amountLayout;
       TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
       if (amountLayout == null) {
         break missingId;
       }

       id = ViewIds.amountInput;
       TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
       if (amountInput == null) {
         break missingId;
       }

       id = ViewIds.infoLayout;
       TextInputLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
       if (infoLayout == null) {
         break missingId;
       }

       id = ViewIds.paymentRefInput;
       TextInputEditText paymentRefInput = ViewBindings.findChildViewById(rootView, id);
       if (paymentRefInput == null) {
         break missingId;
       }

       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // Reached only when all 27 lookups succeeded. The cast throws ClassCastException if the
       // tree's root is not a LinearLayout. Many arguments share the type TextInputEditText, so
       // their order must match the constructor exactly; two swapped arguments would still compile
       // but put views in the wrong fields.
       return new AdaFormBinding((LinearLayout) rootView, statusBarView, toolbar, loadingBar, titleText, infoButton, field2Input, merchantInput, searchLayout, notesInput, extraInput, secondaryButton, detailsLayout, field1Layout, field1Input, field2Layout, field2Input2, field3Layout, field3Input, field4Layout, field4Input, field5Layout, field5Input, amountLayout, amountInput, infoLayout, paymentRefInput, submitButton);
     }
     // getResourceName turns the failed numeric id kept in id into its package:type/name form, so
     // the message is readable.
     String missingId = rootView.getResources().getResourceName(id);
     // A missing view surfaces here, at bind time, as a NullPointerException that names the id,
     // instead of later as a null field.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
