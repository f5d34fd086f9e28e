/*
 * Binds the report-bug app bar layout, whose root is an AppBarLayout holding one required Toolbar.
 * It can inflate the layout itself, or, as ReportBugBinding does, be bound to a view that is
 * already in place.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.report_bug_toolbar: the app bar of the report-a-bug screen.
 */
public final class ReportBugToolbarBinding {
   @NonNull
   public final AppBarLayout root;

   @NonNull
   public final Toolbar appBar;

   public ReportBugToolbarBinding(@NonNull AppBarLayout root, @NonNull Toolbar appBar) {
     this.root = root;
     this.appBar = appBar;
   }

   @NonNull
   public AppBarLayout getRoot() {
     return root;
   }

   @NonNull
   public static ReportBugToolbarBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the AppBarLayout gets no container layout parameters and is
     // returned unattached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ReportBugToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // With attachToParent true, parent must be non-null or addView throws.
     View root = inflater.inflate(Layouts.report_bug_toolbar, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ReportBugToolbarBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.appBar;
       // Searches below the root rather than the root itself, so the Toolbar must be a descendant
       // of the AppBarLayout.
       Toolbar appBar = ViewBindings.findChildViewById(rootView, id);
       if (appBar == null) {
         break missingId;
       }

       // The cast requires the root to be an AppBarLayout; a different root type fails here with a
       // ClassCastException.
       return new ReportBugToolbarBinding((AppBarLayout) rootView, appBar);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
