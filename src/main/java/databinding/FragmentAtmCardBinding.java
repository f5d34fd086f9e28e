/*
 * Binds Layouts.fragmentAtmCard, a ScrollView whose tree holds thirty-two required child views:
 * layouts, images, text views, buttons, two plain dividers and a Switch. Both inflate overloads
 * create the tree and pass its root to bind. bind resolves every child by id in one fixed
 * sequence, checking each for null before the next lookup. The binding is built only when all
 * thirty-two are found. Any absent view ends the sequence with a NullPointerException naming the
 * id tried last, so callers never receive a partly filled binding.
 */
package databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.fragmentAtmCard.
 */
public final class FragmentAtmCardBinding {
   /**
    * Typed as ScrollView because bind casts the inflated root to that class; a different root type
    * throws ClassCastException.
    */
   @NonNull
   public final ScrollView root;

   @NonNull
   public final RelativeLayout linkedCardLayout;

   @NonNull
   public final LinearLayout cardDetailsLayout;

   @NonNull
   public final ImageView cardImage;

   @NonNull
   public final TextView maskedCardText;

   @NonNull
   public final ImageView maskIcon;

   @NonNull
   public final Button cardNumberMaskButton;

   @NonNull
   public final TextView cardNumberText;

   @NonNull
   public final ImageView cardNumberIcon;

   @NonNull
   public final Button expiryMaskButton;

   @NonNull
   public final TextView cardExpiryText;

   @NonNull
   public final ImageView statusIcon;

   @NonNull
   public final TextView firstDetailText;

   @NonNull
   public final TextView statusText;

   @NonNull
   public final TextView secondaryText;

   @NonNull
   public final LinearLayout linkDetailsLayout;

   @NonNull
   public final LinearLayout changePinLayout;

   @NonNull
   public final ImageView pinIcon;

   @NonNull
   public final TextView secondDetailText;

   /**
    * Declared as plain View, so any view class with this id satisfies the lookup; secondDivider is
    * typed the same way.
    */
   @NonNull
   public final View firstDivider;

   @NonNull
   public final LinearLayout replaceCardLayout;

   @NonNull
   public final TextView thirdDetailText;

   @NonNull
   public final View secondDivider;

   @NonNull
   public final LinearLayout removeCardLayout;

   @NonNull
   public final ImageView blockIcon;

   @NonNull
   public final ImageView toggleIcon;

   @NonNull
   public final TextView fourthDetailText;

   /**
    * Typed as android.widget.Switch, so a view with this id of another class throws
    * ClassCastException in bind.
    */
   @NonNull
   public final Switch blockSwitch;

   /**
    * Typed as the androidx ConstraintLayout, so the view with this id must be that class for the
    * cast in bind to succeed.
    */
   @NonNull
   public final ConstraintLayout emptyStateLayout;

   @NonNull
   public final RelativeLayout unlinkedCardLayout;

   @NonNull
   public final LinearLayout linkCardLayout;

   @NonNull
   public final Button linkCardButton;

   @NonNull
   public final LinearLayout noCardLayout;

   public FragmentAtmCardBinding(@NonNull ScrollView root, @NonNull RelativeLayout linkedCardLayout, @NonNull LinearLayout cardDetailsLayout, @NonNull ImageView cardImage, @NonNull TextView maskedCardText, @NonNull ImageView maskIcon, @NonNull Button cardNumberMaskButton, @NonNull TextView cardNumberText, @NonNull ImageView cardNumberIcon, @NonNull Button expiryMaskButton, @NonNull TextView cardExpiryText, @NonNull ImageView statusIcon, @NonNull TextView firstDetailText, @NonNull TextView statusText, @NonNull TextView secondaryText, @NonNull LinearLayout linkDetailsLayout, @NonNull LinearLayout changePinLayout, @NonNull ImageView pinIcon, @NonNull TextView secondDetailText, @NonNull View firstDivider, @NonNull LinearLayout replaceCardLayout, @NonNull TextView thirdDetailText, @NonNull View secondDivider, @NonNull LinearLayout removeCardLayout, @NonNull ImageView blockIcon, @NonNull ImageView toggleIcon, @NonNull TextView fourthDetailText, @NonNull Switch blockSwitch, @NonNull ConstraintLayout emptyStateLayout, @NonNull RelativeLayout unlinkedCardLayout, @NonNull LinearLayout linkCardLayout, @NonNull Button linkCardButton, @NonNull LinearLayout noCardLayout) {
     this.root = root;
     this.linkedCardLayout = linkedCardLayout;
     this.cardDetailsLayout = cardDetailsLayout;
     this.cardImage = cardImage;
     this.maskedCardText = maskedCardText;
     this.maskIcon = maskIcon;
     this.cardNumberMaskButton = cardNumberMaskButton;
     this.cardNumberText = cardNumberText;
     this.cardNumberIcon = cardNumberIcon;
     this.expiryMaskButton = expiryMaskButton;
     this.cardExpiryText = cardExpiryText;
     this.statusIcon = statusIcon;
     this.firstDetailText = firstDetailText;
     this.statusText = statusText;
     this.secondaryText = secondaryText;
     this.linkDetailsLayout = linkDetailsLayout;
     this.changePinLayout = changePinLayout;
     this.pinIcon = pinIcon;
     this.secondDetailText = secondDetailText;
     this.firstDivider = firstDivider;
     this.replaceCardLayout = replaceCardLayout;
     this.thirdDetailText = thirdDetailText;
     this.secondDivider = secondDivider;
     this.removeCardLayout = removeCardLayout;
     this.blockIcon = blockIcon;
     this.toggleIcon = toggleIcon;
     this.fourthDetailText = fourthDetailText;
     this.blockSwitch = blockSwitch;
     this.emptyStateLayout = emptyStateLayout;
     this.unlinkedCardLayout = unlinkedCardLayout;
     this.linkCardLayout = linkCardLayout;
     this.linkCardButton = linkCardButton;
     this.noCardLayout = noCardLayout;
   }

