/*
 * Connects the merchant order confirmation layout to typed fields: a toolbar, content layout, a
 * list of order rows, an amount input and a pay button. inflate creates the tree and passes it to
 * bind, which checks the five children in order and returns a binding only when all are found.
 * Here the toolbar is searched before the content layout, so it is the first view checked.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_swift_pass_confirmation: the review of a merchant order.
 */
public final class ActivitySwiftPassConfirmationBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final EditText amountInput;

   @NonNull
   public final Button payButton;

   /**
    * No checks here; only bind ensures the views exist, so direct callers must pass real views.
    */
   public ActivitySwiftPassConfirmationBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView, @NonNull EditText amountInput, @NonNull Button payButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.contentLayout = contentLayout;
     this.recyclerView = recyclerView;
     this.amountInput = amountInput;
     this.payButton = payButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivitySwiftPassConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySwiftPassConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // false is always passed for attaching; a non-null parent only supplies layout params, and
     // addView attaches below when asked.
     View root = inflater.inflate(Layouts.activity_swift_pass_confirmation, parent, false);
     // attachToParent true requires a non-null parent, since addView is called on it.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivitySwiftPassConfirmationBinding bind(@NonNull View rootView) {
     int id;
     // id holds the ID being searched when a break happens. For example, with toolbar,
     // contentLayout and recyclerView found but amountInput missing, the error names amountInput
     // and payButton is never looked up.
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.contentLayout;
       LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ViewIds.amountInput;
       EditText amountInput = ViewBindings.findChildViewById(rootView, id);
       if (amountInput == null) {
         break missingId;
       }

       id = ViewIds.payButton;
       Button payButton = ViewBindings.findChildViewById(rootView, id);
       if (payButton == null) {
         break missingId;
       }

       // The unchecked root cast expects a LinearLayout; another top-level type throws
       // ClassCastException.
       return new ActivitySwiftPassConfirmationBinding((LinearLayout) rootView, toolbar, contentLayout, recyclerView, amountInput, payButton);
     }
     // The name lookup makes the message readable and throws on its own if the id has no resource
     // entry.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
