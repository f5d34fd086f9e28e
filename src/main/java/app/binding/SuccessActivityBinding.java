/*
 * Collects the confirmation screen's views into final fields so callers can fill in the title,
 * texts and the extra name and value row, and react to its three action buttons. Both inflate
 * overloads end in bind, which resolves eleven required children in order and throws on the first
 * missing one. Only when all are found is the root wrapped as a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.success_activity: the confirmation screen after a request.
 */
public final class SuccessActivityBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Distinct from root: root is the outer LinearLayout, while this is the scrolling child found
    * by id.
    */
   @NonNull
   public final ScrollView scrollView;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView messageText;

   /**
    * The extra row is bound as its container plus a name text and a value text, so the whole row
    * can be hidden through the container while the two texts are set separately.
    */
   @NonNull
   public final LinearLayout extraFieldLayout;

   @NonNull
   public final TextView extraFieldNameText;

   @NonNull
   public final TextView extraFieldValueText;

   /**
    * Container reference kept alongside the three buttons, so the button group can be toggled as
    * one view.
    */
   @NonNull
   public final LinearLayout buttonLayout;

   @NonNull
   public final Button saveButton;

   @NonNull
   public final Button shareButton;

   @NonNull
   public final Button homeButton;

   /**
    * Assigns the twelve references as given; no checks happen here, which is why bind does all the
    * finding first.
    */
   public SuccessActivityBinding(@NonNull LinearLayout root, @NonNull ScrollView scrollView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView messageText, @NonNull LinearLayout extraFieldLayout, @NonNull TextView extraFieldNameText, @NonNull TextView extraFieldValueText, @NonNull LinearLayout buttonLayout, @NonNull Button saveButton, @NonNull Button shareButton, @NonNull Button homeButton) {
     this.root = root;
     this.scrollView = scrollView;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.messageText = messageText;
     this.extraFieldLayout = extraFieldLayout;
     this.extraFieldNameText = extraFieldNameText;
     this.extraFieldValueText = extraFieldValueText;
     this.buttonLayout = buttonLayout;
     this.saveButton = saveButton;
     this.shareButton = shareButton;
     this.homeButton = homeButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static SuccessActivityBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Inflates without attaching and adds to parent afterwards when attachToParent is true; parent
    * must then be non-null.
    */
   @NonNull
   public static SuccessActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.success_activity, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Eleven lookups in a fixed order. Example: if everything up to extraFieldLayout is found but
    * extraFieldNameText is absent, id equals ViewIds.extraFieldNameText at the break. The
    * remaining five lookups are skipped and that name is reported.
    */
   @NonNull
   public static SuccessActivityBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.scrollView;
       ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.subtitleText;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = ViewIds.messageText;
       TextView messageText = ViewBindings.findChildViewById(rootView, id);
       if (messageText == null) {
         break missingId;
       }

       id = ViewIds.extraFieldLayout;
       LinearLayout extraFieldLayout = ViewBindings.findChildViewById(rootView, id);
       if (extraFieldLayout == null) {
         break missingId;
       }

       id = ViewIds.extraFieldNameText;
       TextView extraFieldNameText = ViewBindings.findChildViewById(rootView, id);
       if (extraFieldNameText == null) {
         break missingId;
       }

       id = ViewIds.extraFieldValueText;
       TextView extraFieldValueText = ViewBindings.findChildViewById(rootView, id);
       if (extraFieldValueText == null) {
         break missingId;
       }

       id = ViewIds.buttonLayout;
       LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
       if (buttonLayout == null) {
         break missingId;
       }

       id = ViewIds.saveButton;
       Button saveButton = ViewBindings.findChildViewById(rootView, id);
       if (saveButton == null) {
         break missingId;
       }

       id = ViewIds.shareButton;
       Button shareButton = ViewBindings.findChildViewById(rootView, id);
       if (shareButton == null) {
         break missingId;
       }

       id = ViewIds.homeButton;
       Button homeButton = ViewBindings.findChildViewById(rootView, id);
       if (homeButton == null) {
         break missingId;
       }

       // Reached only with every child found; the root cast throws ClassCastException if the
       // layout's root is not a LinearLayout.
       return new SuccessActivityBinding((LinearLayout) rootView, scrollView, titleText, subtitleText, messageText, extraFieldLayout, extraFieldNameText, extraFieldValueText, buttonLayout, saveButton, shareButton, homeButton);
     }
     // getResourceName gives the package:type/entry name of the failed id for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
