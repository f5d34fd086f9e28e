/*
 * Inflates or wraps the selfie step: a ScrollView holding the photo preview, a placeholder block,
 * a take-selfie button and a next button. bind checks those four children in order and builds the
 * holder only when all are found. Otherwise it throws, naming the first missing one. Both inflate
 * overloads end in bind, so they share that check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.selfie: the selfie step of the document upload.
 */
public final class SelfieBinding {
   /**
    * bind fills this by casting rootView, so the layout's top element must be a ScrollView.
    */
   @NonNull
   public final ScrollView root;

   @NonNull
   public final ImageView selfiePhotoImageView;

   @NonNull
   public final LinearLayout placeHolderLayout;

   @NonNull
   public final Button takeSelfieButton;

   @NonNull
   public final Button nextButton;

   public SelfieBinding(@NonNull ScrollView root, @NonNull ImageView selfiePhotoImageView, @NonNull LinearLayout placeHolderLayout, @NonNull Button takeSelfieButton, @NonNull Button nextButton) {
     this.root = root;
     this.selfiePhotoImageView = selfiePhotoImageView;
     this.placeHolderLayout = placeHolderLayout;
     this.takeSelfieButton = takeSelfieButton;
     this.nextButton = nextButton;
   }

   @NonNull
   public ScrollView getRoot() {
     return root;
   }

   @NonNull
   public static SelfieBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SelfieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater never attaches the root, so the ScrollView itself is returned for bind.
     View root = inflater.inflate(Layouts.selfie, parent, false);
     // Attaching with a null parent fails at addView.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SelfieBinding bind(@NonNull View rootView) {
     int id;
     // If only nextButton is missing, the block exits after three successful lookups with id equal
     // to ViewIds.nextButton.
     missingId: {
       id = ViewIds.selfiePhotoImageView;
       ImageView selfiePhotoImageView = ViewBindings.findChildViewById(rootView, id);
       if (selfiePhotoImageView == null) {
         break missingId;
       }

       id = ViewIds.placeHolderLayout;
       LinearLayout placeHolderLayout = ViewBindings.findChildViewById(rootView, id);
       if (placeHolderLayout == null) {
         break missingId;
       }

       id = ViewIds.takeSelfieButton;
       Button takeSelfieButton = ViewBindings.findChildViewById(rootView, id);
       if (takeSelfieButton == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       return new SelfieBinding((ScrollView) rootView, selfiePhotoImageView, placeHolderLayout, takeSelfieButton, nextButton);
     }
     // The exception names the resource that the failed lookup left in id.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
