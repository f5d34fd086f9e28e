/*
 * Wraps the payment-code screen's view tree and exposes its eleven required children, plus the
 * root, as final fields. Both inflate overloads end in bind, which checks each child in a fixed
 * order and either returns a fully populated binding or throws. The order of the lookups decides
 * which id appears in the error when several views are missing. Callers read the fields
 * afterwards; the binding itself sets no listeners and changes no view state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_bscanc: the Alipay+ payment-code screen (BScancActivity).
 */
public final class ActivityBscancBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final ScrollView contentView;

   @NonNull
   public final FrameLayout barcodeLayout;

   @NonNull
   public final TextView paymentCodeText;

   @NonNull
   public final ImageView maskIcon;

   @NonNull
   public final FrameLayout qrLayout;

   @NonNull
   public final ImageButton refreshButton;

   @NonNull
   public final ImageButton noteButton;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final LinearLayout statusLayout;

   /**
    * Every argument is kept as is; no check happens here, so a binding built directly can hold
    * views that bind would have rejected.
    */
   public ActivityBscancBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull TextView titleView, @NonNull ScrollView contentView, @NonNull FrameLayout barcodeLayout, @NonNull TextView paymentCodeText, @NonNull ImageView maskIcon, @NonNull FrameLayout qrLayout, @NonNull ImageButton refreshButton, @NonNull ImageButton noteButton, @NonNull RecyclerView recyclerView, @NonNull LinearLayout statusLayout) {
     this.root = root;
     this.toolbar = toolbar;
     this.titleView = titleView;
     this.contentView = contentView;
     this.barcodeLayout = barcodeLayout;
     this.paymentCodeText = paymentCodeText;
     this.maskIcon = maskIcon;
     this.qrLayout = qrLayout;
     this.refreshButton = refreshButton;
     this.noteButton = noteButton;
     this.recyclerView = recyclerView;
     this.statusLayout = statusLayout;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityBscancBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityBscancBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflating without attaching and then calling addView gives the same tree either way, and
     // bind always receives the layout's own root. A null parent with attachToParent true fails at
     // addView.
     View root = inflater.inflate(Layouts.activity_bscanc, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityBscancBinding bind(@NonNull View rootView) {
     int id;
     // A break leaves id on the first missing view, and control drops to the throw. Example: if
     // only refreshButton is absent, the first six lookups succeed and the message names
     // refreshButton.
     missingId: {
       id = ViewIds.toolbar;
       // findChildViewById searches only the children of rootView, not rootView itself, and
       // returns null at once when rootView is not a ViewGroup, so such a root is reported as
       // missing toolbar. The result is cast on assignment: a view with the right id but another
       // class throws ClassCastException rather than reaching the missing-id path.
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.titleView;
       TextView titleView = ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }

       id = ViewIds.contentView;
       ScrollView contentView = ViewBindings.findChildViewById(rootView, id);
       if (contentView == null) {
         break missingId;
       }

       id = ViewIds.barcodeLayout;
       FrameLayout barcodeLayout = ViewBindings.findChildViewById(rootView, id);
       if (barcodeLayout == null) {
         break missingId;
       }

       id = ViewIds.paymentCodeText;
       TextView paymentCodeText = ViewBindings.findChildViewById(rootView, id);
       if (paymentCodeText == null) {
         break missingId;
       }

       id = ViewIds.maskIcon;
       ImageView maskIcon = ViewBindings.findChildViewById(rootView, id);
       if (maskIcon == null) {
         break missingId;
       }

       id = ViewIds.qrLayout;
       FrameLayout qrLayout = ViewBindings.findChildViewById(rootView, id);
       if (qrLayout == null) {
         break missingId;
       }

       id = ViewIds.refreshButton;
       ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
       if (refreshButton == null) {
         break missingId;
       }

       id = ViewIds.noteButton;
       ImageButton noteButton = ViewBindings.findChildViewById(rootView, id);
       if (noteButton == null) {
         break missingId;
       }

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ViewIds.statusLayout;
       LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
       if (statusLayout == null) {
         break missingId;
       }

       // The cast requires the layout's root to be a LinearLayout; it is reached only after every
       // child lookup has succeeded.
       return new ActivityBscancBinding((LinearLayout) rootView, toolbar, titleView, contentView, barcodeLayout, paymentCodeText, maskIcon, qrLayout, refreshButton, noteButton, recyclerView, statusLayout);
     }
     // getResourceName gives the id in package:type/entry form, which is appended to the message;
     // an id unknown to these resources makes it throw instead.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
