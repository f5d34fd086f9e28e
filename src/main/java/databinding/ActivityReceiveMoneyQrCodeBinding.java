/*
 * Binds Layouts.activity_receive_money_qr_code: a toolbar, a QR panel with name, masked account,
 * QR and logo images, an amount section, several labels, a progress layout and buttons for amount,
 * saving and sharing. inflate produces the tree and calls bind, which takes the root as given and
 * then resolves eighteen children by ID in field order. Any missing child stops the sequence with
 * a NullPointerException naming it, so a binding returned by bind has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_receive_money_qr_code. mainLayout is the root itself.
 */
public final class ActivityReceiveMoneyQrCodeBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * After bind, mainLayout and root reference the same object, so changes made through either
    * field affect the same view.
    */
   @NonNull
   public final LinearLayout mainLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout qrLayout;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView nameText;

   @NonNull
   public final TextView maskedAccountText;

   @NonNull
   public final ImageView qrImageView;

   @NonNull
   public final ImageView logoImageView;

   @NonNull
   public final LinearLayout amountLayout;

   @NonNull
   public final TextView amountLabelText;

   @NonNull
   public final TextView amountValueText;

   @NonNull
   public final TextView fullNameText;

   @NonNull
   public final TextView accountNoText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final LinearLayout progressLayout;

   @NonNull
   public final Button amountButton;

   @NonNull
   public final LinearLayout bottomLayout;

   @NonNull
   public final Button saveToGalleryButton;

   @NonNull
   public final Button shareQrButton;

   /**
    * Twenty references are passed in field order; many share a type, so any caller other than bind
    * must match positions exactly, because the compiler cannot catch two TextViews swapped.
    */
   public ActivityReceiveMoneyQrCodeBinding(@NonNull LinearLayout root, @NonNull LinearLayout mainLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout qrLayout, @NonNull TextView titleText, @NonNull TextView nameText, @NonNull TextView maskedAccountText, @NonNull ImageView qrImageView, @NonNull ImageView logoImageView, @NonNull LinearLayout amountLayout, @NonNull TextView amountLabelText, @NonNull TextView amountValueText, @NonNull TextView fullNameText, @NonNull TextView accountNoText, @NonNull TextView subtitleText, @NonNull LinearLayout progressLayout, @NonNull Button amountButton, @NonNull LinearLayout bottomLayout, @NonNull Button saveToGalleryButton, @NonNull Button shareQrButton) {
     this.root = root;
     this.mainLayout = mainLayout;
     this.toolbar = toolbar;
     this.qrLayout = qrLayout;
     this.titleText = titleText;
     this.nameText = nameText;
     this.maskedAccountText = maskedAccountText;
     this.qrImageView = qrImageView;
     this.logoImageView = logoImageView;
     this.amountLayout = amountLayout;
     this.amountLabelText = amountLabelText;
     this.amountValueText = amountValueText;
     this.fullNameText = fullNameText;
     this.accountNoText = accountNoText;
     this.subtitleText = subtitleText;
     this.progressLayout = progressLayout;
     this.amountButton = amountButton;
     this.bottomLayout = bottomLayout;
     this.saveToGalleryButton = saveToGalleryButton;
     this.shareQrButton = shareQrButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityReceiveMoneyQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root stays detached and gets no layout params from a parent.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityReceiveMoneyQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater is never asked to attach, so it returns the layout root; if attachToParent is
     // true, the root is added manually and parent must be non-null.
     View root = inflater.inflate(Layouts.activity_receive_money_qr_code, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityReceiveMoneyQrCodeBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // mainLayout needs no lookup or null check because it is rootView; the cast throws a
       // ClassCastException before any ID search if the root is not a LinearLayout.
       LinearLayout mainLayout = (LinearLayout) rootView;

       // This is the first assignment to id; every path that reaches a break has set it, which the
       // compiler requires because id is read after the block.
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.qrLayout;
       LinearLayout qrLayout = ViewBindings.findChildViewById(rootView, id);
       if (qrLayout == null) {
         break missingId;
       }

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.nameText;
       TextView nameText = ViewBindings.findChildViewById(rootView, id);
       if (nameText == null) {
         break missingId;
       }

       id = ViewIds.maskedAccountText;
       TextView maskedAccountText = ViewBindings.findChildViewById(rootView, id);
       if (maskedAccountText == null) {
         break missingId;
       }

       // qrImageView and logoImageView are separate ImageViews; this class sets no image on
       // either, leaving both to the caller.
       id = ViewIds.qrImageView;
       ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
       if (qrImageView == null) {
         break missingId;
       }

       id = ViewIds.logoImageView;
       ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
       if (logoImageView == null) {
         break missingId;
       }

       id = ViewIds.amountLayout;
       LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
       if (amountLayout == null) {
         break missingId;
       }

       // amountLabelText and amountValueText are checked after amountLayout; a layout missing only
       // amountValueText still passes the first two of these lookups and reports amountValueText.
       id = ViewIds.amountLabelText;
       TextView amountLabelText = ViewBindings.findChildViewById(rootView, id);
       if (amountLabelText == null) {
         break missingId;
       }

       id = ViewIds.amountValueText;
       TextView amountValueText = ViewBindings.findChildViewById(rootView, id);
       if (amountValueText == null) {
         break missingId;
       }

       id = ViewIds.fullNameText;
       TextView fullNameText = ViewBindings.findChildViewById(rootView, id);
       if (fullNameText == null) {
         break missingId;
       }

       id = ViewIds.accountNoText;
       TextView accountNoText = ViewBindings.findChildViewById(rootView, id);
       if (accountNoText == null) {
         break missingId;
       }

       id = ViewIds.subtitleText;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       // progressLayout is found like the other children; this binding never changes its
       // visibility.
       id = ViewIds.progressLayout;
       LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
       if (progressLayout == null) {
         break missingId;
       }

       id = ViewIds.amountButton;
       Button amountButton = ViewBindings.findChildViewById(rootView, id);
       if (amountButton == null) {
         break missingId;
       }

       id = ViewIds.bottomLayout;
       LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
       if (bottomLayout == null) {
         break missingId;
       }

       // The two bottom buttons are the final checks; when both are missing, the message names
       // saveToGalleryButton because the share lookup never runs.
       id = ViewIds.saveToGalleryButton;
       Button saveToGalleryButton = ViewBindings.findChildViewById(rootView, id);
       if (saveToGalleryButton == null) {
         break missingId;
       }

       id = ViewIds.shareQrButton;
       Button shareQrButton = ViewBindings.findChildViewById(rootView, id);
       if (shareQrButton == null) {
         break missingId;
       }

       // rootView is cast a second time for root, giving the same object as mainLayout.
       return new ActivityReceiveMoneyQrCodeBinding((LinearLayout) rootView, mainLayout, toolbar, qrLayout, titleText, nameText, maskedAccountText, qrImageView, logoImageView, amountLayout, amountLabelText, amountValueText, fullNameText, accountNoText, subtitleText, progressLayout, amountButton, bottomLayout, saveToGalleryButton, shareQrButton);
     }
     // Reached only through a break; resolving the name can itself throw if id is not a known
     // resource.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
