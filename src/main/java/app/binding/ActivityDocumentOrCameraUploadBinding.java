/*
 * Wraps the document upload screen, exposing for each of two slots, main and sub, a title, a tap
 * target, a photo view, a placeholder with logo and a PDF row with its text. inflate builds the
 * tree from Layouts.activity_document_or_camera_upload and hands it to bind, which resolves all
 * nineteen children by id in a fixed order and throws naming the first one missing. Every sub-slot
 * view is required just like the main slot, so a screen that shows only one document still needs
 * the whole sub slot in the layout, hidden rather than removed. The binding only carries
 * references; choosing which of photo, placeholder or PDF row is visible is done by the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_document_or_camera_upload: one or two document slots (front and
 * back), each showing a photo, a PDF name or a placeholder.
 */
public final class ActivityDocumentOrCameraUploadBinding {
   /**
    * Root of the inflated tree; bind casts the view it receives to LinearLayout, so the layout's
    * root element must be one.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout headerLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleTextView;

   /**
    * Fields from mainDocumentTitleTextView to pdfMainTextView belong to the main slot; each has a
    * matching sub-slot field further down, so a change to one slot usually needs the same change
    * to the other.
    */
   @NonNull
   public final TextView mainDocumentTitleTextView;

   @NonNull
   public final RelativeLayout addMainDocumentLayout;

   @NonNull
   public final ImageView mainDocumentImageView;

   @NonNull
   public final LinearLayout mainDocumentPlaceholderLayout;

   @NonNull
   public final ImageView mainDocumentLogoImageView;

   @NonNull
   public final LinearLayout pdfMainLayout;

   @NonNull
   public final TextView pdfMainTextView;

   /**
    * Container of the whole sub slot; it is a required view, which lets a caller hide or show the
    * second document as one unit.
    */
   @NonNull
   public final LinearLayout subDocumentLayout;

   @NonNull
   public final TextView subDocumentTitleTextView;

   @NonNull
   public final RelativeLayout addSubDocumentLayout;

   @NonNull
   public final ImageView subDocumentImageView;

   @NonNull
   public final LinearLayout subDocumentPlaceholderLayout;

   @NonNull
   public final ImageView subDocumentLogoImageView;

   @NonNull
   public final LinearLayout pdfSubLayout;

   @NonNull
   public final TextView pdfSubTextView;

   @NonNull
   public final Button nextButton;

