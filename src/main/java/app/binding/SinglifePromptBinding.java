/*
 * Binds the views of a short prompt, a message and two buttons, to final fields. bind requires
 * each of them under the given root and throws naming the first one missing; otherwise it returns
 * an instance wrapping the root as a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.singlife_prompt: asks before the partner insurance page is set up.
 */
public final class SinglifePromptBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView messageText;

   @NonNull
   public final Button primaryButton;

   @NonNull
   public final Button secondaryButton;

   public SinglifePromptBinding(@NonNull LinearLayout root, @NonNull TextView messageText, @NonNull Button primaryButton, @NonNull Button secondaryButton) {
     this.root = root;
     this.messageText = messageText;
     this.primaryButton = primaryButton;
     this.secondaryButton = secondaryButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static SinglifePromptBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Inflation never attaches directly; the root is added to parent afterwards only when
    * attachToParent is true, which then requires a non-null parent.
    */
   @NonNull
   public static SinglifePromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.singlife_prompt, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Lookups run messageText, primaryButton, secondaryButton. If primaryButton is missing, id
    * holds ViewIds.primaryButton at the break, secondaryButton is never searched, and that name
    * goes into the exception.
    */
   @NonNull
   public static SinglifePromptBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.messageText;
       TextView messageText = ViewBindings.findChildViewById(rootView, id);
       if (messageText == null) {
         break missingId;
       }

       id = ViewIds.primaryButton;
       Button primaryButton = ViewBindings.findChildViewById(rootView, id);
       if (primaryButton == null) {
         break missingId;
       }

       id = ViewIds.secondaryButton;
       Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
       if (secondaryButton == null) {
         break missingId;
       }

       // Only reached with all three children present; a root that is not a LinearLayout throws
       // ClassCastException here.
       return new SinglifePromptBinding((LinearLayout) rootView, messageText, primaryButton, secondaryButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
