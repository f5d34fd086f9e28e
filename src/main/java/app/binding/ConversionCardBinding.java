/*
 * Holds typed views for Layouts.conversion_card: a status-bar container, a toolbar, title and
 * description texts, an info layout, and a FrameLayout for content. inflate builds the tree and
 * bind finds the six children by id in order, throwing on the first one missing. When all six are
 * present, bind returns an instance rooted at the inflated view, cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.conversion_card: the host of the card-conversion step.
 */
public final class ConversionCardBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Typed as LinearLayout here, whereas other layouts bind their status-bar view as a plain View;
    * a view of another class under this id fails bind.
    */
   @NonNull
   public final LinearLayout statusBarContainer;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView descriptionText;

   @NonNull
   public final LinearLayout infoLayout;

   /**
    * An empty FrameLayout slot. Whatever it shows is placed into it by the caller after binding,
    * not by this class.
    */
   @NonNull
   public final FrameLayout contentFrame;

   /**
    * Stores the arguments as given, with no checks of its own.
    */
   public ConversionCardBinding(@NonNull LinearLayout root, @NonNull LinearLayout statusBarContainer, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull LinearLayout infoLayout, @NonNull FrameLayout contentFrame) {
     this.root = root;
     this.statusBarContainer = statusBarContainer;
     this.toolbar = toolbar;
     this.titleText = titleText;
     this.descriptionText = descriptionText;
     this.infoLayout = infoLayout;
     this.contentFrame = contentFrame;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ConversionCardBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ConversionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater does not attach; addView below needs a non-null parent when attachToParent is
     // true.
     View root = inflater.inflate(Layouts.conversion_card, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ConversionCardBinding bind(@NonNull View rootView) {
     int id;
     // Each lookup sets id before searching, so a break leaves id naming the view that was not
     // found.
     missingId: {
       id = ViewIds.statusBarContainer;
       LinearLayout statusBarContainer = ViewBindings.findChildViewById(rootView, id);
       if (statusBarContainer == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.descriptionText;
       TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
       if (descriptionText == null) {
         break missingId;
       }

       id = ViewIds.infoLayout;
       LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
       if (infoLayout == null) {
         break missingId;
       }

       id = ViewIds.contentFrame;
       FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
       if (contentFrame == null) {
         break missingId;
       }

       // Reached only when every lookup succeeded. A root that is not a LinearLayout throws here.
       return new ConversionCardBinding((LinearLayout) rootView, statusBarContainer, toolbar, titleText, descriptionText, infoLayout, contentFrame);
     }
     // The resource name, not the raw number, goes into the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
