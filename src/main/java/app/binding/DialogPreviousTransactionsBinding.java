/*
 * Gives typed access to the previous-transactions dialog's root, title text and ListView. Either
 * inflate overload ends in bind, which finds the two children by id and hands them to the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.dialog_previous_transactions: a title over the list of earlier transactions to
 * reuse (bills payment, cash pick-up). titleText is the same view as title.
 */
public final class DialogPreviousTransactionsBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView title;

   @NonNull
   public final ListView listView;

   /** The same view as title. */
   @NonNull
   public final TextView titleText;

   /**
    * The constructor takes no titleText argument and copies title into it, so both fields hold the
    * same object however the binding is built.
    */
   public DialogPreviousTransactionsBinding(@NonNull LinearLayout root, @NonNull TextView title, @NonNull ListView listView) {
     this.root = root;
     this.title = title;
     this.listView = listView;
     this.titleText = title;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static DialogPreviousTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogPreviousTransactionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.dialog_previous_transactions, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogPreviousTransactionsBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Looked up under ViewIds.title. No lookup is made for a titleText id, so the layout needs
       // only this one.
       id = ViewIds.title;
       TextView title = ViewBindings.findChildViewById(rootView, id);
       if (title == null) {
         break missingId;
       }

       id = ViewIds.listView;
       ListView listView = ViewBindings.findChildViewById(rootView, id);
       if (listView == null) {
         break missingId;
       }

       // If either lookup returned null, this line is skipped and the exception names the missing
       // id. The title is checked first, so when both are absent the title's id is the one
       // reported.
       return new DialogPreviousTransactionsBinding((LinearLayout) rootView, title, listView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
