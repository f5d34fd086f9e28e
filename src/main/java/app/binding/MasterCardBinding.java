/*
 * Holds typed references to every view of the card layout, whose top-level view is a ScrollView.
 * Screen code can then update the name, number, expiry, status, cvv, countdown, block switch and
 * the empty and loading states without looking views up again. Both inflate overloads end in bind,
 * which checks twenty-six required descendants in a fixed order and builds the binding only when
 * all are present. The first absent id aborts the search and its resource name goes into the
 * NullPointerException, so one call reports only one missing view even when several are gone.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.masterCard.
 */
public final class MasterCardBinding {
   /**
    * Top-level view of the layout, returned by getRoot; every other field is a descendant found
    * under it by bind.
    */
   @NonNull
   public final ScrollView root;

   /**
    * Typed as CardView, so the element with this id must be a CardView or a subclass.
    * findChildViewById is generic, so a different widget type fails in bind with
    * ClassCastException rather than the missing-view exception.
    */
   @NonNull
   public final CardView renewalCard;

   @NonNull
   public final TextView renewalText;

   @NonNull
   public final RelativeLayout cardDetailsLayout;

   /**
    * The androidx ConstraintLayout, not a platform layout; the element with this id must be that
    * class for the typed assignment in bind to succeed.
    */
   @NonNull
   public final ConstraintLayout cardLayout;

   @NonNull
   public final TextView cardNameText;

   @NonNull
   public final TextView cardLabel;

   @NonNull
   public final TextView cardNumberText;

   @NonNull
   public final TextView expiryLabel;

   @NonNull
   public final TextView expiryText;

   @NonNull
   public final TextView extraText;

   @NonNull
   public final LinearLayout toggleLayout;

   @NonNull
   public final ImageView copyIcon;

   @NonNull
   public final Button copyButton;

   /**
    * statusIcon and cardStatusIcon are separate ImageViews with separate ids, and bind requires
    * both to be present.
    */
   @NonNull
   public final ImageView statusIcon;

   @NonNull
   public final ImageView cardStatusIcon;

   @NonNull
   public final TextView statusText;

   @NonNull
   public final LinearLayout cvvRow;

   @NonNull
   public final LinearLayout cvvLayout;

   @NonNull
   public final ImageView cvvIcon;

   @NonNull
   public final TextView cvvText;

   @NonNull
   public final TextView countdownText;

   /**
    * A platform Switch, unlike the AppCompat SwitchCompat in NotificationSettingsBinding, so the
    * layout element with this id must be a Switch.
    */
   @NonNull
   public final Switch blockSwitch;

   @NonNull
   public final LinearLayout blockLayout;

   @NonNull
   public final RelativeLayout emptyLayout;

   @NonNull
   public final ImageView cardImage;

   @NonNull
   public final LinearLayout loadingLayout;

   /**
    * Positional constructor taking twenty-seven views, many of the same type, so swapped arguments
    * still compile. bind passes them in field order.
    */
   public MasterCardBinding(@NonNull ScrollView root, @NonNull CardView renewalCard, @NonNull TextView renewalText, @NonNull RelativeLayout cardDetailsLayout, @NonNull ConstraintLayout cardLayout, @NonNull TextView cardNameText, @NonNull TextView cardLabel, @NonNull TextView cardNumberText, @NonNull TextView expiryLabel, @NonNull TextView expiryText, @NonNull TextView extraText, @NonNull LinearLayout toggleLayout, @NonNull ImageView copyIcon, @NonNull Button copyButton, @NonNull ImageView statusIcon, @NonNull ImageView cardStatusIcon, @NonNull TextView statusText, @NonNull LinearLayout cvvRow, @NonNull LinearLayout cvvLayout, @NonNull ImageView cvvIcon, @NonNull TextView cvvText, @NonNull TextView countdownText, @NonNull Switch blockSwitch, @NonNull LinearLayout blockLayout, @NonNull RelativeLayout emptyLayout, @NonNull ImageView cardImage, @NonNull LinearLayout loadingLayout) {
     this.root = root;
     this.renewalCard = renewalCard;
     this.renewalText = renewalText;
     this.cardDetailsLayout = cardDetailsLayout;
     this.cardLayout = cardLayout;
     this.cardNameText = cardNameText;
     this.cardLabel = cardLabel;
     this.cardNumberText = cardNumberText;
     this.expiryLabel = expiryLabel;
     this.expiryText = expiryText;
     this.extraText = extraText;
     this.toggleLayout = toggleLayout;
     this.copyIcon = copyIcon;
     this.copyButton = copyButton;
     this.statusIcon = statusIcon;
     this.cardStatusIcon = cardStatusIcon;
     this.statusText = statusText;
     this.cvvRow = cvvRow;
     this.cvvLayout = cvvLayout;
     this.cvvIcon = cvvIcon;
     this.cvvText = cvvText;
     this.countdownText = countdownText;
     this.blockSwitch = blockSwitch;
     this.blockLayout = blockLayout;
     this.emptyLayout = emptyLayout;
     this.cardImage = cardImage;
     this.loadingLayout = loadingLayout;
   }

   @NonNull
   public ScrollView getRoot() {
     return root;
   }

