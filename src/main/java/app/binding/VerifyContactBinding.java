/*
 * Gives typed access to the thirteen views of one verification layout. These are a toolbar, a
 * status icon and header, an info icon, edit and resend areas, instruction text, a code EditText,
 * countdown and resend texts, and an action button. inflate creates the tree and hands it to bind,
 * which resolves twelve children in order and throws naming the first missing one. The binding
 * holds only references, so reading the code, running a countdown and reacting to clicks all
 * happen in callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Binding for Layouts.verify_contact: the mobile number and e-mail verification screen.
 */
public final class VerifyContactBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * A child found by id, separate from root. bind does not check which other views sit inside it.
    */
   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final ImageView statusIcon;

   @NonNull
   public final TextView headerText;

   /**
    * An ImageView, not a Button. The binding sets no click listener on it, so any click handling
    * must be added by the caller.
    */
   @NonNull
   public final ImageView privacyInfoButton;

   @NonNull
   public final LinearLayout editLayout;

   @NonNull
   public final LinearLayout resendLayout;

   @NonNull
   public final TextView instructionText;

   /**
    * The only editable view here. Callers read its text themselves, and the binding sets no input
    * filter or length limit.
    */
   @NonNull
   public final EditText codeInput;

   @NonNull
   public final TextView countdownText;

   /**
    * Typed as TextView rather than Button, so bind accepts any view under that id whose class is
    * TextView or a subclass.
    */
   @NonNull
   public final TextView resendButton;

   @NonNull
   public final Button actionButton;

   public VerifyContactBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbar, @NonNull ImageView statusIcon, @NonNull TextView headerText, @NonNull ImageView privacyInfoButton, @NonNull LinearLayout editLayout, @NonNull LinearLayout resendLayout, @NonNull TextView instructionText, @NonNull EditText codeInput, @NonNull TextView countdownText, @NonNull TextView resendButton, @NonNull Button actionButton) {
     this.root = root;
     this.contentLayout = contentLayout;
     this.toolbar = toolbar;
     this.statusIcon = statusIcon;
     this.headerText = headerText;
     this.privacyInfoButton = privacyInfoButton;
     this.editLayout = editLayout;
     this.resendLayout = resendLayout;
     this.instructionText = instructionText;
     this.codeInput = codeInput;
     this.countdownText = countdownText;
     this.resendButton = resendButton;
     this.actionButton = actionButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static VerifyContactBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static VerifyContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflated with attach false, then added by hand only when attachToParent is true, which
     // requires a non-null parent.
     View root = inflater.inflate(Layouts.verify_contact, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static VerifyContactBinding bind(@NonNull View rootView) {
     int id;
     // Order is contentLayout, toolbar, statusIcon, headerText, privacyInfoButton, editLayout,
     // resendLayout, instructionText, codeInput, countdownText, resendButton, actionButton. A
     // missing codeInput leaves id at ViewIds.codeInput after eight successful lookups.
     missingId: {
       id = ViewIds.contentLayout;
       LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.statusIcon;
       ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
       if (statusIcon == null) {
         break missingId;
       }

       id = ViewIds.headerText;
       TextView headerText = ViewBindings.findChildViewById(rootView, id);
       if (headerText == null) {
         break missingId;
       }

       id = ViewIds.privacyInfoButton;
       ImageView privacyInfoButton = ViewBindings.findChildViewById(rootView, id);
       if (privacyInfoButton == null) {
         break missingId;
       }

       id = ViewIds.editLayout;
       LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
       if (editLayout == null) {
         break missingId;
       }

       id = ViewIds.resendLayout;
       LinearLayout resendLayout = ViewBindings.findChildViewById(rootView, id);
       if (resendLayout == null) {
         break missingId;
       }

       id = ViewIds.instructionText;
       TextView instructionText = ViewBindings.findChildViewById(rootView, id);
       if (instructionText == null) {
         break missingId;
       }

       id = ViewIds.codeInput;
       EditText codeInput = ViewBindings.findChildViewById(rootView, id);
       if (codeInput == null) {
         break missingId;
       }

       id = ViewIds.countdownText;
       TextView countdownText = ViewBindings.findChildViewById(rootView, id);
       if (countdownText == null) {
         break missingId;
       }

       id = ViewIds.resendButton;
       TextView resendButton = ViewBindings.findChildViewById(rootView, id);
       if (resendButton == null) {
         break missingId;
       }

       id = ViewIds.actionButton;
       Button actionButton = ViewBindings.findChildViewById(rootView, id);
       if (actionButton == null) {
         break missingId;
       }

       // Reached only once all twelve lookups succeeded. rootView is cast to LinearLayout for
       // root, and a different top view type throws ClassCastException.
       return new VerifyContactBinding((LinearLayout) rootView, contentLayout, toolbar, statusIcon, headerText, privacyInfoButton, editLayout, resendLayout, instructionText, codeInput, countdownText, resendButton, actionButton);
     }
     // id is read here only after a break, so it always names the view that failed, not the last
     // one in the list.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
