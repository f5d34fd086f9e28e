/*
 * Binds the Layouts.home tree, whose LinearLayout root holds a swipe-refresh container, card
 * views, text labels, an image, a progress bar, a carousel and many LinearLayout menu rows, all
 * exposed as public final fields. The inflate overloads inflate the layout without letting the
 * inflater attach it, and add it to the parent only when asked. They then call bind, which
 * resolves each child by ID in one fixed sequence and stops at the first miss. A HomeBinding
 * therefore exists only when every lookup succeeded. The constructor only stores references and
 * does no checks of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.synnapps.carouselview.CarouselView;

import res.Layouts;
import res.ViewIds;

/**
 * Holds the views of Layouts.home that DashboardFragment uses. All are required, so removing any of these IDs from the layout makes bind throw.
 */
public final class HomeBinding {
   /**
    * The root is the inflated top view, cast in bind rather than found by ID, so it is the only
    * field that can never cause the missing-view exception.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout bottomBar;

   @NonNull
   public final SwipeRefreshLayout refreshLayout;

   @NonNull
   public final LinearLayout restrictedNotice;

   @NonNull
   public final TextView asOfText;

   @NonNull
   public final LinearLayout noticeLayout;

   @NonNull
   public final CardView balanceCard;

   @NonNull
   public final LinearLayout accountDetailsLayout;

   @NonNull
   public final TextView availableLabel;

   @NonNull
   public final LinearLayout balanceLayout;

   @NonNull
   public final TextView balanceLabel;

   @NonNull
   public final ImageView balanceToggleIcon;

   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final TextView limitLabel;

   /**
    * The layout must declare this external library's CarouselView, or a subclass, under this ID
    * for the typed lookup in bind to succeed.
    */
   @NonNull
   public final CarouselView carouselView;

   @NonNull
   public final LinearLayout fundsTransferMenu;

   @NonNull
   public final LinearLayout payBillsMenu;

   @NonNull
   public final LinearLayout cashInMenu;

   @NonNull
   public final LinearLayout cashPickupMenu;

   @NonNull
   public final LinearLayout jaldeTiaMenu;

   @NonNull
   public final LinearLayout scanQrMenu;

   @NonNull
   public final LinearLayout transactionHistoryMenu;

   @NonNull
   public final LinearLayout applyCardMenu;

   @NonNull
   public final LinearLayout cardsMenu;

   @NonNull
   public final TextView cardsLabel;

   @NonNull
   public final LinearLayout paydayLoanMenu;

   @NonNull
   public final LinearLayout pagIbigMenu;

   @NonNull
   public final CardView singlifeCard;

   @NonNull
   public final LinearLayout singlifeMenu;

   @NonNull
   public final LinearLayout logoutMenu;

