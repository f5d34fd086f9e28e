/*
 * Binds the SwiftPass page layout: a status bar view, a toolbar with title text, a progress bar, a
 * WebView and a bottom view under a LinearLayout root. inflate creates Layouts.activity_swift_pass
 * and passes it to bind. bind fetches the six children in declared order and builds the binding
 * only if every one is present.
 */
package app.binding;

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
 * Binding for Layouts.activity_swift_pass: a merchant payment page in a web view.
 */
public final class ActivitySwiftPassBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Typed View, so bind accepts any widget under ViewIds.statusBarView; the same holds for
    * bottomView.
    */
   @NonNull
   public final View statusBarView;

   @NonNull
   public final Toolbar toolbar;

   /**
    * Bound by its own id, separate from toolbar, and found anywhere under root.
    */
   @NonNull
   public final TextView titleText;

   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final WebView webView;

   @NonNull
   public final View bottomView;

   public ActivitySwiftPassBinding(@NonNull LinearLayout root, @NonNull View statusBarView, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull ProgressBar progressBar, @NonNull WebView webView, @NonNull View bottomView) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.titleText = titleText;
     this.progressBar = progressBar;
     this.webView = webView;
     this.bottomView = bottomView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivitySwiftPassBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySwiftPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent only lends layout params; attachToParent true with a null parent fails in
     // addView.
     View root = inflater.inflate(Layouts.activity_swift_pass, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivitySwiftPassBinding bind(@NonNull View rootView) {
     int id;
     // id changes before each search. A layout missing only progressBar fails with
     // ViewIds.progressBar after statusBarView, toolbar and titleText were found, and webView and
     // bottomView are never searched.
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

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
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

       id = ViewIds.bottomView;
       View bottomView = ViewBindings.findChildViewById(rootView, id);
       if (bottomView == null) {
         break missingId;
       }

       // A root that is not a LinearLayout throws ClassCastException at this cast.
       return new ActivitySwiftPassBinding((LinearLayout) rootView, statusBarView, toolbar, titleText, progressBar, webView, bottomView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
