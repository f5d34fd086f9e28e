/*
 * Exposes one inflated password-prompt tree under many field names. bind looks up only seven views
 * by id: the title text, the message, the input layout, the edit text and three buttons. Every
 * other field is filled by copying one of those references. Because the copies are the same
 * objects, a change made through any alias, such as setText on pinInput, shows through editText
 * and the other EditText names too. The inflate overloads end in bind, so every binding they
 * return shares views this way.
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
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.dialog_password_prompt: a title, a message, one text field and up to three
 * buttons, shared by every screen that asks for a password, PIN or short text. The screens name
 * the same views differently, so several fields hold the same view: the field (editText and
 * its other names), the input layout, the title, the confirm button, the cancel button and the
 * third button (skipButton, secondaryButton; hidden until a screen shows it).
 */
public final class DialogPasswordPromptBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView title;

   @NonNull
   public final TextView titleTextView;

   @NonNull
   public final TextView messageText;

   @NonNull
   public final TextInputLayout inputLayout;

   @NonNull
   public final TextInputLayout passwordInputLayout;

   @NonNull
   public final EditText editText;

   @NonNull
   public final EditText pinInput;

   @NonNull
   public final EditText passwordInput;

   @NonNull
   public final EditText passwordEdit;

   @NonNull
   public final EditText edittextPassword;

   @NonNull
   public final EditText inputField;

   @NonNull
   public final EditText reasonInput;

   @NonNull
   public final EditText passwordEditText;

   @NonNull
   public final EditText tokenInput;

   @NonNull
   public final Button skipButton;

   @NonNull
   public final Button secondaryButton;

   @NonNull
   public final Button cancelButton;

   @NonNull
   public final Button buttonClose;

   @NonNull
   public final Button negativeButton;

   @NonNull
   public final Button confirmButton;

   @NonNull
   public final Button submitButton;

   @NonNull
   public final Button buttonConfirm;

   @NonNull
   public final Button okButton;

   @NonNull
   public final Button positiveButton;

   @NonNull
   public final Button enterButton;

   /**
    * Stores each argument as given and checks nothing. The sharing between fields comes from bind,
    * not from here, so a direct caller passing two different buttons as confirmButton and okButton
    * gets two independent fields.
    */
   public DialogPasswordPromptBinding(@NonNull LinearLayout root, @NonNull TextView titleText, @NonNull TextView title, @NonNull TextView titleTextView, @NonNull TextView messageText, @NonNull TextInputLayout inputLayout, @NonNull TextInputLayout passwordInputLayout, @NonNull EditText editText, @NonNull EditText pinInput, @NonNull EditText passwordInput, @NonNull EditText passwordEdit, @NonNull EditText edittextPassword, @NonNull EditText inputField, @NonNull EditText reasonInput, @NonNull EditText passwordEditText, @NonNull EditText tokenInput, @NonNull Button skipButton, @NonNull Button secondaryButton, @NonNull Button cancelButton, @NonNull Button buttonClose, @NonNull Button negativeButton, @NonNull Button confirmButton, @NonNull Button submitButton, @NonNull Button buttonConfirm, @NonNull Button okButton, @NonNull Button positiveButton, @NonNull Button enterButton) {
     this.root = root;
     this.titleText = titleText;
     this.title = title;
     this.titleTextView = titleTextView;
     this.messageText = messageText;
     this.inputLayout = inputLayout;
     this.passwordInputLayout = passwordInputLayout;
     this.editText = editText;
     this.pinInput = pinInput;
     this.passwordInput = passwordInput;
     this.passwordEdit = passwordEdit;
     this.edittextPassword = edittextPassword;
     this.inputField = inputField;
     this.reasonInput = reasonInput;
     this.passwordEditText = passwordEditText;
     this.tokenInput = tokenInput;
     this.skipButton = skipButton;
     this.secondaryButton = secondaryButton;
     this.cancelButton = cancelButton;
     this.buttonClose = buttonClose;
     this.negativeButton = negativeButton;
     this.confirmButton = confirmButton;
     this.submitButton = submitButton;
     this.buttonConfirm = buttonConfirm;
     this.okButton = okButton;
     this.positiveButton = positiveButton;
     this.enterButton = enterButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static DialogPasswordPromptBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogPasswordPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot stays false so inflate returns the prompt's own root for bind to cast. The
     // addView below attaches it only on request, and parent must then be non-null.
     View root = inflater.inflate(Layouts.dialog_password_prompt, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogPasswordPromptBinding bind(@NonNull View rootView) {
     int id;
     // Each id assignment comes before its lookup, so a break leaves id pointing at the view that
     // was not found. The label shares its name with the String below, which Java allows because
     // labels and variables live in separate namespaces.
     missingId: {
       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       // title and titleTextView are not looked up; they reuse the titleText reference, so the
       // layout needs no separate ids for them.
       TextView title = titleText;

       TextView titleTextView = titleText;

       id = ViewIds.messageText;
       TextView messageText = ViewBindings.findChildViewById(rootView, id);
       if (messageText == null) {
         break missingId;
       }

       id = ViewIds.inputLayout;
       TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
       if (inputLayout == null) {
         break missingId;
       }

       // passwordInputLayout is the same TextInputLayout object as inputLayout.
       TextInputLayout passwordInputLayout = inputLayout;

       // The generic lookup result is cast to EditText at this assignment. A view with this id but
       // of another class throws ClassCastException here instead of returning null.
       id = ViewIds.editText;
       EditText editText = ViewBindings.findChildViewById(rootView, id);
       if (editText == null) {
         break missingId;
       }

       // The eight locals below all point at the single editText view, so reading text from
       // reasonInput or tokenInput gives exactly what was typed into editText.
       EditText pinInput = editText;

       EditText passwordInput = editText;

       EditText passwordEdit = editText;

       EditText edittextPassword = editText;

       EditText inputField = editText;

       EditText reasonInput = editText;

       EditText passwordEditText = editText;

       EditText tokenInput = editText;

       id = ViewIds.skipButton;
       Button skipButton = ViewBindings.findChildViewById(rootView, id);
       if (skipButton == null) {
         break missingId;
       }

       // secondaryButton aliases skipButton, so a click listener set through one replaces the
       // listener set through the other.
       Button secondaryButton = skipButton;

       id = ViewIds.cancelButton;
       Button cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       // buttonClose and negativeButton both refer to the cancelButton object.
       Button buttonClose = cancelButton;

       Button negativeButton = cancelButton;

       id = ViewIds.confirmButton;
       Button confirmButton = ViewBindings.findChildViewById(rootView, id);
       if (confirmButton == null) {
         break missingId;
       }

       // Five more names for the confirm button. For example, setEnabled(false) on okButton also
       // disables submitButton, positiveButton and the rest.
       Button submitButton = confirmButton;

       Button buttonConfirm = confirmButton;

       Button okButton = confirmButton;

       Button positiveButton = confirmButton;

       Button enterButton = confirmButton;

       // Passes twenty-six view arguments but only seven distinct views, plus the root cast to
       // LinearLayout.
       return new DialogPasswordPromptBinding((LinearLayout) rootView, titleText, title, titleTextView, messageText, inputLayout, passwordInputLayout, editText, pinInput, passwordInput, passwordEdit, edittextPassword, inputField, reasonInput, passwordEditText, tokenInput, skipButton, secondaryButton, cancelButton, buttonClose, negativeButton, confirmButton, submitButton, buttonConfirm, okButton, positiveButton, enterButton);
     }
     // Reached only through a break. getResourceName turns the numeric id into its
     // package:type/entry name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