   /**
    * Stores all twenty references as passed, with no null or type checks; bind is the path that
    * guarantees both.
    */
   public ActivityDocumentOrCameraUploadBinding(@NonNull LinearLayout root, @NonNull LinearLayout headerLayout, @NonNull Toolbar toolbar, @NonNull TextView titleTextView, @NonNull TextView mainDocumentTitleTextView, @NonNull RelativeLayout addMainDocumentLayout, @NonNull ImageView mainDocumentImageView, @NonNull LinearLayout mainDocumentPlaceholderLayout, @NonNull ImageView mainDocumentLogoImageView, @NonNull LinearLayout pdfMainLayout, @NonNull TextView pdfMainTextView, @NonNull LinearLayout subDocumentLayout, @NonNull TextView subDocumentTitleTextView, @NonNull RelativeLayout addSubDocumentLayout, @NonNull ImageView subDocumentImageView, @NonNull LinearLayout subDocumentPlaceholderLayout, @NonNull ImageView subDocumentLogoImageView, @NonNull LinearLayout pdfSubLayout, @NonNull TextView pdfSubTextView, @NonNull Button nextButton) {
     this.root = root;
     this.headerLayout = headerLayout;
     this.toolbar = toolbar;
     this.titleTextView = titleTextView;
     this.mainDocumentTitleTextView = mainDocumentTitleTextView;
     this.addMainDocumentLayout = addMainDocumentLayout;
     this.mainDocumentImageView = mainDocumentImageView;
     this.mainDocumentPlaceholderLayout = mainDocumentPlaceholderLayout;
     this.mainDocumentLogoImageView = mainDocumentLogoImageView;
     this.pdfMainLayout = pdfMainLayout;
     this.pdfMainTextView = pdfMainTextView;
     this.subDocumentLayout = subDocumentLayout;
     this.subDocumentTitleTextView = subDocumentTitleTextView;
     this.addSubDocumentLayout = addSubDocumentLayout;
     this.subDocumentImageView = subDocumentImageView;
     this.subDocumentPlaceholderLayout = subDocumentPlaceholderLayout;
     this.subDocumentLogoImageView = subDocumentLogoImageView;
     this.pdfSubLayout = pdfSubLayout;
     this.pdfSubTextView = pdfSubTextView;
     this.nextButton = nextButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   /**
    * Inflates with no parent, so the root gets layout params only when it is added to a container
    * later.
    */
   @NonNull
   public static ActivityDocumentOrCameraUploadBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityDocumentOrCameraUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // attachToRoot stays false so the call returns the layout's root and not parent; when
     // attachToParent is true the explicit addView attaches it and needs parent to be non-null.
     View root = inflater.inflate(Layouts.activity_document_or_camera_upload, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityDocumentOrCameraUploadBinding bind(@NonNull View rootView) {
     int id;
     // id always names the lookup in progress, so a break leaves it on the first missing view.
     // Example: if pdfSubTextView and nextButton are both absent, the seventeen lookups before
     // pdfSubTextView succeed and the message names pdfSubTextView.
     missingId: {
       id = ViewIds.headerLayout;
       // findChildViewById searches only the root's descendants, and returns null right away when
       // the root is not a ViewGroup, which is reported as a missing headerLayout.
       LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
       if (headerLayout == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.titleTextView;
       TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
       if (titleTextView == null) {
         break missingId;
       }

       id = ViewIds.mainDocumentTitleTextView;
       TextView mainDocumentTitleTextView = ViewBindings.findChildViewById(rootView, id);
       if (mainDocumentTitleTextView == null) {
         break missingId;
       }

       id = ViewIds.addMainDocumentLayout;
       // The assignment casts the found view; a view with this id but another class throws
       // ClassCastException instead of reaching the missing-id path.
       RelativeLayout addMainDocumentLayout = ViewBindings.findChildViewById(rootView, id);
       if (addMainDocumentLayout == null) {
         break missingId;
       }

       id = ViewIds.mainDocumentImageView;
       ImageView mainDocumentImageView = ViewBindings.findChildViewById(rootView, id);
       if (mainDocumentImageView == null) {
         break missingId;
       }

       id = ViewIds.mainDocumentPlaceholderLayout;
       LinearLayout mainDocumentPlaceholderLayout = ViewBindings.findChildViewById(rootView, id);
       if (mainDocumentPlaceholderLayout == null) {
         break missingId;
       }

       id = ViewIds.mainDocumentLogoImageView;
       ImageView mainDocumentLogoImageView = ViewBindings.findChildViewById(rootView, id);
       if (mainDocumentLogoImageView == null) {
         break missingId;
       }

       id = ViewIds.pdfMainLayout;
       LinearLayout pdfMainLayout = ViewBindings.findChildViewById(rootView, id);
       if (pdfMainLayout == null) {
         break missingId;
       }

       id = ViewIds.pdfMainTextView;
       TextView pdfMainTextView = ViewBindings.findChildViewById(rootView, id);
       if (pdfMainTextView == null) {
         break missingId;
       }

       // From here the sub slot is looked up with the same rules as the main slot; none of it is
       // optional.
       id = ViewIds.subDocumentLayout;
       LinearLayout subDocumentLayout = ViewBindings.findChildViewById(rootView, id);
       if (subDocumentLayout == null) {
         break missingId;
       }

       id = ViewIds.subDocumentTitleTextView;
       TextView subDocumentTitleTextView = ViewBindings.findChildViewById(rootView, id);
       if (subDocumentTitleTextView == null) {
         break missingId;
       }

       id = ViewIds.addSubDocumentLayout;
       RelativeLayout addSubDocumentLayout = ViewBindings.findChildViewById(rootView, id);
       if (addSubDocumentLayout == null) {
         break missingId;
       }

       id = ViewIds.subDocumentImageView;
       ImageView subDocumentImageView = ViewBindings.findChildViewById(rootView, id);
       if (subDocumentImageView == null) {
         break missingId;
       }

       id = ViewIds.subDocumentPlaceholderLayout;
       LinearLayout subDocumentPlaceholderLayout = ViewBindings.findChildViewById(rootView, id);
       if (subDocumentPlaceholderLayout == null) {
         break missingId;
       }

       id = ViewIds.subDocumentLogoImageView;
       ImageView subDocumentLogoImageView = ViewBindings.findChildViewById(rootView, id);
       if (subDocumentLogoImageView == null) {
         break missingId;
       }

       id = ViewIds.pdfSubLayout;
       LinearLayout pdfSubLayout = ViewBindings.findChildViewById(rootView, id);
       if (pdfSubLayout == null) {
         break missingId;
       }

       id = ViewIds.pdfSubTextView;
       TextView pdfSubTextView = ViewBindings.findChildViewById(rootView, id);
       if (pdfSubTextView == null) {
         break missingId;
       }

       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       // Reached only when all nineteen lookups succeed; the argument order must match the
       // constructor's parameters, which share several types, so a swap would still compile.
       return new ActivityDocumentOrCameraUploadBinding((LinearLayout) rootView, headerLayout, toolbar, titleTextView, mainDocumentTitleTextView, addMainDocumentLayout, mainDocumentImageView, mainDocumentPlaceholderLayout, mainDocumentLogoImageView, pdfMainLayout, pdfMainTextView, subDocumentLayout, subDocumentTitleTextView, addSubDocumentLayout, subDocumentImageView, subDocumentPlaceholderLayout, subDocumentLogoImageView, pdfSubLayout, pdfSubTextView, nextButton);
     }
     // The message carries the package:type/entry resource name of the missing id; getResourceName
     // throws itself if the id is not in these resources.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
