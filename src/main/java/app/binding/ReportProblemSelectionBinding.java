/*
 * Inflates or wraps the report-type picker, whose root is a DrawerLayout, and keeps its toolbar
 * and its three selectable rows. bind finds the toolbar and rows among the root's descendants. It
 * then passes the root, cast to DrawerLayout, as both root and drawerLayout. A missing row or
 * toolbar stops binding with an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.report_problem_selection: the three kinds of report, in a drawer layout
 * whose drawer stays locked.
 */
public final class ReportProblemSelectionBinding {
   @NonNull
   public final DrawerLayout root;

   /**
    * Always the same object as root, set from the cast of rootView in bind.
    */
   @NonNull
   public final DrawerLayout drawerLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout layoutTransactionHistory;

   @NonNull
   public final LinearLayout layoutAccountUpdate;

   @NonNull
   public final LinearLayout layoutReportedConcerns;

   public ReportProblemSelectionBinding(@NonNull DrawerLayout root, @NonNull DrawerLayout drawerLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout layoutTransactionHistory, @NonNull LinearLayout layoutAccountUpdate, @NonNull LinearLayout layoutReportedConcerns) {
     this.root = root;
     this.drawerLayout = drawerLayout;
     this.toolbar = toolbar;
     this.layoutTransactionHistory = layoutTransactionHistory;
     this.layoutAccountUpdate = layoutAccountUpdate;
     this.layoutReportedConcerns = layoutReportedConcerns;
   }

   @NonNull
   public DrawerLayout getRoot() {
     return root;
   }

   @NonNull
   public static ReportProblemSelectionBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent is given, so the root's layout_ attributes become no layout params and nothing is
     // attached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ReportProblemSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater does not attach, so the call returns the DrawerLayout root rather than the
     // parent.
     View root = inflater.inflate(Layouts.report_problem_selection, parent, false);
     // Needs a non-null parent when true.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ReportProblemSelectionBinding bind(@NonNull View rootView) {
     int id;
     // There are only four lookups because the drawer layout is the root itself. findChildViewById
     // searches below rootView, so it would not find the root's own id.
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.layoutTransactionHistory;
       LinearLayout layoutTransactionHistory = ViewBindings.findChildViewById(rootView, id);
       if (layoutTransactionHistory == null) {
         break missingId;
       }

       id = ViewIds.layoutAccountUpdate;
       LinearLayout layoutAccountUpdate = ViewBindings.findChildViewById(rootView, id);
       if (layoutAccountUpdate == null) {
         break missingId;
       }

       id = ViewIds.layoutReportedConcerns;
       LinearLayout layoutReportedConcerns = ViewBindings.findChildViewById(rootView, id);
       if (layoutReportedConcerns == null) {
         break missingId;
       }

       // The same rootView is cast twice to fill both root and drawerLayout, and a root of another
       // type raises ClassCastException.
       return new ReportProblemSelectionBinding((DrawerLayout) rootView, (DrawerLayout) rootView, toolbar, layoutTransactionHistory, layoutAccountUpdate, layoutReportedConcerns);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