   /**
    * Arguments are positional and most share the LinearLayout or TextView type, so the compiler
    * cannot catch two same-typed arguments swapped; the call in bind must keep exactly this order.
    */
   public HomeBinding(@NonNull LinearLayout root, @NonNull LinearLayout bottomBar, @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayout restrictedNotice, @NonNull TextView asOfText, @NonNull LinearLayout noticeLayout, @NonNull CardView balanceCard, @NonNull LinearLayout accountDetailsLayout, @NonNull TextView availableLabel, @NonNull LinearLayout balanceLayout, @NonNull TextView balanceLabel, @NonNull ImageView balanceToggleIcon, @NonNull ProgressBar progressBar, @NonNull TextView limitLabel, @NonNull CarouselView carouselView, @NonNull LinearLayout fundsTransferMenu, @NonNull LinearLayout payBillsMenu, @NonNull LinearLayout cashInMenu, @NonNull LinearLayout cashPickupMenu, @NonNull LinearLayout jaldeTiaMenu, @NonNull LinearLayout scanQrMenu, @NonNull LinearLayout transactionHistoryMenu, @NonNull LinearLayout applyCardMenu, @NonNull LinearLayout cardsMenu, @NonNull TextView cardsLabel, @NonNull LinearLayout paydayLoanMenu, @NonNull LinearLayout pagIbigMenu, @NonNull CardView singlifeCard, @NonNull LinearLayout singlifeMenu, @NonNull LinearLayout logoutMenu) {
     this.root = root;
     this.bottomBar = bottomBar;
     this.refreshLayout = refreshLayout;
     this.restrictedNotice = restrictedNotice;
     this.asOfText = asOfText;
     this.noticeLayout = noticeLayout;
     this.balanceCard = balanceCard;
     this.accountDetailsLayout = accountDetailsLayout;
     this.availableLabel = availableLabel;
     this.balanceLayout = balanceLayout;
     this.balanceLabel = balanceLabel;
     this.balanceToggleIcon = balanceToggleIcon;
     this.progressBar = progressBar;
     this.limitLabel = limitLabel;
     this.carouselView = carouselView;
     this.fundsTransferMenu = fundsTransferMenu;
     this.payBillsMenu = payBillsMenu;
     this.cashInMenu = cashInMenu;
     this.cashPickupMenu = cashPickupMenu;
     this.jaldeTiaMenu = jaldeTiaMenu;
     this.scanQrMenu = scanQrMenu;
     this.transactionHistoryMenu = transactionHistoryMenu;
     this.applyCardMenu = applyCardMenu;
     this.cardsMenu = cardsMenu;
     this.cardsLabel = cardsLabel;
     this.paydayLoanMenu = paydayLoanMenu;
     this.pagIbigMenu = pagIbigMenu;
     this.singlifeCard = singlifeCard;
     this.singlifeMenu = singlifeMenu;
     this.logoutMenu = logoutMenu;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
     // A null parent and false leave the root detached and without parent-derived layout params.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Passing false keeps the inflater from attaching, and parent only shapes the layout params;
     // attaching happens through addView below, so attachToParent true with a null parent fails
     // there.
     View root = inflater.inflate(Layouts.home, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static HomeBinding bind(@NonNull View rootView) {
     // id is declared outside the labeled block so that its last value survives a break and
     // reaches getResourceName below.
     int id;
     missingId: {
       // findChildViewById returns null when rootView is not a ViewGroup, so handing bind a plain
       // view fails at this first check and the message names bottomBar's ID.
       id = ViewIds.bottomBar;
       LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
       if (bottomBar == null) {
         break missingId;
       }

       id = ViewIds.refreshLayout;
       // The declared variable type fixes what the generic lookup returns; a view under this ID
       // that is not a SwipeRefreshLayout raises ClassCastException at this assignment instead of
       // the missing-view exception.
       SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
       if (refreshLayout == null) {
         break missingId;
       }

       id = ViewIds.restrictedNotice;
       LinearLayout restrictedNotice = ViewBindings.findChildViewById(rootView, id);
       if (restrictedNotice == null) {
         break missingId;
       }

       id = ViewIds.asOfText;
       // The search covers the root's descendants, not the root itself; if an ID occurs twice, the
       // match found under the earliest child of the root wins.
       TextView asOfText = ViewBindings.findChildViewById(rootView, id);
       if (asOfText == null) {
         break missingId;
       }

       id = ViewIds.noticeLayout;
       LinearLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
       if (noticeLayout == null) {
         break missingId;
       }

       id = ViewIds.balanceCard;
       CardView balanceCard = ViewBindings.findChildViewById(rootView, id);
       if (balanceCard == null) {
         break missingId;
       }

       id = ViewIds.accountDetailsLayout;
       LinearLayout accountDetailsLayout = ViewBindings.findChildViewById(rootView, id);
       if (accountDetailsLayout == null) {
         break missingId;
       }

       id = ViewIds.availableLabel;
       TextView availableLabel = ViewBindings.findChildViewById(rootView, id);
       if (availableLabel == null) {
         break missingId;
       }

       id = ViewIds.balanceLayout;
       LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
       if (balanceLayout == null) {
         break missingId;
       }

       id = ViewIds.balanceLabel;
       TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
       if (balanceLabel == null) {
         break missingId;
       }

       id = ViewIds.balanceToggleIcon;
       // balanceToggleIcon must be an ImageView or a subclass in the layout, or this assignment
       // fails with a cast error.
       ImageView balanceToggleIcon = ViewBindings.findChildViewById(rootView, id);
       if (balanceToggleIcon == null) {
         break missingId;
       }

       id = ViewIds.progressBar;
       ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
       }

       id = ViewIds.limitLabel;
       TextView limitLabel = ViewBindings.findChildViewById(rootView, id);
       if (limitLabel == null) {
         break missingId;
       }

       id = ViewIds.carouselView;
       CarouselView carouselView = ViewBindings.findChildViewById(rootView, id);
       if (carouselView == null) {
         break missingId;
       }

       id = ViewIds.fundsTransferMenu;
       LinearLayout fundsTransferMenu = ViewBindings.findChildViewById(rootView, id);
       if (fundsTransferMenu == null) {
         break missingId;
       }

       id = ViewIds.payBillsMenu;
       LinearLayout payBillsMenu = ViewBindings.findChildViewById(rootView, id);
       if (payBillsMenu == null) {
         break missingId;
       }

       // The order of checks decides which ID is reported. For example, if both cashInMenu and
       // logoutMenu are absent, the break happens here, and logoutMenu is never looked up.
       id = ViewIds.cashInMenu;
       LinearLayout cashInMenu = ViewBindings.findChildViewById(rootView, id);
       if (cashInMenu == null) {
         break missingId;
       }

       id = ViewIds.cashPickupMenu;
       LinearLayout cashPickupMenu = ViewBindings.findChildViewById(rootView, id);
       if (cashPickupMenu == null) {
         break missingId;
       }

       id = ViewIds.jaldeTiaMenu;
       LinearLayout jaldeTiaMenu = ViewBindings.findChildViewById(rootView, id);
       if (jaldeTiaMenu == null) {
         break missingId;
       }

       id = ViewIds.scanQrMenu;
       LinearLayout scanQrMenu = ViewBindings.findChildViewById(rootView, id);
       if (scanQrMenu == null) {
         break missingId;
       }

       id = ViewIds.transactionHistoryMenu;
       LinearLayout transactionHistoryMenu = ViewBindings.findChildViewById(rootView, id);
       if (transactionHistoryMenu == null) {
         break missingId;
       }

       id = ViewIds.applyCardMenu;
       LinearLayout applyCardMenu = ViewBindings.findChildViewById(rootView, id);
       if (applyCardMenu == null) {
         break missingId;
       }

       id = ViewIds.cardsMenu;
       LinearLayout cardsMenu = ViewBindings.findChildViewById(rootView, id);
       if (cardsMenu == null) {
         break missingId;
       }

       id = ViewIds.cardsLabel;
       // cardsLabel is typed TextView among LinearLayout rows; changing that element's class in
       // the layout breaks this typed assignment.
       TextView cardsLabel = ViewBindings.findChildViewById(rootView, id);
       if (cardsLabel == null) {
         break missingId;
       }

       id = ViewIds.paydayLoanMenu;
       LinearLayout paydayLoanMenu = ViewBindings.findChildViewById(rootView, id);
       if (paydayLoanMenu == null) {
         break missingId;
       }

       id = ViewIds.pagIbigMenu;
       LinearLayout pagIbigMenu = ViewBindings.findChildViewById(rootView, id);
       if (pagIbigMenu == null) {
         break missingId;
       }

       id = ViewIds.singlifeCard;
       CardView singlifeCard = ViewBindings.findChildViewById(rootView, id);
       if (singlifeCard == null) {
         break missingId;
       }

       id = ViewIds.singlifeMenu;
       LinearLayout singlifeMenu = ViewBindings.findChildViewById(rootView, id);
       if (singlifeMenu == null) {
         break missingId;
       }

       id = ViewIds.logoutMenu;
       LinearLayout logoutMenu = ViewBindings.findChildViewById(rootView, id);
       if (logoutMenu == null) {
         break missingId;
       }

       // The cast requires the layout's root element to be a LinearLayout, and each argument must
       // sit in the constructor's position for its field.
       return new HomeBinding((LinearLayout) rootView, bottomBar, refreshLayout, restrictedNotice, asOfText, noticeLayout, balanceCard, accountDetailsLayout, availableLabel, balanceLayout, balanceLabel, balanceToggleIcon, progressBar, limitLabel, carouselView, fundsTransferMenu, payBillsMenu, cashInMenu, cashPickupMenu, jaldeTiaMenu, scanQrMenu, transactionHistoryMenu, applyCardMenu, cardsMenu, cardsLabel, paydayLoanMenu, pagIbigMenu, singlifeCard, singlifeMenu, logoutMenu);
     }
     // getResourceName turns the numeric ID into its full package:type/entry name for the message;
     // the failure is reported as a NullPointerException carrying that name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
