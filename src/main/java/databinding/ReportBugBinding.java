/*
 * Builds or wraps the report-bug layout, whose toolbar is a nested layout bound through
 * ReportBugToolbarBinding. bind first finds the included toolbar view and hands it to that class's
 * bind, then looks up the email and copy text views. Any missing view ends binding with a
 * NullPointerException that names it, and the root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.report_bug.
 */
public final class ReportBugBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * A nested binding for the included app bar rather than a View; its own root and appBar fields
    * hold the actual views.
    */
   @NonNull
   public final ReportBugToolbarBinding toolbarScreen;

   @NonNull
   public final TextView emailView;

   @NonNull
   public final TextView copyView;

   public ReportBugBinding(@NonNull LinearLayout root, @NonNull ReportBugToolbarBinding toolbarScreen, @NonNull TextView emailView, @NonNull TextView copyView) {
     this.root = root;
     this.toolbarScreen = toolbarScreen;
     this.emailView = emailView;
     this.copyView = copyView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ReportBugBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ReportBugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.report_bug, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ReportBugBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.toolbarScreen;
       // Fetched as a plain View because the nested binding, not this class, checks its type and
       // its children.
       View toolbarScreenView = ViewBindings.findChildViewById(rootView, id);
       if (toolbarScreenView == null) {
         break missingId;
       }
       // If the toolbar's Toolbar child is missing, the exception is thrown from the nested bind
       // and names appBar, not one of this layout's IDs; emailView and copyView are then never
       // looked up.
       ReportBugToolbarBinding toolbarScreen = ReportBugToolbarBinding.bind(toolbarScreenView);

       id = ViewIds.emailView;
       TextView emailView = ViewBindings.findChildViewById(rootView, id);
       if (emailView == null) {
         break missingId;
       }

       id = ViewIds.copyView;
       TextView copyView = ViewBindings.findChildViewById(rootView, id);
       if (copyView == null) {
         break missingId;
       }

       // The cast requires a LinearLayout root, and it runs only after all three lookups have
       // succeeded.
       return new ReportBugBinding((LinearLayout) rootView, toolbarScreen, emailView, copyView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
