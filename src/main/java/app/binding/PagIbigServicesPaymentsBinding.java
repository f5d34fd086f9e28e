/*
 * Binds the services-payments layout's LinearLayout root, its title text and its list, exposing
 * each child under two field names. inflate builds the tree and bind finds the two children by id,
 * throwing on the first that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.pag_ibig_services_payments: a title over a list of service cards, used by the
 * housing-fund home and payments screens. title and servicesList are the same views as titleHeader and
 * rvPagIbigPayments.
 */
public final class PagIbigServicesPaymentsBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView titleHeader;

   @NonNull
   public final RecyclerView rvPagIbigPayments;

   /** The same view as titleHeader. */
   @NonNull
   public final TextView title;

   /** The same view as rvPagIbigPayments. */
   @NonNull
   public final RecyclerView servicesList;

   /**
    * title and servicesList are assigned from the same arguments as titleHeader and
    * rvPagIbigPayments, so setting text or an adapter through either name changes one view.
    */
   public PagIbigServicesPaymentsBinding(@NonNull LinearLayout root, @NonNull TextView titleHeader, @NonNull RecyclerView rvPagIbigPayments) {
     this.root = root;
     this.titleHeader = titleHeader;
     this.rvPagIbigPayments = rvPagIbigPayments;
     this.title = titleHeader;
     this.servicesList = rvPagIbigPayments;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static PagIbigServicesPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PagIbigServicesPaymentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflates unattached so bind receives the layout's own root; addView then attaches it only
     // when asked.
     View root = inflater.inflate(Layouts.pag_ibig_services_payments, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PagIbigServicesPaymentsBinding bind(@NonNull View rootView) {
     int id;
     // Lookups run in field order; if titleHeader is absent the break happens with id still on it
     // and the list is never searched.
     missingId: {
       id = ViewIds.titleHeader;
       TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
       if (titleHeader == null) {
         break missingId;
       }

       id = ViewIds.rvPagIbigPayments;
       RecyclerView rvPagIbigPayments = ViewBindings.findChildViewById(rootView, id);
       if (rvPagIbigPayments == null) {
         break missingId;
       }

       return new PagIbigServicesPaymentsBinding((LinearLayout) rootView, titleHeader, rvPagIbigPayments);
     }
     // Turns the id left by the failed lookup into its resource name for the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
