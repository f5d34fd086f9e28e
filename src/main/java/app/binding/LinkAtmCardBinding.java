/*
 * Binds the Layouts.linkAtmCard layout: a LinearLayout root with a Toolbar, a TextView, four
 * EditTexts and two Buttons. inflate creates the tree, and bind resolves eight children by id and
 * then builds the binding. contentLayout is not looked up; bind passes the root itself for both
 * root and contentLayout, so the two fields always refer to the same LinearLayout.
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
 * Binding for Layouts.linkAtmCard.
 */
public final class LinkAtmCardBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Always the same object as root. findChildViewById only searches below the root, so this
    * reference cannot come from a lookup.
    */
   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView toolbarTitle;

   @NonNull
   public final EditText cardNumberEditText;

   /**
    * The expiry input is split across two EditText fields bound independently; any combining of
    * their text happens outside this binding.
    */
   @NonNull
   public final EditText cardExpiryEditTextMM;

   @NonNull
   public final EditText cardExpiryEditTextYY;

   @NonNull
   public final EditText cardPinEditText;

   @NonNull
   public final Button helpButton;

   @NonNull
   public final Button linkButton;

   /**
    * Argument order must match bind's call; four consecutive EditText parameters mean a swapped
    * pair compiles without error.
    */
   public LinkAtmCardBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull EditText cardNumberEditText, @NonNull EditText cardExpiryEditTextMM, @NonNull EditText cardExpiryEditTextYY, @NonNull EditText cardPinEditText, @NonNull Button helpButton, @NonNull Button linkButton) {
     this.root = root;
     this.contentLayout = contentLayout;
     this.toolbar = toolbar;
     this.toolbarTitle = toolbarTitle;
     this.cardNumberEditText = cardNumberEditText;
     this.cardExpiryEditTextMM = cardExpiryEditTextMM;
     this.cardExpiryEditTextYY = cardExpiryEditTextYY;
     this.cardPinEditText = cardPinEditText;
     this.helpButton = helpButton;
     this.linkButton = linkButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static LinkAtmCardBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static LinkAtmCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Passing false keeps the returned view the layout's root. Attaching afterwards, when
     // requested, needs a non-null parent.
     View root = inflater.inflate(Layouts.linkAtmCard, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LinkAtmCardBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // The toolbar is the first lookup, so a root that is not a ViewGroup, for which
       // findChildViewById returns null, is reported as a missing toolbar id.
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.toolbarTitle;
       TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
       if (toolbarTitle == null) {
         break missingId;
       }

       id = ViewIds.cardNumberEditText;
       EditText cardNumberEditText = ViewBindings.findChildViewById(rootView, id);
       if (cardNumberEditText == null) {
         break missingId;
       }

       id = ViewIds.cardExpiryEditTextMM;
       EditText cardExpiryEditTextMM = ViewBindings.findChildViewById(rootView, id);
       if (cardExpiryEditTextMM == null) {
         break missingId;
       }

       id = ViewIds.cardExpiryEditTextYY;
       EditText cardExpiryEditTextYY = ViewBindings.findChildViewById(rootView, id);
       if (cardExpiryEditTextYY == null) {
         break missingId;
       }

       id = ViewIds.cardPinEditText;
       EditText cardPinEditText = ViewBindings.findChildViewById(rootView, id);
       if (cardPinEditText == null) {
         break missingId;
       }

       id = ViewIds.helpButton;
       Button helpButton = ViewBindings.findChildViewById(rootView, id);
       if (helpButton == null) {
         break missingId;
       }

       // If only linkButton is absent, every earlier child was found and the message names just
       // this id.
       id = ViewIds.linkButton;
       Button linkButton = ViewBindings.findChildViewById(rootView, id);
       if (linkButton == null) {
         break missingId;
       }

       // The same cast root fills both root and contentLayout; a top view that is not a
       // LinearLayout throws ClassCastException here.
       return new LinkAtmCardBinding((LinearLayout) rootView, (LinearLayout) rootView, toolbar, toolbarTitle, cardNumberEditText, cardExpiryEditTextMM, cardExpiryEditTextYY, cardPinEditText, helpButton, linkButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
