/*
 * Gives typed access to the views of one transaction details layout: a toolbar, a content area,
 * two texts, a RecyclerView, and a label with a button. inflate builds the tree and hands it to
 * bind, which looks up seven children in a fixed order and throws on the first one absent. The
 * binding only holds references and sets no adapter, text or listener, so callers must fill every
 * view themselves.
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
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.transaction_history_details: date, description, the name/value list and
 * the dispute controls of one transaction.
 */
public final class TransactionHistoryDetailsBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final TextView dateText;

   @NonNull
   public final TextView descriptionText;

   /**
    * Found and cast like the rest. bind gives it no adapter, so it shows no rows until the caller
    * sets one.
    */
   @NonNull
   public final RecyclerView detailsRecyclerView;

   @NonNull
   public final TextView disputeLabel;

   @NonNull
   public final Button disputeButton;

   public TransactionHistoryDetailsBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull LinearLayout contentLayout, @NonNull TextView dateText, @NonNull TextView descriptionText, @NonNull RecyclerView detailsRecyclerView, @NonNull TextView disputeLabel, @NonNull Button disputeButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.contentLayout = contentLayout;
     this.dateText = dateText;
     this.descriptionText = descriptionText;
     this.detailsRecyclerView = detailsRecyclerView;
     this.disputeLabel = disputeLabel;
     this.disputeButton = disputeButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static TransactionHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
     // Shortcut for a detached tree with no parent and no attach. The caller must add getRoot() to
     // a container or set it as content before it shows.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static TransactionHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToParent is applied by the explicit addView below rather than by the inflater, so it
     // needs a non-null parent.
     View root = inflater.inflate(Layouts.transaction_history_details, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static TransactionHistoryDetailsBinding bind(@NonNull View rootView) {
     int id;
     // Order is toolbar, contentLayout, dateText, descriptionText, detailsRecyclerView,
     // disputeLabel, disputeButton. Each id is stored before its lookup, so when only
     // disputeButton is absent, the message names disputeButton after six successful lookups.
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

       id = ViewIds.detailsRecyclerView;
       RecyclerView detailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
       if (detailsRecyclerView == null) {
         break missingId;
       }

       id = ViewIds.disputeLabel;
       TextView disputeLabel = ViewBindings.findChildViewById(rootView, id);
       if (disputeLabel == null) {
         break missingId;
       }

       id = ViewIds.disputeButton;
       Button disputeButton = ViewBindings.findChildViewById(rootView, id);
       if (disputeButton == null) {
         break missingId;
       }

       // Reached only when all seven lookups succeeded. The top view is cast, not looked up, so a
       // root that is not a LinearLayout throws ClassCastException here.
       return new TransactionHistoryDetailsBinding((LinearLayout) rootView, toolbar, contentLayout, dateText, descriptionText, detailsRecyclerView, disputeLabel, disputeButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
