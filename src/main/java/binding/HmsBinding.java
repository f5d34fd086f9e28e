/*
 * Binds the Layouts.hms screen: a toolbar, an ImageButton and a Button under a LinearLayout root.
 * inflate creates the tree and hands it to bind. bind looks up the three children in order, stops
 * at the first id that is absent, and throws an exception naming it. A returned binding therefore
 * always has all three views set.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.hms: the merchant locator on the Huawei map (MerchantLocatorActivity).
 */
public final class HmsBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Toolbar toolbar;

   /**
    * Must be an ImageButton; bind throws ClassCastException if the view under this id is of
    * another type.
    */
   @NonNull
   public final ImageButton myLocationButton;

   @NonNull
   public final Button chooseMerchantButton;

   /**
    * Only copies references; bind guarantees they are non-null.
    */
   public HmsBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull ImageButton myLocationButton, @NonNull Button chooseMerchantButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.myLocationButton = myLocationButton;
     this.chooseMerchantButton = chooseMerchantButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static HmsBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the tree stays detached and the root's layout attributes are not resolved
     // against a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static HmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflates without attaching so that the returned view is the layout root and not the parent;
     // attachToParent true requires a non-null parent.
     View root = inflater.inflate(Layouts.hms, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static HmsBinding bind(@NonNull View rootView) {
     // Holds the id of the lookup in progress so that the throw below names the view that was
     // absent.
     int id;
     missingId: {
       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.myLocationButton;
       ImageButton myLocationButton = ViewBindings.findChildViewById(rootView, id);
       if (myLocationButton == null) {
         break missingId;
       }

       id = ViewIds.chooseMerchantButton;
       Button chooseMerchantButton = ViewBindings.findChildViewById(rootView, id);
       if (chooseMerchantButton == null) {
         break missingId;
       }

       // The root must be a LinearLayout, or this cast throws ClassCastException.
       return new HmsBinding((LinearLayout) rootView, toolbar, myLocationButton, chooseMerchantButton);
     }
     // If only chooseMerchantButton is missing, id equals ViewIds.chooseMerchantButton when
     // control reaches here, and its resource name ends the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
