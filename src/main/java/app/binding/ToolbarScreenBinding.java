/*
 * Binds the Layouts.toolbar_screen tree: a LinearLayout root holding an app bar, a toolbar, title,
 * subtitle and footer text views, an action button and a ClearFocusEditText search field. inflate
 * builds the tree without attaching it, optionally adds it to the parent, and passes it to bind.
 * bind resolves each child by ID in a fixed order, then builds the binding or throws for the first
 * child that is absent. contentLayout is not looked up but is the root itself, so root and
 * contentLayout reference the same view.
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
import androidx.viewbinding.ViewBindings;

import com.dorvoria.mobilewallet.customui.ClearFocusEditText;
import com.google.android.material.appbar.AppBarLayout;

import res.Layouts;
import res.ViewIds;

public final class ToolbarScreenBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final AppBarLayout appBar;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final Button actionButton;

   @NonNull
   public final ClearFocusEditText searchInput;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final TextView subtitleView;

   @NonNull
   public final TextView footerView;

   @NonNull
   public final Toolbar toolbar;

   public ToolbarScreenBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBar,
       @NonNull TextView titleView, @NonNull Button actionButton,
       @NonNull ClearFocusEditText searchInput, @NonNull LinearLayout contentLayout,
       @NonNull TextView subtitleView, @NonNull TextView footerView, @NonNull Toolbar toolbar) {
     this.root = root;
     this.appBar = appBar;
     this.titleView = titleView;
     this.actionButton = actionButton;
     this.searchInput = searchInput;
     this.contentLayout = contentLayout;
     this.subtitleView = subtitleView;
     this.footerView = footerView;
     this.toolbar = toolbar;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent means the root's layout params are not derived from any container, and the root
     // is left detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching is handled by addView below rather than by the inflater, so attachToParent true
     // with a null parent fails there.
     View root = inflater.inflate(Layouts.toolbar_screen, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ToolbarScreenBinding bind(@NonNull View rootView) {
     // Throws with the resource name of the first required child view that is missing.
     int id;
     missingId: {
       // The lookups search beneath rootView only; a view of the wrong class under one of these
       // IDs fails with ClassCastException at the assignment, not with the missing-view message.
       id = ViewIds.app_bar;
       AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
       if (appBar == null) {
         break missingId;
       }

       id = ViewIds.title_view;
       TextView titleView = ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }

       id = ViewIds.action_button;
       Button actionButton = ViewBindings.findChildViewById(rootView, id);
       if (actionButton == null) {
         break missingId;
       }

       id = ViewIds.search_input;
       ClearFocusEditText searchInput = ViewBindings.findChildViewById(rootView, id);
       if (searchInput == null) {
         break missingId;
       }

       // No ID check is made here: the root is reused, so this step can never trigger the throw,
       // and contentLayout and root end up as one object.
       LinearLayout contentLayout = (LinearLayout) rootView;

       id = ViewIds.subtitle_view;
       TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
       if (subtitleView == null) {
         break missingId;
       }

       id = ViewIds.footer_view;
       TextView footerView = ViewBindings.findChildViewById(rootView, id);
       if (footerView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // Arguments are positional, and titleView, subtitleView and footerView share a type, so
       // swapping them would compile but bind the wrong views.
       return new ToolbarScreenBinding((LinearLayout) rootView, appBar, titleView, actionButton,
           searchInput, contentLayout, subtitleView, footerView, toolbar);
     }
     // id still holds the ID whose lookup returned null. For example, with both subtitle_view and
     // toolbar absent, the message names subtitle_view, because toolbar is never looked up.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
