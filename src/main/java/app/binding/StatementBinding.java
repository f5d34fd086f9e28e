/*
 * Wraps the statement layout's root in a binding that exposes no child views, only the root
 * itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.Layouts;

/**
 * Binding for Layouts.statement: shown while the statement is rendered for printing.
 */
public final class StatementBinding {
   @NonNull
   public final LinearLayout root;

   public StatementBinding(@NonNull LinearLayout root) {
     this.root = root;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static StatementBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Like the other bindings, attaches by hand after inflating, so parent must be non-null when
    * attachToParent is true.
    */
   @NonNull
   public static StatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.statement, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * No child is required, so there is no lookup and no missing-view error; the only failure is
    * the cast when rootView is not a LinearLayout.
    */
   @NonNull
   public static StatementBinding bind(@NonNull View rootView) {
     return new StatementBinding((LinearLayout) rootView);
   }
}
