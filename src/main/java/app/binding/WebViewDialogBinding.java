/*
 * Gives typed access to a WebView and a ProgressBar inside a RelativeLayout top view. inflate
 * creates the tree and hands it to bind, which needs both children and throws for the first one
 * absent. The binding loads no page and wires no progress updates, so callers drive both views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.web_view_dialog.
 */
public final class WebViewDialogBinding {
   @NonNull
   public final RelativeLayout root;

   @NonNull
   public final WebView webView;

   @NonNull
   public final ProgressBar progressBar;

   public WebViewDialogBinding(@NonNull RelativeLayout root, @NonNull WebView webView, @NonNull ProgressBar progressBar) {
     this.root = root;
     this.webView = webView;
     this.progressBar = progressBar;
   }

   @NonNull
   public RelativeLayout getRoot() {
     return root;
   }

   @NonNull
   public static WebViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
     // Detached inflate with no parent, so the root's layout_ attributes are dropped and the
     // caller attaches the root itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static WebViewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.web_view_dialog, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static WebViewDialogBinding bind(@NonNull View rootView) {
     int id;
     // webView is checked before progressBar, so when both are missing the message names webView.
     missingId: {
       id = ViewIds.webView;
       WebView webView = ViewBindings.findChildViewById(rootView, id);
       if (webView == null) {
         break missingId;
       }

       id = ViewIds.progressBar;
       ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
       }

       // rootView becomes root by a cast, so a top view other than RelativeLayout throws
       // ClassCastException.
       return new WebViewDialogBinding((RelativeLayout) rootView, webView, progressBar);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
