/*
 * Holds typed references to the views of the result layout, so callers reach them without repeated
 * lookups. inflate builds the view tree from Layouts.result and passes its root to bind. bind
 * finds each required child by id and hands all of them to the constructor in one call. bind stops
 * at the first child it cannot find and throws, so a returned binding always has every field
 * filled. The instance keeps no state beyond these final references, which never change after
 * construction.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.result: a transaction receipt.
 */
public final class ResultBinding {
   /**
    * The layout's top view. bind casts the view it is given to LinearLayout, so a root of any
    * other type fails with ClassCastException at that cast.
    */
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout captureLayout;

   @NonNull
   public final LinearLayout topLayout;

   @NonNull
   public final Button saveButton;

   @NonNull
   public final Button shareButton;

   @NonNull
   public final ImageView shareIcon;

   @NonNull
   public final TextView toolbarTitle;

   @NonNull
   public final ImageView statusIcon;

   @NonNull
   public final TextView statusNameText;

   @NonNull
   public final TextView statusMessageText;

   /**
    * Only the view reference is held here. No adapter or layout manager is set, so the caller must
    * supply both before any rows appear.
    */
   @NonNull
   public final RecyclerView fieldList;

   @NonNull
   public final LinearLayout bottomLayout;

   /**
    * Typed as LinearLayout, not Button, so taps on it are handled through the general View click
    * listener API.
    */
   @NonNull
   public final LinearLayout favoriteButton;

   @NonNull
   public final ImageView favoriteIcon;

   @NonNull
   public final TextView favoriteText;

   @NonNull
   public final View favoritePlaceholder;

   @NonNull
   public final Button doneButton;

   /**
    * Stores each argument as given, with no checks. bind guarantees that none is null; a direct
    * caller takes on that duty itself.
    */
   public ResultBinding(@NonNull LinearLayout root, @NonNull LinearLayout captureLayout, @NonNull LinearLayout topLayout, @NonNull Button saveButton, @NonNull Button shareButton, @NonNull ImageView shareIcon, @NonNull TextView toolbarTitle, @NonNull ImageView statusIcon, @NonNull TextView statusNameText, @NonNull TextView statusMessageText, @NonNull RecyclerView fieldList, @NonNull LinearLayout bottomLayout, @NonNull LinearLayout favoriteButton, @NonNull ImageView favoriteIcon, @NonNull TextView favoriteText, @NonNull View favoritePlaceholder, @NonNull Button doneButton) {
     this.root = root;
     this.captureLayout = captureLayout;
     this.topLayout = topLayout;
     this.saveButton = saveButton;
     this.shareButton = shareButton;
     this.shareIcon = shareIcon;
     this.toolbarTitle = toolbarTitle;
     this.statusIcon = statusIcon;
     this.statusNameText = statusNameText;
     this.statusMessageText = statusMessageText;
     this.fieldList = fieldList;
     this.bottomLayout = bottomLayout;
     this.favoriteButton = favoriteButton;
     this.favoriteIcon = favoriteIcon;
     this.favoriteText = favoriteText;
     this.favoritePlaceholder = favoritePlaceholder;
     this.doneButton = doneButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ResultBinding inflate(@NonNull LayoutInflater inflater) {
     // Passes no parent, so the root's layout attributes are not turned into LayoutParams and the
     // new root is left unattached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflates with attach false even when attaching, because inflate with attach true would
     // return the parent rather than the new root. A non-null parent still supplies the root's
     // LayoutParams. When attachToParent is true, parent must be non-null, because addView is
     // called on it.
     View root = inflater.inflate(Layouts.result, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ResultBinding bind(@NonNull View rootView) {
     // Set just before each lookup. When a lookup fails and control leaves the block, it still
     // holds the id that was missing.
     int id;
     // Labelled block: every failed lookup breaks out to the error path below. Only a complete set
     // of found views reaches the return inside.
     missingId: {
       id = ViewIds.captureLayout;
       // findChildViewById searches the subtrees of rootView's children, not rootView itself, and
       // returns null when no view carries the id.
       LinearLayout captureLayout = ViewBindings.findChildViewById(rootView, id);
       if (captureLayout == null) {
         break missingId;
       }

       id = ViewIds.topLayout;
       LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
       if (topLayout == null) {
         break missingId;
       }

       id = ViewIds.saveButton;
       Button saveButton = ViewBindings.findChildViewById(rootView, id);
       if (saveButton == null) {
         break missingId;
       }

       id = ViewIds.shareButton;
       Button shareButton = ViewBindings.findChildViewById(rootView, id);
       if (shareButton == null) {
         break missingId;
       }

       id = ViewIds.shareIcon;
       ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
       if (shareIcon == null) {
         break missingId;
       }

       id = ViewIds.toolbarTitle;
       TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
       if (toolbarTitle == null) {
         break missingId;
       }

       id = ViewIds.statusIcon;
       ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
       if (statusIcon == null) {
         break missingId;
       }

       id = ViewIds.statusNameText;
       TextView statusNameText = ViewBindings.findChildViewById(rootView, id);
       if (statusNameText == null) {
         break missingId;
       }

       id = ViewIds.statusMessageText;
       TextView statusMessageText = ViewBindings.findChildViewById(rootView, id);
       if (statusMessageText == null) {
         break missingId;
       }

       id = ViewIds.fieldList;
       RecyclerView fieldList = ViewBindings.findChildViewById(rootView, id);
       if (fieldList == null) {
         break missingId;
       }

       id = ViewIds.bottomLayout;
       LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
       if (bottomLayout == null) {
         break missingId;
       }

       id = ViewIds.favoriteButton;
       LinearLayout favoriteButton = ViewBindings.findChildViewById(rootView, id);
       if (favoriteButton == null) {
         break missingId;
       }

       id = ViewIds.favoriteIcon;
       ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
       if (favoriteIcon == null) {
         break missingId;
       }

       id = ViewIds.favoriteText;
       TextView favoriteText = ViewBindings.findChildViewById(rootView, id);
       if (favoriteText == null) {
         break missingId;
       }

       id = ViewIds.favoritePlaceholder;
       View favoritePlaceholder = ViewBindings.findChildViewById(rootView, id);
       if (favoritePlaceholder == null) {
         break missingId;
       }

       id = ViewIds.doneButton;
       Button doneButton = ViewBindings.findChildViewById(rootView, id);
       if (doneButton == null) {
         break missingId;
       }

       // Reached only after all sixteen lookups succeed. Argument order must match the constructor
       // exactly, since several parameters share a type and a swap would still compile.
       return new ResultBinding((LinearLayout) rootView, captureLayout, topLayout, saveButton, shareButton, shareIcon, toolbarTitle, statusIcon, statusNameText, statusMessageText, fieldList, bottomLayout, favoriteButton, favoriteIcon, favoriteText, favoritePlaceholder, doneButton);
     }
     // Turns the numeric id into its package:type/entry name. Example: captureLayout and topLayout
     // are found but saveButton is absent. Then id still holds ViewIds.saveButton, and the message
     // names that resource.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
