package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_promo_web_view: the root is the drawer layout, holding the toolbar
 * and the web view.
 */
public final class ActivityPromoWebViewBinding {
   @NonNull
   public final DrawerLayout root;

   @NonNull
   public final DrawerLayout promoDealsDrawerLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final WebView webView;

   public ActivityPromoWebViewBinding(@NonNull DrawerLayout root, @NonNull DrawerLayout promoDealsDrawerLayout, @NonNull Toolbar toolbar, @NonNull WebView webView) {
     this.root = root;
     this.promoDealsDrawerLayout = promoDealsDrawerLayout;
     this.toolbar = toolbar;
     this.webView = webView;
   }

   @NonNull
   public DrawerLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityPromoWebViewBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPromoWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_promo_web_view, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityPromoWebViewBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.webView;
       WebView webView = ViewBindings.findChildViewById(rootView, id);
       if (webView == null) {
         break missingId;
       }

       return new ActivityPromoWebViewBinding((DrawerLayout) rootView, (DrawerLayout) rootView, toolbar, webView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
