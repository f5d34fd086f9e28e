/*
 * Gives typed access to the toolbar, checkbox, text and button of one layout whose top view is a
 * LinearLayout. inflate builds the tree and hands it to bind, which looks up four children in
 * order and throws for the first one absent. The top view is stored twice, as root and as
 * contentContainer.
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
 * Binding for Layouts.termsStep.
 */
public final class TermsStepBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Always the same object as root, because bind passes rootView for both. Padding or children
    * set through one field appear on the other.
    */
   @NonNull
   public final LinearLayout contentContainer;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final CheckBox termsCheckBox;

   @NonNull
   public final TextView termsText;

   @NonNull
   public final Button nextButton;

   public TermsStepBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentContainer, @NonNull Toolbar toolbar, @NonNull CheckBox termsCheckBox, @NonNull TextView termsText, @NonNull Button nextButton) {
     this.root = root;
     this.contentContainer = contentContainer;
     this.toolbar = toolbar;
     this.termsCheckBox = termsCheckBox;
     this.termsText = termsText;
     this.nextButton = nextButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static TermsStepBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static TermsStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflated without attaching, so parent only lends layout params. addView runs only when
     // asked, and that needs a non-null parent.
     View root = inflater.inflate(Layouts.termsStep, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static TermsStepBinding bind(@NonNull View rootView) {
     int id;
     // Lookups run toolbar, termsCheckBox, termsText, nextButton, and id is set before each one. A
     // break therefore leaves id naming the first absent view, for example ViewIds.termsText when
     // the toolbar and checkbox exist but the text does not.
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.termsCheckBox;
       CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (termsCheckBox == null) {
         break missingId;
       }

       id = ViewIds.termsText;
       TextView termsText = ViewBindings.findChildViewById(rootView, id);
       if (termsText == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       // rootView is cast to LinearLayout for both fields. A different top view type throws
       // ClassCastException only after all four children were found.
       return new TermsStepBinding((LinearLayout) rootView, (LinearLayout) rootView, toolbar, termsCheckBox, termsText, nextButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
