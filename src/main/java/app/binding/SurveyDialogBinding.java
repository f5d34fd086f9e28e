/*
 * Exposes every view of the survey dialog through final fields, binding the containers for each
 * kind of answer together with the navigation buttons in one instance. inflate builds the layout
 * and hands its root to bind, which requires sixteen children, searches for them in declaration
 * order and throws naming the first one absent. The class stores no survey state of its own:
 * anything chosen or typed stays in the bound views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.survey_dialog: the customer survey dialog (intro, choice and free-text questions).
 */
public final class SurveyDialogBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout headerView;

   @NonNull
   public final TextView questionText;

   /**
    * Held separately from numberLayout, answerLayout and dateLayout, so each answer area can be
    * toggled on its own.
    */
   @NonNull
   public final LinearLayout choiceLayout;

   @NonNull
   public final Button skipButton;

   @NonNull
   public final Button cancelButton;

   @NonNull
   public final LinearLayout numberLayout;

   /**
    * The four RadioButtons are bound one by one and no RadioGroup is among the fields, so reading
    * the answer means checking isChecked on each.
    */
   @NonNull
   public final RadioButton option1;

   @NonNull
   public final RadioButton option2;

   @NonNull
   public final RadioButton option3;

   @NonNull
   public final RadioButton option4;

   /**
    * Material text field pair: the outer layout carries hint and error display, the inner
    * TextInputEditText holds the typed answer.
    */
   @NonNull
   public final TextInputLayout answerLayout;

   @NonNull
   public final TextInputEditText answerInput;

   /**
    * The only RelativeLayout in the binding; bind requests this exact type, so a view of another
    * class under this id would throw ClassCastException.
    */
   @NonNull
   public final RelativeLayout dateLayout;

   /**
    * Back, next and close are bound apart from skip and cancel above; which of them appear at a
    * given moment is not decided in this class.
    */
   @NonNull
   public final Button backButton;

   @NonNull
   public final Button nextButton;

   @NonNull
   public final Button closeButton;

   /**
    * Stores the seventeen references unchanged, root included; callers other than bind must supply
    * views already found.
    */
   public SurveyDialogBinding(@NonNull LinearLayout root, @NonNull LinearLayout headerView, @NonNull TextView questionText, @NonNull LinearLayout choiceLayout, @NonNull Button skipButton, @NonNull Button cancelButton, @NonNull LinearLayout numberLayout, @NonNull RadioButton option1, @NonNull RadioButton option2, @NonNull RadioButton option3, @NonNull RadioButton option4, @NonNull TextInputLayout answerLayout, @NonNull TextInputEditText answerInput, @NonNull RelativeLayout dateLayout, @NonNull Button backButton, @NonNull Button nextButton, @NonNull Button closeButton) {
     this.root = root;
     this.headerView = headerView;
     this.questionText = questionText;
     this.choiceLayout = choiceLayout;
     this.skipButton = skipButton;
     this.cancelButton = cancelButton;
     this.numberLayout = numberLayout;
     this.option1 = option1;
     this.option2 = option2;
     this.option3 = option3;
     this.option4 = option4;
     this.answerLayout = answerLayout;
     this.answerInput = answerInput;
     this.dateLayout = dateLayout;
     this.backButton = backButton;
     this.nextButton = nextButton;
     this.closeButton = closeButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static SurveyDialogBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Inflates detached, then attaches by hand when attachToParent is true, which requires a
    * non-null parent.
    */
   @NonNull
   public static SurveyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.survey_dialog, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Each lookup sets id first and breaks to the shared throw on null. Example: with all views
    * present except option3, id is ViewIds.option3 at the break, option4 and the rest are never
    * searched, and the message names option3.
    */
   @NonNull
   public static SurveyDialogBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.headerView;
       LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
       if (headerView == null) {
         break missingId;
       }

       id = ViewIds.questionText;
       TextView questionText = ViewBindings.findChildViewById(rootView, id);
       if (questionText == null) {
         break missingId;
       }

       id = ViewIds.choiceLayout;
       LinearLayout choiceLayout = ViewBindings.findChildViewById(rootView, id);
       if (choiceLayout == null) {
         break missingId;
       }

       id = ViewIds.skipButton;
       Button skipButton = ViewBindings.findChildViewById(rootView, id);
       if (skipButton == null) {
         break missingId;
       }

       id = ViewIds.cancelButton;
       Button cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       id = ViewIds.numberLayout;
       LinearLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
       if (numberLayout == null) {
         break missingId;
       }

       id = ViewIds.option1;
       RadioButton option1 = ViewBindings.findChildViewById(rootView, id);
       if (option1 == null) {
         break missingId;
       }

       id = ViewIds.option2;
       RadioButton option2 = ViewBindings.findChildViewById(rootView, id);
       if (option2 == null) {
         break missingId;
       }

       id = ViewIds.option3;
       RadioButton option3 = ViewBindings.findChildViewById(rootView, id);
       if (option3 == null) {
         break missingId;
       }

       id = ViewIds.option4;
       RadioButton option4 = ViewBindings.findChildViewById(rootView, id);
       if (option4 == null) {
         break missingId;
       }

       id = ViewIds.answerLayout;
       TextInputLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
       if (answerLayout == null) {
         break missingId;
       }

       id = ViewIds.answerInput;
       TextInputEditText answerInput = ViewBindings.findChildViewById(rootView, id);
       if (answerInput == null) {
         break missingId;
       }

       id = ViewIds.dateLayout;
       RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
       if (dateLayout == null) {
         break missingId;
       }

       id = ViewIds.backButton;
       Button backButton = ViewBindings.findChildViewById(rootView, id);
       if (backButton == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       id = ViewIds.closeButton;
       Button closeButton = ViewBindings.findChildViewById(rootView, id);
       if (closeButton == null) {
         break missingId;
       }

       // Reached only once all sixteen children are found; the root must also be a LinearLayout or
       // the cast throws ClassCastException.
       return new SurveyDialogBinding((LinearLayout) rootView, headerView, questionText, choiceLayout, skipButton, cancelButton, numberLayout, option1, option2, option3, option4, answerLayout, answerInput, dateLayout, backButton, nextButton, closeButton);
     }
     // Resolves the failed id to its package:type/entry name so the exception text identifies the
     // view.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
