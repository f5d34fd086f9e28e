/*
 * Holds the transaction history screen's views: a header with a toolbar and a date filter, a
 * SwipeRefreshLayout, a RecyclerView, two LinearLayout panels and a Button. inflate builds
 * Layouts.activity_transaction_history and passes the root to bind. bind resolves nine children by
 * id in field order and builds the binding only if all of them are present; otherwise it throws a
 * NullPointerException naming the first absent id. The binding only holds references and never
 * changes which views are visible.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_transaction_history: toolbar and date filter, the pull-to-refresh
 * list with its empty and error states, and the statement button.
 */
public final class ActivityTransactionHistoryBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Found by id as a descendant of root; toolbar and layoutFilter are looked up from root as
    * well, not from this header.
    */
   @NonNull
   public final LinearLayout layoutHeader;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout layoutFilter;

   /**
    * Bound by its own id, separately from layoutFilter.
    */
   @NonNull
   public final TextView textViewFilterDate;

   @NonNull
   public final SwipeRefreshLayout swipeRefresh;

   @NonNull
   public final RecyclerView recyclerView;

   /**
    * Both panels are required: bind fails if either id is absent, whatever their visibility.
    */
   @NonNull
   public final LinearLayout layoutNoTransactions;

   @NonNull
   public final LinearLayout layoutErrorMessage;

   @NonNull
   public final Button buttonGeneratePdf;

   /**
    * Parameters follow the field order with root first, the same order bind uses when calling it.
    */
   public ActivityTransactionHistoryBinding(@NonNull LinearLayout root, @NonNull LinearLayout layoutHeader, @NonNull Toolbar toolbar, @NonNull LinearLayout layoutFilter, @NonNull TextView textViewFilterDate, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull LinearLayout layoutNoTransactions, @NonNull LinearLayout layoutErrorMessage, @NonNull Button buttonGeneratePdf) {
     this.root = root;
     this.layoutHeader = layoutHeader;
     this.toolbar = toolbar;
     this.layoutFilter = layoutFilter;
     this.textViewFilterDate = textViewFilterDate;
     this.swipeRefresh = swipeRefresh;
     this.recyclerView = recyclerView;
     this.layoutNoTransactions = layoutNoTransactions;
     this.layoutErrorMessage = layoutErrorMessage;
     this.buttonGeneratePdf = buttonGeneratePdf;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent only supplies layout params; a null parent with attachToParent true makes
     // addView throw.
     View root = inflater.inflate(Layouts.activity_transaction_history, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityTransactionHistoryBinding bind(@NonNull View rootView) {
     int id;
     // Because id is updated before each lookup, a layout that has every view except
     // layoutErrorMessage breaks with id equal to ViewIds.layoutErrorMessage, and
     // buttonGeneratePdf is never searched.
     missingId: {
       id = ViewIds.layoutHeader;
       LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
       if (layoutHeader == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.layoutFilter;
       LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
       if (layoutFilter == null) {
         break missingId;
       }

       id = ViewIds.textViewFilterDate;
       TextView textViewFilterDate = ViewBindings.findChildViewById(rootView, id);
       if (textViewFilterDate == null) {
         break missingId;
       }

       id = ViewIds.swipeRefresh;
       // Found from root independently of recyclerView, so the list is located by its own id even
       // when it is nested inside the refresh layout.
       SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
       if (swipeRefresh == null) {
         break missingId;
       }

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ViewIds.layoutNoTransactions;
       LinearLayout layoutNoTransactions = ViewBindings.findChildViewById(rootView, id);
       if (layoutNoTransactions == null) {
         break missingId;
       }

       id = ViewIds.layoutErrorMessage;
       LinearLayout layoutErrorMessage = ViewBindings.findChildViewById(rootView, id);
       if (layoutErrorMessage == null) {
         break missingId;
       }

       id = ViewIds.buttonGeneratePdf;
       Button buttonGeneratePdf = ViewBindings.findChildViewById(rootView, id);
       if (buttonGeneratePdf == null) {
         break missingId;
       }

       // Throws ClassCastException if the root is not a LinearLayout.
       return new ActivityTransactionHistoryBinding((LinearLayout) rootView, layoutHeader, toolbar, layoutFilter, textViewFilterDate, swipeRefresh, recyclerView, layoutNoTransactions, layoutErrorMessage, buttonGeneratePdf);
     }
     // getResourceName turns the numeric id into its package:type/name string for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
