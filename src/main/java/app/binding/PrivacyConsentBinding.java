/*
 * Binds the privacy declaration screen's LinearLayout root with its header, toolbar, declaration
 * text, consent checkbox and continue button. inflate creates the tree and bind resolves the five
 * children by id in that order, throwing a NullPointerException that names the first missing id.
 * The binding does not link the checkbox to the button; any rule that continuing needs consent
 * lives in the code using these fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.privacy_consent: the privacy and consent declaration screen.
 */
public final class PrivacyConsentBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout headerLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView declarationText;

   @NonNull
   public final CheckBox consentCheckBox;

   @NonNull
   public final Button continueButton;

   /**
    * Takes the views as found by bind, in the same order as its lookups; nothing is checked here.
    */
   public PrivacyConsentBinding(@NonNull LinearLayout root, @NonNull LinearLayout headerLayout, @NonNull Toolbar toolbar, @NonNull TextView declarationText, @NonNull CheckBox consentCheckBox, @NonNull Button continueButton) {
     this.root = root;
     this.headerLayout = headerLayout;
     this.toolbar = toolbar;
     this.declarationText = declarationText;
     this.consentCheckBox = consentCheckBox;
     this.continueButton = continueButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static PrivacyConsentBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PrivacyConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot stays false so the layout's own root comes back; a parent, when given,
     // supplies layout params and is attached to only through addView.
     View root = inflater.inflate(Layouts.privacy_consent, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PrivacyConsentBinding bind(@NonNull View rootView) {
     int id;
     // If toolbar is missing, for example, the break leaves id on toolbar after headerLayout
     // succeeded, and the three later lookups never run.
     missingId: {
       id = ViewIds.headerLayout;
       LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
       if (headerLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.declarationText;
       TextView declarationText = ViewBindings.findChildViewById(rootView, id);
       if (declarationText == null) {
         break missingId;
       }

       id = ViewIds.consentCheckBox;
       // The assignment casts to CheckBox, so a view with this id of another type throws
       // ClassCastException.
       CheckBox consentCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (consentCheckBox == null) {
         break missingId;
       }

       id = ViewIds.continueButton;
       Button continueButton = ViewBindings.findChildViewById(rootView, id);
       if (continueButton == null) {
         break missingId;
       }

       return new PrivacyConsentBinding((LinearLayout) rootView, headerLayout, toolbar, declarationText, consentCheckBox, continueButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
