/*
 * Typed view holder for the About screen layout: inflate creates the view tree and hands it to
 * bind, which finds eight child views by id and keeps them, with the root, as final fields. bind
 * fails as a whole on the first missing id, throwing with that id's resource name, so a layout
 * edit that drops or renames one of these views breaks at inflation rather than on first use.
 */
package databinding;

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

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_about.
 */
public final class ActivityAboutBinding {
   /**
    * The inflated root itself; bind casts the view it is given rather than finding it by id.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout contentContainer;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView primaryTextView;

   @NonNull
   public final TextView secondaryTextView;

   @NonNull
   public final TextView versionTextView;

   @NonNull
   public final Button firstLinkButton;

   @NonNull
   public final Button secondLinkButton;

   /**
    * Typed only as View, so a view of any class under this id satisfies the lookup.
    */
   @NonNull
   public final View headerButton;

   public ActivityAboutBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentContainer, @NonNull Toolbar toolbar, @NonNull TextView primaryTextView, @NonNull TextView secondaryTextView, @NonNull TextView versionTextView, @NonNull Button firstLinkButton, @NonNull Button secondLinkButton, @NonNull View headerButton) {
     this.root = root;
     this.contentContainer = contentContainer;
     this.toolbar = toolbar;
     this.primaryTextView = primaryTextView;
     this.secondaryTextView = secondaryTextView;
     this.versionTextView = versionTextView;
     this.firstLinkButton = firstLinkButton;
     this.secondLinkButton = secondLinkButton;
     this.headerButton = headerButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root's layout_ attributes produce no layout params until
     // the caller adds it to a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Always inflates detached and adds the view afterwards, so attachToParent true needs a
     // non-null parent.
     View root = inflater.inflate(Layouts.activity_about, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityAboutBinding bind(@NonNull View rootView) {
     int id;
     // id is set before each lookup so that on a break it still holds the id that was not found,
     // which the code after the block turns into the message.
     missingId: {
       id = ViewIds.contentContainer;
       LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
       if (contentContainer == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.primaryTextView;
       TextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
       if (primaryTextView == null) {
         break missingId;
       }

       id = ViewIds.secondaryTextView;
       TextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
       if (secondaryTextView == null) {
         break missingId;
       }

       id = ViewIds.versionTextView;
       TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
       if (versionTextView == null) {
         break missingId;
       }

       id = ViewIds.firstLinkButton;
       Button firstLinkButton = ViewBindings.findChildViewById(rootView, id);
       if (firstLinkButton == null) {
         break missingId;
       }

       id = ViewIds.secondLinkButton;
       Button secondLinkButton = ViewBindings.findChildViewById(rootView, id);
       if (secondLinkButton == null) {
         break missingId;
       }

       id = ViewIds.headerButton;
       View headerButton = ViewBindings.findChildViewById(rootView, id);
       if (headerButton == null) {
         break missingId;
       }

       // rootView must be a LinearLayout; any other root fails this cast with ClassCastException.
       return new ActivityAboutBinding((LinearLayout) rootView, contentContainer, toolbar, primaryTextView, secondaryTextView, versionTextView, firstLinkButton, secondLinkButton, headerButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
