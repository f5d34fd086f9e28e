/*
 * Builds or wraps the scanner screen's view tree and exposes the root plus nineteen child views as
 * public final fields, so callers reach them without their own lookups. Both inflate overloads
 * create the tree unattached, optionally append it to a parent, and then hand it to bind, which is
 * the single place children are resolved. bind checks every required id in a fixed order and
 * throws on the first absent one, so a binding that is returned never holds a null field. An
 * instance keeps no other state, and each inflate or bind call yields a new object over the views
 * it was given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.BarcodeGraphic;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.CameraSourcePreview;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.GraphicOverlay;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_scan_barcode: the camera scanner and the scan-to-pay panel.
 */
public final class ActivityScanBarcodeBinding {
   @NonNull
   public final FrameLayout root;

   @NonNull
   public final CameraSourcePreview cameraPreview;

   @NonNull
   public final GraphicOverlay<BarcodeGraphic> graphicOverlay;

   @NonNull
   public final View statusBarView;

   @NonNull
   public final RelativeLayout topPanel;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final Button helpButton;

   @NonNull
   public final Button galleryButton;

   @NonNull
   public final LinearLayout transferPanel;

   @NonNull
   public final ConstraintLayout constraintPanel;

   @NonNull
   public final LinearLayout touchPanel;

   @NonNull
   public final LinearLayout slidePanel;

   @NonNull
   public final View scanOverlay;

   @NonNull
   public final TextView balanceText;

   @NonNull
   public final ImageView qrImageView;

   @NonNull
   public final ImageView logoImageView;

   @NonNull
   public final CardView generateQrCard;

   @NonNull
   public final CardView payCard;

   @NonNull
   public final FrameLayout logoContainer;

   @NonNull
   public final RecyclerView recyclerView;

   public ActivityScanBarcodeBinding(@NonNull FrameLayout root, @NonNull CameraSourcePreview cameraPreview, @NonNull GraphicOverlay<BarcodeGraphic> graphicOverlay, @NonNull View statusBarView, @NonNull RelativeLayout topPanel, @NonNull Toolbar toolbar, @NonNull Button helpButton, @NonNull Button galleryButton, @NonNull LinearLayout transferPanel, @NonNull ConstraintLayout constraintPanel, @NonNull LinearLayout touchPanel, @NonNull LinearLayout slidePanel, @NonNull View scanOverlay, @NonNull TextView balanceText, @NonNull ImageView qrImageView, @NonNull ImageView logoImageView, @NonNull CardView generateQrCard, @NonNull CardView payCard, @NonNull FrameLayout logoContainer, @NonNull RecyclerView recyclerView) {
     this.root = root;
     this.cameraPreview = cameraPreview;
     this.graphicOverlay = graphicOverlay;
     this.statusBarView = statusBarView;
     this.topPanel = topPanel;
     this.toolbar = toolbar;
     this.helpButton = helpButton;
     this.galleryButton = galleryButton;
     this.transferPanel = transferPanel;
     this.constraintPanel = constraintPanel;
     this.touchPanel = touchPanel;
     this.slidePanel = slidePanel;
     this.scanOverlay = scanOverlay;
     this.balanceText = balanceText;
     this.qrImageView = qrImageView;
     this.logoImageView = logoImageView;
     this.generateQrCard = generateQrCard;
     this.payCard = payCard;
     this.logoContainer = logoContainer;
     this.recyclerView = recyclerView;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityScanBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent is supplied, so the inflater has no parent from which to build layout params for
     // the root, and the root comes back detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityScanBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Passing parent with attachToRoot false lets the inflater use parent to generate the root's
     // layout params without adding it; attaching is done by hand below, so the view is added at
     // most once.
     View root = inflater.inflate(Layouts.activity_scan_barcode, parent, false);
     if (attachToParent) {
       // With attachToParent true, parent must be non-null here; the root is appended as the
       // parent's last child.
       parent.addView(root);
     }
     // bind runs after any attaching, so it searches the same tree whether or not the root now has
     // a parent.
     return bind(root);
   }

