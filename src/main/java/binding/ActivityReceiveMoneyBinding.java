/*
 * Connects the receive-money layout, a drawer with a form and a navigation panel, to typed fields.
 * bind first treats the root itself as the drawer, then finds an included app bar and hands it to
 * AppBarToolbarBinding.bind, then checks the name, account, amount and description fields, a
 * notice area, three buttons and the navigation view. inflate creates the tree and passes it to
 * bind. Either every field is set or bind throws naming the first ID it could not find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;
import app.binding.AppBarToolbarBinding;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_receive_money. drawerLayout is the root itself.
 */
public final class ActivityReceiveMoneyBinding {
   @NonNull
   public final DrawerLayout root;

   /**
    * The same object as root; kept as a second field so the drawer can be reached under its own
    * name.
    */
   @NonNull
   public final DrawerLayout drawerLayout;

   /**
    * A nested binding for the included app bar layout rather than a single view.
    */
   @NonNull
   public final AppBarToolbarBinding appBar;

   @NonNull
   public final TextView titleText;

   /**
    * The text input wrapper and the name field inside it are looked up separately, so both IDs
    * must exist in the layout.
    */
   @NonNull
   public final TextInputLayout fullNameLayout;

   @NonNull
   public final EditText fullNameField;

   @NonNull
   public final EditText accountNumberField;

   @NonNull
   public final EditText amountField;

   @NonNull
   public final EditText descriptionField;

   @NonNull
   public final LinearLayout noticeLayout;

   @NonNull
   public final TextView noticeText;

   @NonNull
   public final Button confirmButton;

   @NonNull
   public final Button clearButton;

   @NonNull
   public final Button helpButton;

   @NonNull
   public final NavigationView navigationView;

   /**
    * Stores what it is given without checks; only bind guarantees the views are present and
    * distinct from null.
    */
   public ActivityReceiveMoneyBinding(@NonNull DrawerLayout root, @NonNull DrawerLayout drawerLayout, @NonNull AppBarToolbarBinding appBar, @NonNull TextView titleText, @NonNull TextInputLayout fullNameLayout, @NonNull EditText fullNameField, @NonNull EditText accountNumberField, @NonNull EditText amountField, @NonNull EditText descriptionField, @NonNull LinearLayout noticeLayout, @NonNull TextView noticeText, @NonNull Button confirmButton, @NonNull Button clearButton, @NonNull Button helpButton, @NonNull NavigationView navigationView) {
     this.root = root;
     this.drawerLayout = drawerLayout;
     this.appBar = appBar;
     this.titleText = titleText;
     this.fullNameLayout = fullNameLayout;
     this.fullNameField = fullNameField;
     this.accountNumberField = accountNumberField;
     this.amountField = amountField;
     this.descriptionField = descriptionField;
     this.noticeLayout = noticeLayout;
     this.noticeText = noticeText;
     this.confirmButton = confirmButton;
     this.clearButton = clearButton;
     this.helpButton = helpButton;
     this.navigationView = navigationView;
   }

   @NonNull
   public DrawerLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityReceiveMoneyBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityReceiveMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // false is always passed for attaching; a supplied parent only gives the inflater layout
     // params, and addView below attaches on request.
     View root = inflater.inflate(Layouts.activity_receive_money, parent, false);
     // attachToParent true requires a non-null parent, because addView is called on it.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityReceiveMoneyBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // The cast runs before any ID lookup, so a root that is not a DrawerLayout throws
       // ClassCastException before any missing-ID check.
       DrawerLayout drawerLayout = (DrawerLayout) rootView;

       // id is assigned before each search, so a break leaves it naming the missing view; if
       // fullNameField is absent, appBar, titleText and fullNameLayout have been found, and the
       // rest are skipped.
       id = ViewIds.appBar;
       View appBarView = ViewBindings.findChildViewById(rootView, id);
       if (appBarView == null) {
         break missingId;
       }
       // The nested bind runs before titleText and the later views are searched, so any exception
       // it throws reaches the caller ahead of a missing ID further down.
       AppBarToolbarBinding appBar = AppBarToolbarBinding.bind(appBarView);

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.fullNameLayout;
       TextInputLayout fullNameLayout = ViewBindings.findChildViewById(rootView, id);
       if (fullNameLayout == null) {
         break missingId;
       }

       id = ViewIds.fullNameField;
       EditText fullNameField = ViewBindings.findChildViewById(rootView, id);
       if (fullNameField == null) {
         break missingId;
       }

       id = ViewIds.accountNumberField;
       EditText accountNumberField = ViewBindings.findChildViewById(rootView, id);
       if (accountNumberField == null) {
         break missingId;
       }

       id = ViewIds.amountField;
       EditText amountField = ViewBindings.findChildViewById(rootView, id);
       if (amountField == null) {
         break missingId;
       }

       id = ViewIds.descriptionField;
       EditText descriptionField = ViewBindings.findChildViewById(rootView, id);
       if (descriptionField == null) {
         break missingId;
       }

       id = ViewIds.noticeLayout;
       LinearLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
       if (noticeLayout == null) {
         break missingId;
       }

       id = ViewIds.noticeText;
       TextView noticeText = ViewBindings.findChildViewById(rootView, id);
       if (noticeText == null) {
         break missingId;
       }

       id = ViewIds.confirmButton;
       Button confirmButton = ViewBindings.findChildViewById(rootView, id);
       if (confirmButton == null) {
         break missingId;
       }

       id = ViewIds.clearButton;
       Button clearButton = ViewBindings.findChildViewById(rootView, id);
       if (clearButton == null) {
         break missingId;
       }

       id = ViewIds.helpButton;
       Button helpButton = ViewBindings.findChildViewById(rootView, id);
       if (helpButton == null) {
         break missingId;
       }

       id = ViewIds.navigationView;
       NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
       if (navigationView == null) {
         break missingId;
       }

       // The root is cast a second time and passed as both root and drawerLayout, so the two
       // fields hold one object.
       return new ActivityReceiveMoneyBinding((DrawerLayout) rootView, drawerLayout, appBar, titleText, fullNameLayout, fullNameField, accountNumberField, amountField, descriptionField, noticeLayout, noticeText, confirmButton, clearButton, helpButton, navigationView);
     }
     // Runs only after a break, turning the failing numeric id into its resource name for the
     // message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