   /**
    * Returns the same ScrollView that is held in root.
    */
   @NonNull
   public ScrollView getRoot() {
     return root;
   }

   @NonNull
   public static FragmentAtmCardBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent means the inflated root gets no container layout params and is not attached;
     // callers add it themselves.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentAtmCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater never attaches, so the root passed to bind is always the inflated view; with
     // attachToParent true, parent must not be null or addView throws NullPointerException.
     View root = inflater.inflate(Layouts.fragmentAtmCard, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentAtmCardBinding bind(@NonNull View rootView) {
     // id is overwritten before each of the thirty-two lookups, so at the error path it holds the
     // first id not found; e.g. if everything up to cardNumberText is present but cardNumberIcon
     // is absent, the message names cardNumberIcon even if later views are also missing.
     int id;
     missingId: {
       // Each lookup searches rootView's descendants for the id, and the declared type of the
       // local forces a cast, so a wrong-class view throws ClassCastException instead of the
       // missing-id error.
       id = ViewIds.linkedCardLayout;
       RelativeLayout linkedCardLayout = ViewBindings.findChildViewById(rootView, id);
       if (linkedCardLayout == null) {
         break missingId;
       }

       id = ViewIds.cardDetailsLayout;
       LinearLayout cardDetailsLayout = ViewBindings.findChildViewById(rootView, id);
       if (cardDetailsLayout == null) {
         break missingId;
       }

       id = ViewIds.cardImage;
       ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
       if (cardImage == null) {
         break missingId;
       }

       id = ViewIds.maskedCardText;
       TextView maskedCardText = ViewBindings.findChildViewById(rootView, id);
       if (maskedCardText == null) {
         break missingId;
       }

       id = ViewIds.maskIcon;
       ImageView maskIcon = ViewBindings.findChildViewById(rootView, id);
       if (maskIcon == null) {
         break missingId;
       }

       // Both mask buttons are required Buttons; if either is absent, no binding is returned.
       id = ViewIds.cardNumberMaskButton;
       Button cardNumberMaskButton = ViewBindings.findChildViewById(rootView, id);
       if (cardNumberMaskButton == null) {
         break missingId;
       }

       id = ViewIds.cardNumberText;
       TextView cardNumberText = ViewBindings.findChildViewById(rootView, id);
       if (cardNumberText == null) {
         break missingId;
       }

       id = ViewIds.cardNumberIcon;
       ImageView cardNumberIcon = ViewBindings.findChildViewById(rootView, id);
       if (cardNumberIcon == null) {
         break missingId;
       }

       id = ViewIds.expiryMaskButton;
       Button expiryMaskButton = ViewBindings.findChildViewById(rootView, id);
       if (expiryMaskButton == null) {
         break missingId;
       }

       id = ViewIds.cardExpiryText;
       TextView cardExpiryText = ViewBindings.findChildViewById(rootView, id);
       if (cardExpiryText == null) {
         break missingId;
       }

       id = ViewIds.statusIcon;
       ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
       if (statusIcon == null) {
         break missingId;
       }

       id = ViewIds.firstDetailText;
       TextView firstDetailText = ViewBindings.findChildViewById(rootView, id);
       if (firstDetailText == null) {
         break missingId;
       }

       id = ViewIds.statusText;
       TextView statusText = ViewBindings.findChildViewById(rootView, id);
       if (statusText == null) {
         break missingId;
       }

       id = ViewIds.secondaryText;
       TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
       if (secondaryText == null) {
         break missingId;
       }

       id = ViewIds.linkDetailsLayout;
       LinearLayout linkDetailsLayout = ViewBindings.findChildViewById(rootView, id);
       if (linkDetailsLayout == null) {
         break missingId;
       }

       id = ViewIds.changePinLayout;
       LinearLayout changePinLayout = ViewBindings.findChildViewById(rootView, id);
       if (changePinLayout == null) {
         break missingId;
       }

       id = ViewIds.pinIcon;
       ImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
       if (pinIcon == null) {
         break missingId;
       }

       id = ViewIds.secondDetailText;
       TextView secondDetailText = ViewBindings.findChildViewById(rootView, id);
       if (secondDetailText == null) {
         break missingId;
       }

       // Assigned to View, so only a missing id can fail this step, never a cast.
       id = ViewIds.firstDivider;
       View firstDivider = ViewBindings.findChildViewById(rootView, id);
       if (firstDivider == null) {
         break missingId;
       }

       id = ViewIds.replaceCardLayout;
       LinearLayout replaceCardLayout = ViewBindings.findChildViewById(rootView, id);
       if (replaceCardLayout == null) {
         break missingId;
       }

       id = ViewIds.thirdDetailText;
       TextView thirdDetailText = ViewBindings.findChildViewById(rootView, id);
       if (thirdDetailText == null) {
         break missingId;
       }

       id = ViewIds.secondDivider;
       View secondDivider = ViewBindings.findChildViewById(rootView, id);
       if (secondDivider == null) {
         break missingId;
       }

       id = ViewIds.removeCardLayout;
       LinearLayout removeCardLayout = ViewBindings.findChildViewById(rootView, id);
       if (removeCardLayout == null) {
         break missingId;
       }

       id = ViewIds.blockIcon;
       ImageView blockIcon = ViewBindings.findChildViewById(rootView, id);
       if (blockIcon == null) {
         break missingId;
       }

       id = ViewIds.toggleIcon;
       ImageView toggleIcon = ViewBindings.findChildViewById(rootView, id);
       if (toggleIcon == null) {
         break missingId;
       }

       id = ViewIds.fourthDetailText;
       TextView fourthDetailText = ViewBindings.findChildViewById(rootView, id);
       if (fourthDetailText == null) {
         break missingId;
       }

       // A view with this id that is not a Switch throws ClassCastException here.
       id = ViewIds.blockSwitch;
       Switch blockSwitch = ViewBindings.findChildViewById(rootView, id);
       if (blockSwitch == null) {
         break missingId;
       }

       // emptyStateLayout and the views after it are checked last, so any earlier absent view is
       // reported before these.
       id = ViewIds.emptyStateLayout;
       ConstraintLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
       if (emptyStateLayout == null) {
         break missingId;
       }

       id = ViewIds.unlinkedCardLayout;
       RelativeLayout unlinkedCardLayout = ViewBindings.findChildViewById(rootView, id);
       if (unlinkedCardLayout == null) {
         break missingId;
       }

       id = ViewIds.linkCardLayout;
       LinearLayout linkCardLayout = ViewBindings.findChildViewById(rootView, id);
       if (linkCardLayout == null) {
         break missingId;
       }

       id = ViewIds.linkCardButton;
       Button linkCardButton = ViewBindings.findChildViewById(rootView, id);
       if (linkCardButton == null) {
         break missingId;
       }

       // Last lookup; reaching the return below means every required view was found.
       id = ViewIds.noCardLayout;
       LinearLayout noCardLayout = ViewBindings.findChildViewById(rootView, id);
       if (noCardLayout == null) {
         break missingId;
       }

       // The argument order must match the constructor's parameters exactly; the root is cast to
       // ScrollView.
       return new FragmentAtmCardBinding((ScrollView) rootView, linkedCardLayout, cardDetailsLayout, cardImage, maskedCardText, maskIcon, cardNumberMaskButton, cardNumberText, cardNumberIcon, expiryMaskButton, cardExpiryText, statusIcon, firstDetailText, statusText, secondaryText, linkDetailsLayout, changePinLayout, pinIcon, secondDetailText, firstDivider, replaceCardLayout, thirdDetailText, secondDivider, removeCardLayout, blockIcon, toggleIcon, fourthDetailText, blockSwitch, emptyStateLayout, unlinkedCardLayout, linkCardLayout, linkCardButton, noCardLayout);
     }
     // Reached only through a break; getResourceName gives the readable name of the id still held
     // in id.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
