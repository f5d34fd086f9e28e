/*
 * Binds Layouts.activityApplyForAubCardSteps6 to typed fields: a toolbar, text views, four check
 * boxes and a next button. inflate builds the tree and forwards its root to bind. bind resolves
 * twelve child views in order, throws a NullPointerException naming the first absent id, and
 * otherwise builds the instance. The root is stored twice, as root and as rootView, because the
 * constructor receives the same LinearLayout for both.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activityApplyForAubCardSteps6.
 */
public final class ActivityApplyForAubCardSteps6Binding {
   /**
    * Returned by getRoot; it is the same object as rootView.
    */
   @NonNull
   public final LinearLayout root;

   /**
    * Not looked up by id: bind passes the root view itself here, so comparing it with root by
    * reference gives true.
    */
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView messageText;

   @NonNull
   public final CheckBox yesCheckBox;

   @NonNull
   public final CheckBox acknowledgementCheckBox;

   @NonNull
   public final TextView detailText;

   @NonNull
   public final CheckBox dataPrivacyCheckBox;

   @NonNull
   public final TextView privacyPolicyText;

   @NonNull
   public final CheckBox termsCheckBox;

   @NonNull
   public final TextView termsText;

   @NonNull
   public final TextView extraText;

   @NonNull
   public final Button nextButton;

   /**
    * Keeps references without checks; callers other than bind must pass the same LinearLayout
    * twice to match what bind produces.
    */
   public ActivityApplyForAubCardSteps6Binding(@NonNull LinearLayout root, @NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView messageText, @NonNull CheckBox yesCheckBox, @NonNull CheckBox acknowledgementCheckBox, @NonNull TextView detailText, @NonNull CheckBox dataPrivacyCheckBox, @NonNull TextView privacyPolicyText, @NonNull CheckBox termsCheckBox, @NonNull TextView termsText, @NonNull TextView extraText, @NonNull Button nextButton) {
     this.root = root;
     this.rootView = rootView;
     this.toolbar = toolbar;
     this.titleText = titleText;
     this.messageText = messageText;
     this.yesCheckBox = yesCheckBox;
     this.acknowledgementCheckBox = acknowledgementCheckBox;
     this.detailText = detailText;
     this.dataPrivacyCheckBox = dataPrivacyCheckBox;
     this.privacyPolicyText = privacyPolicyText;
     this.termsCheckBox = termsCheckBox;
     this.termsText = termsText;
     this.extraText = extraText;
     this.nextButton = nextButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityApplyForAubCardSteps6Binding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * The inflater never attaches, so the value returned is always the layout's own root; a true
    * attachToParent with null parent fails at addView.
    */
   @NonNull
   public static ActivityApplyForAubCardSteps6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Passing parent lets the root's layout params be built for that parent even though it is not
     // attached here.
     View root = inflater.inflate(Layouts.activityApplyForAubCardSteps6, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     // bind runs after any addView, so a failed lookup leaves the tree already attached to parent.
     return bind(root);
   }

   /**
    * Needs a LinearLayout root containing all twelve ids; a missing id throws
    * NullPointerException, a wrong class throws ClassCastException.
    */
   @NonNull
   public static ActivityApplyForAubCardSteps6Binding bind(@NonNull View rootView) {
     int id;
     // Every failed check jumps past the return to the throw; id still holds the value being
     // searched when the jump happens.
     missingId: {
       id = ViewIds.toolbar;
       // If both toolbar and nextButton are missing, only toolbar is reported, because lookups run
       // top to bottom.
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ViewIds.messageText;
       TextView messageText = ViewBindings.findChildViewById(rootView, id);
       if (messageText == null) {
         break missingId;
       }

       id = ViewIds.yesCheckBox;
       CheckBox yesCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (yesCheckBox == null) {
         break missingId;
       }

       id = ViewIds.acknowledgementCheckBox;
       CheckBox acknowledgementCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (acknowledgementCheckBox == null) {
         break missingId;
       }

       id = ViewIds.detailText;
       TextView detailText = ViewBindings.findChildViewById(rootView, id);
       if (detailText == null) {
         break missingId;
       }

       id = ViewIds.dataPrivacyCheckBox;
       CheckBox dataPrivacyCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (dataPrivacyCheckBox == null) {
         break missingId;
       }

       id = ViewIds.privacyPolicyText;
       TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
       if (privacyPolicyText == null) {
         break missingId;
       }

       id = ViewIds.termsCheckBox;
       CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
       if (termsCheckBox == null) {
         break missingId;
       }

       id = ViewIds.termsText;
       TextView termsText = ViewBindings.findChildViewById(rootView, id);
       if (termsText == null) {
         break missingId;
       }

       id = ViewIds.extraText;
       TextView extraText = ViewBindings.findChildViewById(rootView, id);
       if (extraText == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       // rootView is cast twice, once for root and once for the rootView field, so both fields
       // share one object.
       return new ActivityApplyForAubCardSteps6Binding((LinearLayout) rootView, (LinearLayout) rootView, toolbar, titleText, messageText, yesCheckBox, acknowledgementCheckBox, detailText, dataPrivacyCheckBox, privacyPolicyText, termsCheckBox, termsText, extraText, nextButton);
     }
     // The last id assigned before the break is turned into its resource name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