   @NonNull
   public static ActivityScanBarcodeBinding bind(@NonNull View rootView) {
     int id;
     // Every failed lookup breaks out of this labeled block with id still holding the id just
     // tried, which lets the code after the block name that view; a complete set returns from
     // inside and never reaches the throw.
     missingId: {
       id = ViewIds.cameraPreview;
       // findChildViewById yields null when no view with this id lies under rootView; a view that
       // has the id but a different class fails the assignment's cast with ClassCastException
       // instead of reaching the null check.
       CameraSourcePreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
       if (cameraPreview == null) {
         break missingId;
       }

       id = ViewIds.graphicOverlay;
       GraphicOverlay<BarcodeGraphic> graphicOverlay = ViewBindings.findChildViewById(rootView, id);
       if (graphicOverlay == null) {
         break missingId;
       }

       id = ViewIds.statusBarView;
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.topPanel;
       RelativeLayout topPanel = ViewBindings.findChildViewById(rootView, id);
       if (topPanel == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.helpButton;
       Button helpButton = ViewBindings.findChildViewById(rootView, id);
       if (helpButton == null) {
         break missingId;
       }

       id = ViewIds.galleryButton;
       Button galleryButton = ViewBindings.findChildViewById(rootView, id);
       if (galleryButton == null) {
         break missingId;
       }

       id = ViewIds.transferPanel;
       LinearLayout transferPanel = ViewBindings.findChildViewById(rootView, id);
       if (transferPanel == null) {
         break missingId;
       }

       id = ViewIds.constraintPanel;
       ConstraintLayout constraintPanel = ViewBindings.findChildViewById(rootView, id);
       if (constraintPanel == null) {
         break missingId;
       }

       id = ViewIds.touchPanel;
       LinearLayout touchPanel = ViewBindings.findChildViewById(rootView, id);
       if (touchPanel == null) {
         break missingId;
       }

       id = ViewIds.slidePanel;
       LinearLayout slidePanel = ViewBindings.findChildViewById(rootView, id);
       if (slidePanel == null) {
         break missingId;
       }

       id = ViewIds.scanOverlay;
       View scanOverlay = ViewBindings.findChildViewById(rootView, id);
       if (scanOverlay == null) {
         break missingId;
       }

       id = ViewIds.balanceText;
       TextView balanceText = ViewBindings.findChildViewById(rootView, id);
       if (balanceText == null) {
         break missingId;
       }

       id = ViewIds.qrImageView;
       ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
       if (qrImageView == null) {
         break missingId;
       }

       id = ViewIds.logoImageView;
       ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
       if (logoImageView == null) {
         break missingId;
       }

       id = ViewIds.generateQrCard;
       CardView generateQrCard = ViewBindings.findChildViewById(rootView, id);
       if (generateQrCard == null) {
         break missingId;
       }

       id = ViewIds.payCard;
       CardView payCard = ViewBindings.findChildViewById(rootView, id);
       if (payCard == null) {
         break missingId;
       }

       id = ViewIds.logoContainer;
       FrameLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
       if (logoContainer == null) {
         break missingId;
       }

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       // Every child has been found by this point; the root is cast to FrameLayout last, so a root
       // of another class throws ClassCastException here rather than the missing-view exception.
       return new ActivityScanBarcodeBinding((FrameLayout) rootView, cameraPreview, graphicOverlay, statusBarView, topPanel, toolbar, helpButton, galleryButton, transferPanel, constraintPanel, touchPanel, slidePanel, scanOverlay, balanceText, qrImageView, logoImageView, generateQrCard, payCard, logoContainer, recyclerView);
     }
     // Example: if the layout lacks toolbar, the four earlier lookups pass, id is ViewIds.toolbar
     // when the block exits, and getResourceName turns it into its package:type/entry name for the
     // message.
     String missingId = rootView.getResources().getResourceName(id);
     // When several views are missing, the lookup order above decides that only the first one
     // tried is reported.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
