/*
 * Gives typed access to the icon, title and subtitle of one inflated image_text_item tree. The
 * inflate overloads create the tree and bind checks it, so the constructor is reached only when
 * every child is present. Callers can also call bind directly on a view that is already inflated.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.image_text_item: one menu row of icon, title and subtitle.
 */
public final class ImageTextItemBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView iconView;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final TextView subtitleView;

   public ImageTextItemBinding(@NonNull LinearLayout root, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView subtitleView) {
     this.root = root;
     this.iconView = iconView;
     this.titleView = titleView;
     this.subtitleView = subtitleView;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater) {
     // Without a parent, the root's layout_ attributes get no LayoutParams until a container adds
     // the view.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(Layouts.image_text_item, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ImageTextItemBinding bind(@NonNull View rootView) {
     // Assigned just before each findChildViewById, so the throw reports whichever of icon, title
     // or subtitle fails first, in that order.
     int id;
     missingId: {
       // Only the descendants of rootView are searched, not rootView itself.
       id = ViewIds.iconView;
       ImageView iconView = ViewBindings.findChildViewById(rootView, id);
       if (iconView == null) {
         break missingId;
       }

       id = ViewIds.titleView;
       TextView titleView = ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }

       id = ViewIds.subtitleView;
       TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
       if (subtitleView == null) {
         break missingId;
       }

       // The cast assumes the layout's top element is a LinearLayout.
       return new ImageTextItemBinding((LinearLayout) rootView, iconView, titleView, subtitleView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
