/*
 * Binds Layouts.generate_qr: a toolbar and three buttons, payQrButton, receiveMoneyButton and
 * studentQrButton, under a LinearLayout root. bind finds each by ID and throws on the first one
 * missing; inflate creates the tree and delegates to bind. No click handling lives here, so
 * whoever holds the binding attaches listeners to the button fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.generate_qr: the choice of QR code to generate.
 */
public final class GenerateQRBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final Button payQrButton;

   @NonNull
   public final Button receiveMoneyButton;

   @NonNull
   public final Button studentQrButton;

   /**
    * Public, so any caller may build an instance from views it found itself; nothing here checks
    * them.
    */
   public GenerateQRBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull Button payQrButton, @NonNull Button receiveMoneyButton, @NonNull Button studentQrButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.payQrButton = payQrButton;
     this.receiveMoneyButton = receiveMoneyButton;
     this.studentQrButton = studentQrButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static GenerateQRBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static GenerateQRBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent is passed for layout params only. Attaching, if requested, happens in the next
     // step and requires a non-null parent.
     View root = inflater.inflate(Layouts.generate_qr, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static GenerateQRBinding bind(@NonNull View rootView) {
     int id;
     // Lookup order is toolbar, then the three buttons. A layout lacking both toolbar and
     // studentQrButton reports only toolbar, because the first break ends the search.
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.payQrButton;
       Button payQrButton = ViewBindings.findChildViewById(rootView, id);
       if (payQrButton == null) {
         break missingId;
       }

       id = ViewIds.receiveMoneyButton;
       Button receiveMoneyButton = ViewBindings.findChildViewById(rootView, id);
       if (receiveMoneyButton == null) {
         break missingId;
       }

       id = ViewIds.studentQrButton;
       Button studentQrButton = ViewBindings.findChildViewById(rootView, id);
       if (studentQrButton == null) {
         break missingId;
       }

       return new GenerateQRBinding((LinearLayout) rootView, toolbar, payQrButton, receiveMoneyButton, studentQrButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
