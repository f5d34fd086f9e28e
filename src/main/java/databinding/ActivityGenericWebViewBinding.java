/*
 * Binds the web-page screen: a status bar view, toolbar, title, progress bar, WebView and a status
 * bar button. inflate builds the tree and passes its root to bind. bind resolves six children in
 * order and, on the first missing one, throws a NullPointerException with that id's resource name.
 * When all are present it casts the root to LinearLayout and builds the instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_generic_web_view.
 */
public final class ActivityGenericWebViewBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Kept as a plain View, so any widget class with this id satisfies the lookup.
    */
   @NonNull
   public final View statusBarView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final WebView webView;

   /**
    * Also typed as View, so callers need a cast for anything beyond View methods.
    */
   @NonNull
   public final View statusBarButton;

   public ActivityGenericWebViewBinding(@NonNull LinearLayout root, @NonNull View statusBarView, @NonNull Toolbar toolbar, @NonNull TextView titleView, @NonNull ProgressBar progressBar, @NonNull WebView webView, @NonNull View statusBarButton) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.titleView = titleView;
     this.progressBar = progressBar;
     this.webView = webView;
     this.statusBarButton = statusBarButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityGenericWebViewBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * attachToParent true requires a non-null parent; otherwise addView throws a
    * NullPointerException.
    */
   @NonNull
   public static ActivityGenericWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_generic_web_view, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Needs a LinearLayout root containing statusBarView, toolbar, titleView, progressBar, webView
    * and statusBarButton.
    */
   @NonNull
   public static ActivityGenericWebViewBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.statusBarView;
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.titleView;
       TextView titleView = ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }

       id = ViewIds.progressBar;
       ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
       }

       id = ViewIds.webView;
       WebView webView = ViewBindings.findChildViewById(rootView, id);
       if (webView == null) {
         break missingId;
       }

       // Last lookup; if it is the only missing view, it is the one named in the exception.
       id = ViewIds.statusBarButton;
       View statusBarButton = ViewBindings.findChildViewById(rootView, id);
       if (statusBarButton == null) {
         break missingId;
       }

       // The LinearLayout cast runs only after all six lookups succeed.
       return new ActivityGenericWebViewBinding((LinearLayout) rootView, statusBarView, toolbar, titleView, progressBar, webView, statusBarButton);
     }
     // id holds the lookup that failed, which getResourceName turns into the name shown in the
     // message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
