/*
 * Binds the promo deals screen, whose root is a DrawerLayout holding the toolbar binding, a
 * SwipeRefreshLayout, a CarouselView banner and a RecyclerView. inflate creates the tree from
 * Layouts.activity_promo_deals and calls bind. bind finds the four children in order and throws on
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.synnapps.carouselview.CarouselView;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_promo_deals: the root is the drawer layout.
 */
public final class ActivityPromoDealsBinding {
   @NonNull
   public final DrawerLayout root;

   /**
    * Always the same object as root: bind passes rootView for both, since the child lookup never
    * matches the root's own id.
    */
   @NonNull
   public final DrawerLayout promosDrawerLayout;

   /**
    * Nested binding built from the view under ViewIds.appBarLayout. ActivityQrBinding binds the
    * same id as a plain AppBarLayout, which works because each bind searches only its own tree.
    */
   @NonNull
   public final AppBarToolbarBinding appBarLayout;

   @NonNull
   public final SwipeRefreshLayout promosSwipeRefresh;

   @NonNull
   public final CarouselView promosBanner;

   @NonNull
   public final RecyclerView promosRecyclerView;

   public ActivityPromoDealsBinding(@NonNull DrawerLayout root, @NonNull DrawerLayout promosDrawerLayout, @NonNull AppBarToolbarBinding appBarLayout, @NonNull SwipeRefreshLayout promosSwipeRefresh, @NonNull CarouselView promosBanner, @NonNull RecyclerView promosRecyclerView) {
     this.root = root;
     this.promosDrawerLayout = promosDrawerLayout;
     this.appBarLayout = appBarLayout;
     this.promosSwipeRefresh = promosSwipeRefresh;
     this.promosBanner = promosBanner;
     this.promosRecyclerView = promosRecyclerView;
   }

   @NonNull
   public DrawerLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityPromoDealsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPromoDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent only provides layout params; attachToParent true with a null parent makes
     // addView throw.
     View root = inflater.inflate(Layouts.activity_promo_deals, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityPromoDealsBinding bind(@NonNull View rootView) {
     int id;
     // If the app bar is missing, id still holds ViewIds.appBarLayout at the break, and the other
     // three lookups never run.
     missingId: {
       id = ViewIds.appBarLayout;
       View appBarLayoutView = ViewBindings.findChildViewById(rootView, id);
       if (appBarLayoutView == null) {
         break missingId;
       }
       AppBarToolbarBinding appBarLayout = AppBarToolbarBinding.bind(appBarLayoutView);

       id = ViewIds.promosSwipeRefresh;
       SwipeRefreshLayout promosSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
       if (promosSwipeRefresh == null) {
         break missingId;
       }

       id = ViewIds.promosBanner;
       CarouselView promosBanner = ViewBindings.findChildViewById(rootView, id);
       if (promosBanner == null) {
         break missingId;
       }

       id = ViewIds.promosRecyclerView;
       RecyclerView promosRecyclerView = ViewBindings.findChildViewById(rootView, id);
       if (promosRecyclerView == null) {
         break missingId;
       }

       // A single cast of rootView fills both DrawerLayout parameters; a root of another class
       // throws ClassCastException here.
       return new ActivityPromoDealsBinding((DrawerLayout) rootView, (DrawerLayout) rootView, appBarLayout, promosSwipeRefresh, promosBanner, promosRecyclerView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
