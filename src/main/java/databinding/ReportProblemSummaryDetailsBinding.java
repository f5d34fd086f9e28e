/*
 * Builds or wraps the report-problem summary layout. It holds an included toolbar bound through
 * AppBarToolbarBinding, text views for date, description, payee, amount and balance, a details
 * list, and a complaints list with its container. bind resolves these in that order and stops at
 * the first missing ID with a NullPointerException naming it. The root has to be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.AppBarToolbarBinding;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.report_problem_summary_details: the transaction summary and its complaint
 * types.
 */
public final class ReportProblemSummaryDetailsBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * A nested binding object for the included toolbar rather than a view; its views are reached
    * through its own fields.
    */
   @NonNull
   public final AppBarToolbarBinding toolbarLayout;

   @NonNull
   public final TextView dateText;

   @NonNull
   public final TextView descriptionText;

   @NonNull
   public final TextView payeeText;

   @NonNull
   public final TextView amountText;

   @NonNull
   public final TextView balanceText;

   /**
    * The first of two RecyclerViews; this class sets no adapter or layout manager on either list.
    */
   @NonNull
   public final RecyclerView detailsList;

   /**
    * Found by its own ID; bind does not check that complaintsList sits inside it.
    */
   @NonNull
   public final LinearLayout listContainer;

   @NonNull
   public final RecyclerView complaintsList;

   /**
    * Plain field assignment in parameter order. Seven of the arguments are TextViews or
    * LinearLayouts placed side by side, so a swapped pair compiles and binds the wrong views.
    */
   public ReportProblemSummaryDetailsBinding(@NonNull LinearLayout root, @NonNull AppBarToolbarBinding toolbarLayout, @NonNull TextView dateText, @NonNull TextView descriptionText, @NonNull TextView payeeText, @NonNull TextView amountText, @NonNull TextView balanceText, @NonNull RecyclerView detailsList, @NonNull LinearLayout listContainer, @NonNull RecyclerView complaintsList) {
     this.root = root;
     this.toolbarLayout = toolbarLayout;
     this.dateText = dateText;
     this.descriptionText = descriptionText;
     this.payeeText = payeeText;
     this.amountText = amountText;
     this.balanceText = balanceText;
     this.detailsList = detailsList;
     this.listContainer = listContainer;
     this.complaintsList = complaintsList;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ReportProblemSummaryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
     // Delegates with a null parent and no attach, so the root is returned on its own with no
     // container layout parameters.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ReportProblemSummaryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Always inflates unattached and adds the view by hand when asked; with attachToParent true,
     // parent must not be null.
     View root = inflater.inflate(Layouts.report_problem_summary_details, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ReportProblemSummaryDetailsBinding bind(@NonNull View rootView) {
     // Records each ID before its lookup, so the failure path below reports the one that came back
     // null.
     int id;
     missingId: {
       id = ViewIds.toolbarLayout;
       // Found as a plain View and handed to AppBarToolbarBinding.bind. Whatever that call throws
       // passes straight out of this method, and the remaining views are then never looked up.
       View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
       if (toolbarLayoutView == null) {
         break missingId;
       }
       AppBarToolbarBinding toolbarLayout = AppBarToolbarBinding.bind(toolbarLayoutView);

       id = ViewIds.dateText;
       TextView dateText = ViewBindings.findChildViewById(rootView, id);
       if (dateText == null) {
         break missingId;
       }

       id = ViewIds.descriptionText;
       TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
       if (descriptionText == null) {
         break missingId;
       }

       id = ViewIds.payeeText;
       TextView payeeText = ViewBindings.findChildViewById(rootView, id);
       if (payeeText == null) {
         break missingId;
       }

       id = ViewIds.amountText;
       TextView amountText = ViewBindings.findChildViewById(rootView, id);
       if (amountText == null) {
         break missingId;
       }

       // The balance text is a separate view from the amount text; each needs its own ID in the
       // layout.
       id = ViewIds.balanceText;
       TextView balanceText = ViewBindings.findChildViewById(rootView, id);
       if (balanceText == null) {
         break missingId;
       }

       id = ViewIds.detailsList;
       RecyclerView detailsList = ViewBindings.findChildViewById(rootView, id);
       if (detailsList == null) {
         break missingId;
       }

       id = ViewIds.listContainer;
       LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
       if (listContainer == null) {
         break missingId;
       }

       id = ViewIds.complaintsList;
       RecyclerView complaintsList = ViewBindings.findChildViewById(rootView, id);
       if (complaintsList == null) {
         break missingId;
       }

       // The cast requires a LinearLayout root and runs only once all nine lookups have succeeded.
       return new ReportProblemSummaryDetailsBinding((LinearLayout) rootView, toolbarLayout, dateText, descriptionText, payeeText, amountText, balanceText, detailsList, listContainer, complaintsList);
     }
     // Maps the failed ID to its resource name, which becomes the NullPointerException message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
