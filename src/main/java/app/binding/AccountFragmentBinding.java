/*
 * Wraps the inflated account layout and holds a typed reference to the root LinearLayout and to
 * each of its 31 named child views. Callers either inflate through one of the two inflate methods,
 * which create the view tree and pass it to bind, or call bind on a tree they already have. bind
 * looks every child up by id in a fixed order and stops at the first one that is absent, throwing
 * with that view's resource name. A binding therefore only comes out of bind when every view was
 * found. All fields are final and set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.account_fragment: the my-account screen with its settings rows.
 */
public final class AccountFragmentBinding {
   /**
    * The layout's outermost view, the same object bind received; bind casts it to LinearLayout, so
    * the layout's top element must be one.
    */
   @NonNull
   public final LinearLayout root;

   /**
    * Declared only as View, so the lookup accepts whatever widget type the layout uses under this
    * id.
    */
   @NonNull
   public final View topBar;

   /**
    * A CircleImageView from the circleimageview library. The element with this id must be that
    * class or a subclass, since the found view is assigned to this type.
    */
   @NonNull
   public final CircleImageView profileImage;

   @NonNull
   public final TextView nameText;

   @NonNull
   public final TextView accountNoText;

   @NonNull
   public final LinearLayout asOfLayout;

   @NonNull
   public final TextView asOfText;

   @NonNull
   public final LinearLayout approvalRow;

   @NonNull
   public final TextView statusText;

   @NonNull
   public final LinearLayout receiveQrRow;

   /**
    * A platform Switch, so the layout element under this id must be of that class.
    */
   @NonNull
   public final Switch scanToPayAbroadSwitch;

   /**
    * Like every field here, this is only a reference: the class sets no listeners, text or
    * visibility on any view.
    */
   @NonNull
   public final LinearLayout headerRow1;

   @NonNull
   public final ImageView arrowIcon1;

   @NonNull
   public final LinearLayout contentLayout1;

   @NonNull
   public final LinearLayout accountLimitsRow;

   @NonNull
   public final LinearLayout changePasswordRow;

   @NonNull
   public final LinearLayout passwordRow;

   @NonNull
   public final LinearLayout changeEmailRow;

   @NonNull
   public final LinearLayout changeMobileRow;

   @NonNull
   public final LinearLayout personalDetailsRow;

   @NonNull
   public final LinearLayout biometricsSettingsRow;

   @NonNull
   public final LinearLayout marketingNotificationsRow;

   @NonNull
   public final LinearLayout referralCodeRow;

   @NonNull
   public final LinearLayout cardConversionRow;

   @NonNull
   public final LinearLayout manageStudentQrRow;

   @NonNull
   public final LinearLayout headerRow2;

   @NonNull
   public final ImageView arrowIcon2;

   @NonNull
   public final LinearLayout contentLayout2;

   @NonNull
   public final LinearLayout helpCenterRow;

   @NonNull
   public final LinearLayout webPageRow;

   @NonNull
   public final LinearLayout aboutRow;

   @NonNull
   public final LinearLayout logOutRow;

   /**
    * Stores the references as given without checking them. Only bind guarantees that each one is
    * non-null, so a direct caller must supply the root and all 31 children itself.
    */
   public AccountFragmentBinding(@NonNull LinearLayout root, @NonNull View topBar, @NonNull CircleImageView profileImage, @NonNull TextView nameText, @NonNull TextView accountNoText, @NonNull LinearLayout asOfLayout, @NonNull TextView asOfText, @NonNull LinearLayout approvalRow, @NonNull TextView statusText, @NonNull LinearLayout receiveQrRow, @NonNull Switch scanToPayAbroadSwitch, @NonNull LinearLayout headerRow1, @NonNull ImageView arrowIcon1, @NonNull LinearLayout contentLayout1, @NonNull LinearLayout accountLimitsRow, @NonNull LinearLayout changePasswordRow, @NonNull LinearLayout passwordRow, @NonNull LinearLayout changeEmailRow, @NonNull LinearLayout changeMobileRow, @NonNull LinearLayout personalDetailsRow, @NonNull LinearLayout biometricsSettingsRow, @NonNull LinearLayout marketingNotificationsRow, @NonNull LinearLayout referralCodeRow, @NonNull LinearLayout cardConversionRow, @NonNull LinearLayout manageStudentQrRow, @NonNull LinearLayout headerRow2, @NonNull ImageView arrowIcon2, @NonNull LinearLayout contentLayout2, @NonNull LinearLayout helpCenterRow, @NonNull LinearLayout webPageRow, @NonNull LinearLayout aboutRow, @NonNull LinearLayout logOutRow) {
     this.root = root;
     this.topBar = topBar;
     this.profileImage = profileImage;
     this.nameText = nameText;
     this.accountNoText = accountNoText;
     this.asOfLayout = asOfLayout;
     this.asOfText = asOfText;
     this.approvalRow = approvalRow;
     this.statusText = statusText;
     this.receiveQrRow = receiveQrRow;
     this.scanToPayAbroadSwitch = scanToPayAbroadSwitch;
     this.headerRow1 = headerRow1;
     this.arrowIcon1 = arrowIcon1;
     this.contentLayout1 = contentLayout1;
     this.accountLimitsRow = accountLimitsRow;
     this.changePasswordRow = changePasswordRow;
     this.passwordRow = passwordRow;
     this.changeEmailRow = changeEmailRow;
     this.changeMobileRow = changeMobileRow;
     this.personalDetailsRow = personalDetailsRow;
     this.biometricsSettingsRow = biometricsSettingsRow;
     this.marketingNotificationsRow = marketingNotificationsRow;
     this.referralCodeRow = referralCodeRow;
     this.cardConversionRow = cardConversionRow;
     this.manageStudentQrRow = manageStudentQrRow;
     this.headerRow2 = headerRow2;
     this.arrowIcon2 = arrowIcon2;
     this.contentLayout2 = contentLayout2;
     this.helpCenterRow = helpCenterRow;
     this.webPageRow = webPageRow;
     this.aboutRow = aboutRow;
     this.logOutRow = logOutRow;
   }

