/*
 * Builds or wraps the report-problem form layout. It exposes the transaction summary views, a
 * details list, the dispute section with a complaint-type input and five numbered input pairs, and
 * the submit button. bind checks twenty-two child IDs in a fixed order, from toolbar to
 * submitButton, and throws a NullPointerException naming the first one not found. The root
 * LinearLayout is stored twice, as root and as rootLayout, so both fields always refer to the same
 * view.
 */
package databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.report_problem_form: the transaction being reported and the dispute form
 * (complaint type and up to five fields named by the complaint type).
 */
public final class ReportProblemFormBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * The same view as root: bind passes rootView for both and makes no separate lookup, so changes
    * made through either field affect one view.
    */
   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final TextView dateView;

   @NonNull
   public final TextView descriptionView;

   @NonNull
   public final TextView payeeView;

   @NonNull
   public final TextView amountView;

   @NonNull
   public final TextView statusView;

   /**
    * No adapter or layout manager is set on this list here; whoever uses the binding has to supply
    * them before rows appear.
    */
   @NonNull
   public final RecyclerView detailsRecycler;

   /**
    * disputeContainer and disputeSection are two separate LinearLayouts, each found by its own ID;
    * bind does not check how they nest.
    */
   @NonNull
   public final LinearLayout disputeContainer;

   @NonNull
   public final LinearLayout disputeSection;

   /**
    * Complaint-type input; the numbered fields after it are separate views that bind resolves
    * independently of it.
    */
   @NonNull
   public final EditText complaintTypeInput;

   /**
    * Each numbered TextInputLayout is paired by number with the EditText of the same number. bind
    * looks both up by their own IDs, so it does not check that an input sits inside its layout.
    */
   @NonNull
   public final TextInputLayout field1Layout;

   @NonNull
   public final EditText field1Input;

   @NonNull
   public final TextInputLayout field2Layout;

   @NonNull
   public final EditText field2Input;

   @NonNull
   public final TextInputLayout field3Layout;

   @NonNull
   public final EditText field3Input;

   @NonNull
   public final TextInputLayout field4Layout;

   @NonNull
   public final EditText field4Input;

   @NonNull
   public final TextInputLayout field5Layout;

   @NonNull
   public final EditText field5Input;

   @NonNull
   public final Button submitButton;

   /**
    * Takes twenty-four arguments in field order. Many share a type (TextView, EditText,
    * TextInputLayout, LinearLayout), so swapping two compiles silently and puts views in the wrong
    * fields; callers must keep the order bind uses.
    */
   public ReportProblemFormBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout contentLayout, @NonNull TextView dateView, @NonNull TextView descriptionView, @NonNull TextView payeeView, @NonNull TextView amountView, @NonNull TextView statusView, @NonNull RecyclerView detailsRecycler, @NonNull LinearLayout disputeContainer, @NonNull LinearLayout disputeSection, @NonNull EditText complaintTypeInput, @NonNull TextInputLayout field1Layout, @NonNull EditText field1Input, @NonNull TextInputLayout field2Layout, @NonNull EditText field2Input, @NonNull TextInputLayout field3Layout, @NonNull EditText field3Input, @NonNull TextInputLayout field4Layout, @NonNull EditText field4Input, @NonNull TextInputLayout field5Layout, @NonNull EditText field5Input, @NonNull Button submitButton) {
     this.root = root;
     this.rootLayout = rootLayout;
     this.toolbar = toolbar;
     this.contentLayout = contentLayout;
     this.dateView = dateView;
     this.descriptionView = descriptionView;
     this.payeeView = payeeView;
     this.amountView = amountView;
     this.statusView = statusView;
     this.detailsRecycler = detailsRecycler;
     this.disputeContainer = disputeContainer;
     this.disputeSection = disputeSection;
     this.complaintTypeInput = complaintTypeInput;
     this.field1Layout = field1Layout;
     this.field1Input = field1Input;
     this.field2Layout = field2Layout;
     this.field2Input = field2Input;
     this.field3Layout = field3Layout;
     this.field3Input = field3Input;
     this.field4Layout = field4Layout;
     this.field4Input = field4Input;
     this.field5Layout = field5Layout;
     this.field5Input = field5Input;
     this.submitButton = submitButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ReportProblemFormBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root LinearLayout is left unattached and gets no container
     // layout parameters.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ReportProblemFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToParent is always false here, and the view is added by hand below; if attachToParent
     // is true, parent must be non-null or addView throws.
     View root = inflater.inflate(Layouts.report_problem_form, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ReportProblemFormBinding bind(@NonNull View rootView) {
     // Holds the ID of the current lookup, so after a break it names the failed view.
     int id;
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.contentLayout;
       LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = ViewIds.dateView;
       TextView dateView = ViewBindings.findChildViewById(rootView, id);
       if (dateView == null) {
         break missingId;
       }

       id = ViewIds.descriptionView;
       TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
       if (descriptionView == null) {
         break missingId;
       }

       id = ViewIds.payeeView;
       TextView payeeView = ViewBindings.findChildViewById(rootView, id);
       if (payeeView == null) {
         break missingId;
       }

       id = ViewIds.amountView;
       TextView amountView = ViewBindings.findChildViewById(rootView, id);
       if (amountView == null) {
         break missingId;
       }

       id = ViewIds.statusView;
       TextView statusView = ViewBindings.findChildViewById(rootView, id);
       if (statusView == null) {
         break missingId;
       }

       id = ViewIds.detailsRecycler;
       RecyclerView detailsRecycler = ViewBindings.findChildViewById(rootView, id);
       if (detailsRecycler == null) {
         break missingId;
       }

       id = ViewIds.disputeContainer;
       LinearLayout disputeContainer = ViewBindings.findChildViewById(rootView, id);
       if (disputeContainer == null) {
         break missingId;
       }

       id = ViewIds.disputeSection;
       LinearLayout disputeSection = ViewBindings.findChildViewById(rootView, id);
       if (disputeSection == null) {
         break missingId;
       }

       id = ViewIds.complaintTypeInput;
       EditText complaintTypeInput = ViewBindings.findChildViewById(rootView, id);
       if (complaintTypeInput == null) {
         break missingId;
       }

       // The five pairs are checked layout first, then input. If field3Input is missing, for
       // example, both field1 and field2 pairs and field3Layout have already been found, and the
       // message names field3Input.
       id = ViewIds.field1Layout;
       TextInputLayout field1Layout = ViewBindings.findChildViewById(rootView, id);
       if (field1Layout == null) {
         break missingId;
       }

       id = ViewIds.field1Input;
       EditText field1Input = ViewBindings.findChildViewById(rootView, id);
       if (field1Input == null) {
         break missingId;
       }

       id = ViewIds.field2Layout;
       TextInputLayout field2Layout = ViewBindings.findChildViewById(rootView, id);
       if (field2Layout == null) {
         break missingId;
       }

       id = ViewIds.field2Input;
       EditText field2Input = ViewBindings.findChildViewById(rootView, id);
       if (field2Input == null) {
         break missingId;
       }

       id = ViewIds.field3Layout;
       TextInputLayout field3Layout = ViewBindings.findChildViewById(rootView, id);
       if (field3Layout == null) {
         break missingId;
       }

       id = ViewIds.field3Input;
       EditText field3Input = ViewBindings.findChildViewById(rootView, id);
       if (field3Input == null) {
         break missingId;
       }

       id = ViewIds.field4Layout;
       TextInputLayout field4Layout = ViewBindings.findChildViewById(rootView, id);
       if (field4Layout == null) {
         break missingId;
       }

       id = ViewIds.field4Input;
       EditText field4Input = ViewBindings.findChildViewById(rootView, id);
       if (field4Input == null) {
         break missingId;
       }

       id = ViewIds.field5Layout;
       TextInputLayout field5Layout = ViewBindings.findChildViewById(rootView, id);
       if (field5Layout == null) {
         break missingId;
       }

       id = ViewIds.field5Input;
       EditText field5Input = ViewBindings.findChildViewById(rootView, id);
       if (field5Input == null) {
         break missingId;
       }

       // Last lookup: reaching the return below means all twenty-two children were found.
       id = ViewIds.submitButton;
       Button submitButton = ViewBindings.findChildViewById(rootView, id);
       if (submitButton == null) {
         break missingId;
       }

       // rootView fills both the root and rootLayout arguments, and the cast needs a LinearLayout
       // root; any other type fails with a ClassCastException.
       return new ReportProblemFormBinding((LinearLayout) rootView, (LinearLayout) rootView, toolbar, contentLayout, dateView, descriptionView, payeeView, amountView, statusView, detailsRecycler, disputeContainer, disputeSection, complaintTypeInput, field1Layout, field1Input, field2Layout, field2Input, field3Layout, field3Input, field4Layout, field4Input, field5Layout, field5Input, submitButton);
     }
     // Converts the recorded ID to its resource name, so the NullPointerException message reads as
     // the missing view's name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
