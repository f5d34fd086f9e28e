/*
 * Gives typed access to the cards screen's LinearLayout tree: a toolbar, a TabLayout with its
 * ViewPager, and two buttons. inflate builds the tree and calls bind; bind must find all five
 * children, in order, or it throws naming the first missing ID. The binding only holds references;
 * connecting the tabs to the pager is left to callers.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.cards.
 */
public final class CardsBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Same object as root, since bind passes the root view for both.
    */
   @NonNull
   public final LinearLayout mainLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TabLayout tabs;

   @NonNull
   public final ViewPager viewpager;

   @NonNull
   public final Button btnOnboarding;

   @NonNull
   public final Button btnApply;

   public CardsBinding(@NonNull LinearLayout root, @NonNull LinearLayout mainLayout, @NonNull Toolbar toolbar, @NonNull TabLayout tabs, @NonNull ViewPager viewpager, @NonNull Button btnOnboarding, @NonNull Button btnApply) {
     this.root = root;
     this.mainLayout = mainLayout;
     this.toolbar = toolbar;
     this.tabs = tabs;
     this.viewpager = viewpager;
     this.btnOnboarding = btnOnboarding;
     this.btnApply = btnApply;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static CardsBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates without a parent, so the root's layout_ attributes are not applied until the view
     // is added to a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static CardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attach is false so the layout root, not the parent, is returned; attachToParent true
     // requires a non-null parent.
     View root = inflater.inflate(Layouts.cards, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static CardsBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // Search order decides the reported ID: with tabs and btnApply both missing, the message
       // names tabs.
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.tabs;
       TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
       if (tabs == null) {
         break missingId;
       }

       id = ViewIds.viewpager;
       ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
       if (viewpager == null) {
         break missingId;
       }

       id = ViewIds.btnOnboarding;
       Button btnOnboarding = ViewBindings.findChildViewById(rootView, id);
       if (btnOnboarding == null) {
         break missingId;
       }

       id = ViewIds.btnApply;
       Button btnApply = ViewBindings.findChildViewById(rootView, id);
       if (btnApply == null) {
         break missingId;
       }

       // One cast feeds both root arguments and throws ClassCastException if the top view is not a
       // LinearLayout.
       return new CardsBinding((LinearLayout) rootView, (LinearLayout) rootView, toolbar, tabs, viewpager, btnOnboarding, btnApply);
     }
     // Reached only through a break, with id holding the failed lookup; the resource name makes
     // the message readable.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