   /**
    * Returns the view that was passed to bind, the top of the tree that holds every other field.
    */
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   /**
    * Creates the tree with no parent and leaves it unattached, so the inflater ignores the root's
    * layout_ attributes from XML.
    */
   @NonNull
   public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflates with attachToRoot false even when attaching, then adds the root by hand. Passing
     // the parent still lets the inflater build layout params of the parent's type. A null parent
     // with attachToParent true fails at addView.
     View root = inflater.inflate(Layouts.account_fragment, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Each lookup first stores its id in id and then searches. On a null result the break leaves
    * the labeled block with id still naming the absent view, and the code after the block turns it
    * into a resource name for the exception. Example: if asOfText is missing, topBar through
    * asOfLayout are found, id holds ViewIds.asOfText, and the message ends with that id's resource
    * name.
    */
   @NonNull
   public static AccountFragmentBinding bind(@NonNull View rootView) {
     // Declared outside the labeled block so that its last value survives the break.
     int id;
     missingId: {
       // The order of these checks decides which missing view is reported when several are absent:
       // only the first in this sequence is named.
       id = ViewIds.topBar;
       View topBar = ViewBindings.findChildViewById(rootView, id);
       if (topBar == null) {
         break missingId;
       }

       id = ViewIds.profileImage;
       // findChildViewById is generic, so its result is cast to the variable's type. A view of
       // another class under this id throws ClassCastException here instead of the missing-view
       // exception.
       CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
       if (profileImage == null) {
         break missingId;
       }

       id = ViewIds.nameText;
       TextView nameText = ViewBindings.findChildViewById(rootView, id);
       if (nameText == null) {
         break missingId;
       }

       id = ViewIds.accountNoText;
       TextView accountNoText = ViewBindings.findChildViewById(rootView, id);
       if (accountNoText == null) {
         break missingId;
       }

       id = ViewIds.asOfLayout;
       LinearLayout asOfLayout = ViewBindings.findChildViewById(rootView, id);
       if (asOfLayout == null) {
         break missingId;
       }

       id = ViewIds.asOfText;
       TextView asOfText = ViewBindings.findChildViewById(rootView, id);
       if (asOfText == null) {
         break missingId;
       }

       id = ViewIds.approvalRow;
       LinearLayout approvalRow = ViewBindings.findChildViewById(rootView, id);
       if (approvalRow == null) {
         break missingId;
       }

       id = ViewIds.statusText;
       TextView statusText = ViewBindings.findChildViewById(rootView, id);
       if (statusText == null) {
         break missingId;
       }

       id = ViewIds.receiveQrRow;
       LinearLayout receiveQrRow = ViewBindings.findChildViewById(rootView, id);
       if (receiveQrRow == null) {
         break missingId;
       }

       id = ViewIds.scanToPayAbroadSwitch;
       Switch scanToPayAbroadSwitch = ViewBindings.findChildViewById(rootView, id);
       if (scanToPayAbroadSwitch == null) {
         break missingId;
       }

       // headerRow1 to contentLayout1 and headerRow2 to contentLayout2 are looked up exactly like
       // the other children; the digits are only part of their ids.
       id = ViewIds.headerRow1;
       LinearLayout headerRow1 = ViewBindings.findChildViewById(rootView, id);
       if (headerRow1 == null) {
         break missingId;
       }

       id = ViewIds.arrowIcon1;
       ImageView arrowIcon1 = ViewBindings.findChildViewById(rootView, id);
       if (arrowIcon1 == null) {
         break missingId;
       }

       id = ViewIds.contentLayout1;
       LinearLayout contentLayout1 = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout1 == null) {
         break missingId;
       }

       id = ViewIds.accountLimitsRow;
       LinearLayout accountLimitsRow = ViewBindings.findChildViewById(rootView, id);
       if (accountLimitsRow == null) {
         break missingId;
       }

       id = ViewIds.changePasswordRow;
       LinearLayout changePasswordRow = ViewBindings.findChildViewById(rootView, id);
       if (changePasswordRow == null) {
         break missingId;
       }

       id = ViewIds.passwordRow;
       LinearLayout passwordRow = ViewBindings.findChildViewById(rootView, id);
       if (passwordRow == null) {
         break missingId;
       }

       id = ViewIds.changeEmailRow;
       LinearLayout changeEmailRow = ViewBindings.findChildViewById(rootView, id);
       if (changeEmailRow == null) {
         break missingId;
       }

       id = ViewIds.changeMobileRow;
       LinearLayout changeMobileRow = ViewBindings.findChildViewById(rootView, id);
       if (changeMobileRow == null) {
         break missingId;
       }

       id = ViewIds.personalDetailsRow;
       LinearLayout personalDetailsRow = ViewBindings.findChildViewById(rootView, id);
       if (personalDetailsRow == null) {
         break missingId;
       }

       id = ViewIds.biometricsSettingsRow;
       LinearLayout biometricsSettingsRow = ViewBindings.findChildViewById(rootView, id);
       if (biometricsSettingsRow == null) {
         break missingId;
       }

       id = ViewIds.marketingNotificationsRow;
       LinearLayout marketingNotificationsRow = ViewBindings.findChildViewById(rootView, id);
       if (marketingNotificationsRow == null) {
         break missingId;
       }

       id = ViewIds.referralCodeRow;
       LinearLayout referralCodeRow = ViewBindings.findChildViewById(rootView, id);
       if (referralCodeRow == null) {
         break missingId;
       }

       id = ViewIds.cardConversionRow;
       LinearLayout cardConversionRow = ViewBindings.findChildViewById(rootView, id);
       if (cardConversionRow == null) {
         break missingId;
       }

       id = ViewIds.manageStudentQrRow;
       LinearLayout manageStudentQrRow = ViewBindings.findChildViewById(rootView, id);
       if (manageStudentQrRow == null) {
         break missingId;
       }

       id = ViewIds.headerRow2;
       LinearLayout headerRow2 = ViewBindings.findChildViewById(rootView, id);
       if (headerRow2 == null) {
         break missingId;
       }

       id = ViewIds.arrowIcon2;
       ImageView arrowIcon2 = ViewBindings.findChildViewById(rootView, id);
       if (arrowIcon2 == null) {
         break missingId;
       }

       id = ViewIds.contentLayout2;
       LinearLayout contentLayout2 = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout2 == null) {
         break missingId;
       }

       id = ViewIds.helpCenterRow;
       LinearLayout helpCenterRow = ViewBindings.findChildViewById(rootView, id);
       if (helpCenterRow == null) {
         break missingId;
       }

       id = ViewIds.webPageRow;
       LinearLayout webPageRow = ViewBindings.findChildViewById(rootView, id);
       if (webPageRow == null) {
         break missingId;
       }

       id = ViewIds.aboutRow;
       LinearLayout aboutRow = ViewBindings.findChildViewById(rootView, id);
       if (aboutRow == null) {
         break missingId;
       }

       // The last check: reaching the constructor call below means all 31 children were found.
       id = ViewIds.logOutRow;
       LinearLayout logOutRow = ViewBindings.findChildViewById(rootView, id);
       if (logOutRow == null) {
         break missingId;
       }

       // The root is not looked up by id but cast, so bind on a tree whose top view is not a
       // LinearLayout throws ClassCastException.
       return new AccountFragmentBinding((LinearLayout) rootView, topBar, profileImage, nameText, accountNoText, asOfLayout, asOfText, approvalRow, statusText, receiveQrRow, scanToPayAbroadSwitch, headerRow1, arrowIcon1, contentLayout1, accountLimitsRow, changePasswordRow, passwordRow, changeEmailRow, changeMobileRow, personalDetailsRow, biometricsSettingsRow, marketingNotificationsRow, referralCodeRow, cardConversionRow, manageStudentQrRow, headerRow2, arrowIcon2, contentLayout2, helpCenterRow, webPageRow, aboutRow, logOutRow);
     }
     // Reached only through a break. getResourceName gives the package-qualified name of the
     // missing id for the message.
     String missingId = rootView.getResources().getResourceName(id);
     // A missing view shows up as a NullPointerException thrown here, never as a null field in a
     // returned binding.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