   @NonNull
   public static MasterCardBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static MasterCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent is given only so the inflater can build the root's layout params from it;
     // attaching happens separately below.
     View root = inflater.inflate(Layouts.masterCard, parent, false);
     if (attachToParent) {
       // Needs a non-null parent. The single-argument inflate passes null with attachToParent
       // false, so it never reaches this branch.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static MasterCardBinding bind(@NonNull View rootView) {
     int id;
     // Each lookup that fails breaks out of this block with id still set to the id it tried. For
     // example, if renewalCard and loadingLayout are both missing, the first check breaks with id
     // equal to ViewIds.renewalCard, so the message names only renewalCard.
     missingId: {
       id = ViewIds.renewalCard;
       CardView renewalCard = ViewBindings.findChildViewById(rootView, id);
       if (renewalCard == null) {
         break missingId;
       }

       id = ViewIds.renewalText;
       TextView renewalText = ViewBindings.findChildViewById(rootView, id);
       if (renewalText == null) {
         break missingId;
       }

       id = ViewIds.cardDetailsLayout;
       RelativeLayout cardDetailsLayout = ViewBindings.findChildViewById(rootView, id);
       if (cardDetailsLayout == null) {
         break missingId;
       }

       id = ViewIds.cardLayout;
       ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
       if (cardLayout == null) {
         break missingId;
       }

       // The five text lookups from cardNameText to extraText are all TextViews, so a wrong widget
       // type here surfaces as ClassCastException, not as a missing id.
       id = ViewIds.cardNameText;
       TextView cardNameText = ViewBindings.findChildViewById(rootView, id);
       if (cardNameText == null) {
         break missingId;
       }

       id = ViewIds.cardLabel;
       TextView cardLabel = ViewBindings.findChildViewById(rootView, id);
       if (cardLabel == null) {
         break missingId;
       }

       id = ViewIds.cardNumberText;
       TextView cardNumberText = ViewBindings.findChildViewById(rootView, id);
       if (cardNumberText == null) {
         break missingId;
       }

       id = ViewIds.expiryLabel;
       TextView expiryLabel = ViewBindings.findChildViewById(rootView, id);
       if (expiryLabel == null) {
         break missingId;
       }

       id = ViewIds.expiryText;
       TextView expiryText = ViewBindings.findChildViewById(rootView, id);
       if (expiryText == null) {
         break missingId;
       }

       id = ViewIds.extraText;
       TextView extraText = ViewBindings.findChildViewById(rootView, id);
       if (extraText == null) {
         break missingId;
       }

       id = ViewIds.toggleLayout;
       LinearLayout toggleLayout = ViewBindings.findChildViewById(rootView, id);
       if (toggleLayout == null) {
         break missingId;
       }

       id = ViewIds.copyIcon;
       ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
       if (copyIcon == null) {
         break missingId;
       }

       id = ViewIds.copyButton;
       Button copyButton = ViewBindings.findChildViewById(rootView, id);
       if (copyButton == null) {
         break missingId;
       }

       id = ViewIds.statusIcon;
       ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
       if (statusIcon == null) {
         break missingId;
       }

       id = ViewIds.cardStatusIcon;
       ImageView cardStatusIcon = ViewBindings.findChildViewById(rootView, id);
       if (cardStatusIcon == null) {
         break missingId;
       }

       id = ViewIds.statusText;
       TextView statusText = ViewBindings.findChildViewById(rootView, id);
       if (statusText == null) {
         break missingId;
       }

       // The four cvv lookups are independent: the row, the layout, the icon and the text each
       // need their own id. Each one is searched from rootView, whatever nesting the layout gives
       // them.
       id = ViewIds.cvvRow;
       LinearLayout cvvRow = ViewBindings.findChildViewById(rootView, id);
       if (cvvRow == null) {
         break missingId;
       }

       id = ViewIds.cvvLayout;
       LinearLayout cvvLayout = ViewBindings.findChildViewById(rootView, id);
       if (cvvLayout == null) {
         break missingId;
       }

       id = ViewIds.cvvIcon;
       ImageView cvvIcon = ViewBindings.findChildViewById(rootView, id);
       if (cvvIcon == null) {
         break missingId;
       }

       id = ViewIds.cvvText;
       TextView cvvText = ViewBindings.findChildViewById(rootView, id);
       if (cvvText == null) {
         break missingId;
       }

       id = ViewIds.countdownText;
       TextView countdownText = ViewBindings.findChildViewById(rootView, id);
       if (countdownText == null) {
         break missingId;
       }

       id = ViewIds.blockSwitch;
       Switch blockSwitch = ViewBindings.findChildViewById(rootView, id);
       if (blockSwitch == null) {
         break missingId;
       }

       id = ViewIds.blockLayout;
       LinearLayout blockLayout = ViewBindings.findChildViewById(rootView, id);
       if (blockLayout == null) {
         break missingId;
       }

       // emptyLayout is a RelativeLayout, while loadingLayout further down is a LinearLayout; each
       // element must match its declared type.
       id = ViewIds.emptyLayout;
       RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
       if (emptyLayout == null) {
         break missingId;
       }

       id = ViewIds.cardImage;
       ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
       if (cardImage == null) {
         break missingId;
       }

       id = ViewIds.loadingLayout;
       LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
       if (loadingLayout == null) {
         break missingId;
       }

       // Reached only after all twenty-six lookups succeeded; the cast requires the inflated root
       // to be a ScrollView.
       return new MasterCardBinding((ScrollView) rootView, renewalCard, renewalText, cardDetailsLayout, cardLayout, cardNameText, cardLabel, cardNumberText, expiryLabel, expiryText, extraText, toggleLayout, copyIcon, copyButton, statusIcon, cardStatusIcon, statusText, cvvRow, cvvLayout, cvvIcon, cvvText, countdownText, blockSwitch, blockLayout, emptyLayout, cardImage, loadingLayout);
     }
     // getResourceName converts the id left from the failed step into package:id/entry form, so
     // the exception names the layout entry rather than a bare number.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
