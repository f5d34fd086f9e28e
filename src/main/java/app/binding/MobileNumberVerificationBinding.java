/*
 * Binds the mobile number verification layout, whose top-level view is a LinearLayout. A different
 * descendant LinearLayout carries the id rootView, and it is stored in a field of that name. Both
 * inflate overloads end in bind, which resolves ten required descendants in order. The first
 * missing one stops the search and is reported by resource name in a NullPointerException. The
 * verified and pending layouts are both required, so every version of the layout must contain
 * both.
 */
package app.binding;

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

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.mobile_number_verification: step 4 of the loyalty-card sign-up (SMS code).
 */
public final class MobileNumberVerificationBinding {
   /**
    * The real top-level view, returned by getRoot; bind sets it by casting its view parameter.
    */
   @NonNull
   public final LinearLayout root;

   /**
    * Not the top-level view: a descendant LinearLayout found by ViewIds.rootView. Use root or
    * getRoot for the layout's root.
    */
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout layoutVerified;

   @NonNull
   public final LinearLayout layoutPending;

   @NonNull
   public final TextView labelText;

   @NonNull
   public final EditText mobileNumberInput;

   @NonNull
   public final TextView countdownText;

   @NonNull
   public final TextView infoButton;

   @NonNull
   public final TextView privacyButton;

   @NonNull
   public final Button verifyButton;

   /**
    * The first two parameters are both LinearLayouts, root and then rootView, so swapping them
    * still compiles; bind passes the cast top-level view first.
    */
   public MobileNumberVerificationBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout layoutVerified, @NonNull LinearLayout layoutPending, @NonNull TextView labelText, @NonNull EditText mobileNumberInput, @NonNull TextView countdownText, @NonNull TextView infoButton, @NonNull TextView privacyButton, @NonNull Button verifyButton) {
     this.root = root;
     this.rootView = rootView;
     this.toolbar = toolbar;
     this.layoutVerified = layoutVerified;
     this.layoutPending = layoutPending;
     this.labelText = labelText;
     this.mobileNumberInput = mobileNumberInput;
     this.countdownText = countdownText;
     this.infoButton = infoButton;
     this.privacyButton = privacyButton;
     this.verifyButton = verifyButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static MobileNumberVerificationBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static MobileNumberVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent supplies layout params to the inflated root only; attaching is done below by
     // addView, which needs a non-null parent.
     View root = inflater.inflate(Layouts.mobile_number_verification, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * The parameter is named view, not rootView as in the other bindings, because rootView is the
    * name of the local found by the first lookup.
    */
   @NonNull
   public static MobileNumberVerificationBinding bind(@NonNull View view) {
     int id;
     // Each failed lookup breaks out of this block with id still set to the id it tried, and the
     // lines after the block turn that id into the exception message.
     missingId: {
       // Searches under view for the child with the id rootView; this is a separate element from
       // view itself.
       id = ViewIds.rootView;
       LinearLayout rootView = ViewBindings.findChildViewById(view, id);
       if (rootView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(view, id);
       if (toolbar == null) {
         break missingId;
       }

       // layoutVerified and layoutPending are both required, and either one being absent stops the
       // search at its id.
       id = ViewIds.layoutVerified;
       LinearLayout layoutVerified = ViewBindings.findChildViewById(view, id);
       if (layoutVerified == null) {
         break missingId;
       }

       id = ViewIds.layoutPending;
       LinearLayout layoutPending = ViewBindings.findChildViewById(view, id);
       if (layoutPending == null) {
         break missingId;
       }

       id = ViewIds.labelText;
       TextView labelText = ViewBindings.findChildViewById(view, id);
       if (labelText == null) {
         break missingId;
       }

       // Typed as EditText, so the element with this id must be an EditText or a subclass for the
       // assignment to succeed.
       id = ViewIds.mobileNumberInput;
       EditText mobileNumberInput = ViewBindings.findChildViewById(view, id);
       if (mobileNumberInput == null) {
         break missingId;
       }

       id = ViewIds.countdownText;
       TextView countdownText = ViewBindings.findChildViewById(view, id);
       if (countdownText == null) {
         break missingId;
       }

       id = ViewIds.infoButton;
       TextView infoButton = ViewBindings.findChildViewById(view, id);
       if (infoButton == null) {
         break missingId;
       }

       id = ViewIds.privacyButton;
       TextView privacyButton = ViewBindings.findChildViewById(view, id);
       if (privacyButton == null) {
         break missingId;
       }

       id = ViewIds.verifyButton;
       Button verifyButton = ViewBindings.findChildViewById(view, id);
       if (verifyButton == null) {
         break missingId;
       }

       // Reached only after all ten lookups succeeded; the cast requires the inflated root to be a
       // LinearLayout.
       return new MobileNumberVerificationBinding((LinearLayout) view, rootView, toolbar, layoutVerified, layoutPending, labelText, mobileNumberInput, countdownText, infoButton, privacyButton, verifyButton);
     }
     // Uses view, the parameter, for resources, since rootView here would be the local, which is
     // out of scope after the block.
     String missingId = view.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
