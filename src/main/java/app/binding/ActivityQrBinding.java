/*
 * Gives typed access to the QR image scan layout: an app bar, a toolbar, a card, an image preview
 * and two overlay views under a LinearLayout root. inflate builds Layouts.activity_qr and hands it
 * to bind. bind resolves the six children in order and throws with the name of the first missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_qr: picking an image and scanning it for QR codes.
 */
public final class ActivityQrBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * A plain AppBarLayout here, unlike layouts that wrap the app bar in AppBarToolbarBinding; the
    * toolbar inside it is bound separately by its own id.
    */
   @NonNull
   public final AppBarLayout appBarLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final CardView pickImageCard;

   @NonNull
   public final ImageView imagePreview;

   /**
    * Typed as View, so any widget class under this id satisfies bind as long as the id exists; the
    * same holds for resultOverlay.
    */
   @NonNull
   public final View scanLine;

   @NonNull
   public final View resultOverlay;

   public ActivityQrBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar, @NonNull CardView pickImageCard, @NonNull ImageView imagePreview, @NonNull View scanLine, @NonNull View resultOverlay) {
     this.root = root;
     this.appBarLayout = appBarLayout;
     this.toolbar = toolbar;
     this.pickImageCard = pickImageCard;
     this.imagePreview = imagePreview;
     this.scanLine = scanLine;
     this.resultOverlay = resultOverlay;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent only supplies layout params; a null parent with attachToParent true makes
     // addView throw.
     View root = inflater.inflate(Layouts.activity_qr, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityQrBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = ViewIds.appBarLayout;
       // Each lookup searches the subtrees of root's children, so toolbar is found even when it
       // sits inside appBarLayout.
       AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
       if (appBarLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.pickImageCard;
       CardView pickImageCard = ViewBindings.findChildViewById(rootView, id);
       if (pickImageCard == null) {
         break missingId;
       }

       id = ViewIds.imagePreview;
       ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
       if (imagePreview == null) {
         break missingId;
       }

       id = ViewIds.scanLine;
       View scanLine = ViewBindings.findChildViewById(rootView, id);
       if (scanLine == null) {
         break missingId;
       }

       id = ViewIds.resultOverlay;
       View resultOverlay = ViewBindings.findChildViewById(rootView, id);
       if (resultOverlay == null) {
         break missingId;
       }

       // Throws ClassCastException when the layout's root is not a LinearLayout.
       return new ActivityQrBinding((LinearLayout) rootView, appBarLayout, toolbar, pickImageCard, imagePreview, scanLine, resultOverlay);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
