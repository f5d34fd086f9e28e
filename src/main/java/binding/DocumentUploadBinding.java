/*
 * Binds the document-upload screen. A FrameLayout root holds an inner LinearLayout together with
 * the toolbar, the step indicator container, the label, the help view, the bottom bar and the
 * loading view. inflate creates the tree from the layout and passes it to bind; bind looks up
 * seven children by id, in order. It throws, naming the first missing id, before any binding is
 * built. The inner LinearLayout is a child found by its own id, and it is not the same view as the
 * FrameLayout root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.document_upload: step indicators, step label with help, the container the
 * step fragments go in (AppIds.fragmentContainer) and the loading overlay.
 */
public final class DocumentUploadBinding {
   /**
    * The FrameLayout passed to bind, returned by getRoot.
    */
   @NonNull
   public final FrameLayout root;

   /**
    * A child found under ViewIds.rootView, distinct from root. bind has to name its local copy
    * rootView_ because its parameter is already called rootView.
    */
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout indicatorContainer;

   @NonNull
   public final TextView labelText;

   /**
    * Held as a plain View, so any view type under this id satisfies the lookup.
    */
   @NonNull
   public final View helpButton;

   @NonNull
   public final LinearLayout bottomBar;

   /**
    * Also a plain View, so the lookup accepts whatever view type the layout uses for it.
    */
   @NonNull
   public final View loadingView;

   /**
    * Performs no checks of its own; bind calls it only after every lookup has succeeded.
    */
   public DocumentUploadBinding(@NonNull FrameLayout root, @NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout indicatorContainer, @NonNull TextView labelText, @NonNull View helpButton, @NonNull LinearLayout bottomBar, @NonNull View loadingView) {
     this.root = root;
     this.rootView = rootView;
     this.toolbar = toolbar;
     this.indicatorContainer = indicatorContainer;
     this.labelText = labelText;
     this.helpButton = helpButton;
     this.bottomBar = bottomBar;
     this.loadingView = loadingView;
   }

   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   @NonNull
   public static DocumentUploadBinding inflate(@NonNull LayoutInflater inflater) {
     // Builds a detached tree with no parent.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DocumentUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Keeps attachToRoot false so that the FrameLayout root is what bind receives; attachToParent
     // true needs a non-null parent for addView.
     View root = inflater.inflate(Layouts.document_upload, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DocumentUploadBinding bind(@NonNull View rootView) {
     // Updated before each lookup so that on failure it names the view that was not found.
     int id;
     missingId: {
       id = ViewIds.rootView;
       // This lookup searches beneath the root, so the FrameLayout passed in can never satisfy it;
       // a child with this id must exist.
       LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
       if (rootView_ == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.indicatorContainer;
       LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
       if (indicatorContainer == null) {
         break missingId;
       }

       id = ViewIds.labelText;
       TextView labelText = ViewBindings.findChildViewById(rootView, id);
       if (labelText == null) {
         break missingId;
       }

       id = ViewIds.helpButton;
       View helpButton = ViewBindings.findChildViewById(rootView, id);
       if (helpButton == null) {
         break missingId;
       }

       id = ViewIds.bottomBar;
       LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
       if (bottomBar == null) {
         break missingId;
       }

       id = ViewIds.loadingView;
       View loadingView = ViewBindings.findChildViewById(rootView, id);
       if (loadingView == null) {
         break missingId;
       }

       // The cast requires a FrameLayout root; a LinearLayout root, for example, would throw
       // ClassCastException here.
       return new DocumentUploadBinding((FrameLayout) rootView, rootView_, toolbar, indicatorContainer, labelText, helpButton, bottomBar, loadingView);
     }
     // If helpButton is missing, for example, id is ViewIds.helpButton, the bottomBar and
     // loadingView lookups are skipped, and the message names helpButton.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
