/*
 * Gives typed access to the views of one inflated terms layout. inflate builds the tree and passes
 * it to bind, and callers that already hold a built tree call bind directly. bind resolves each
 * required child in a fixed order and throws on the first one absent, so every instance it returns
 * has all fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.terms_dialog: a merchant's terms shown full screen with an accept button.
 */
public final class TermsDialogBinding {
   /**
    * The tree's top view itself. bind casts it rather than looking it up, so a tree whose top view
    * is not a LinearLayout fails there with ClassCastException.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final ScrollView scrollView;

   @NonNull
   public final TextView termsText;

   @NonNull
   public final WebView webView;

   @NonNull
   public final Button acceptButton;

   public TermsDialogBinding(@NonNull LinearLayout root, @NonNull TextView titleView, @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView, @NonNull TextView termsText, @NonNull WebView webView, @NonNull Button acceptButton) {
     this.root = root;
     this.titleView = titleView;
     this.progressBar = progressBar;
     this.scrollView = scrollView;
     this.termsText = termsText;
     this.webView = webView;
     this.acceptButton = acceptButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static TermsDialogBinding inflate(@NonNull LayoutInflater inflater) {
     // A null parent makes LayoutInflater ignore the root's layout_ attributes, and the caller
     // must attach getRoot() wherever it needs it.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static TermsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Always passes false here and adds the view itself afterward, so parent only supplies layout
     // params. attachToParent true with a null parent throws NullPointerException at addView.
     View root = inflater.inflate(Layouts.terms_dialog, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static TermsDialogBinding bind(@NonNull View rootView) {
     int id;
     // Each step stores the id before its lookup, so after a break id holds the first missing
     // view. If titleView exists but progressBar does not, id is ViewIds.progressBar and the later
     // lookups never run.
     missingId: {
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

       id = ViewIds.scrollView;
       ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       id = ViewIds.termsText;
       TextView termsText = ViewBindings.findChildViewById(rootView, id);
       if (termsText == null) {
         break missingId;
       }

       id = ViewIds.webView;
       WebView webView = ViewBindings.findChildViewById(rootView, id);
       if (webView == null) {
         break missingId;
       }

       id = ViewIds.acceptButton;
       Button acceptButton = ViewBindings.findChildViewById(rootView, id);
       if (acceptButton == null) {
         break missingId;
       }

       return new TermsDialogBinding((LinearLayout) rootView, titleView, progressBar, scrollView, termsText, webView, acceptButton);
     }
     // getResourceName turns the int id into its package:type/entry name, so the exception message
     // names the missing view rather than a bare number.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
