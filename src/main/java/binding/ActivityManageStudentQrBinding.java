/*
 * Connects the student QR management layout to typed fields: a status bar view, toolbar, an
 * empty-state layout, a list and a generate button. inflate produces the tree and passes it to
 * bind, which finds the five children in a fixed order and throws naming the first missing one.
 * Every field of a returned binding is non-null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.activity_manage_student_qr.
 */
public final class ActivityManageStudentQrBinding {
   @NonNull
   public final LinearLayout root;

   /**
    * Typed as plain View, so any widget under this ID satisfies bind; only its presence is
    * checked.
    */
   @NonNull
   public final View statusBarView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final LinearLayout emptyChildQRLayout;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final Button generateButton;

   public ActivityManageStudentQrBinding(@NonNull LinearLayout root, @NonNull View statusBarView, @NonNull Toolbar toolbar, @NonNull LinearLayout emptyChildQRLayout, @NonNull RecyclerView recyclerView, @NonNull Button generateButton) {
     this.root = root;
     this.statusBarView = statusBarView;
     this.toolbar = toolbar;
     this.emptyChildQRLayout = emptyChildQRLayout;
     this.recyclerView = recyclerView;
     this.generateButton = generateButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityManageStudentQrBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityManageStudentQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater never attaches; when attachToParent is true the root is added below, which
     // requires a non-null parent.
     View root = inflater.inflate(Layouts.activity_manage_student_qr, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityManageStudentQrBinding bind(@NonNull View rootView) {
     int id;
     // A missing view breaks with id still holding its ID. For example, if statusBarView and
     // toolbar exist but emptyChildQRLayout does not, the error names emptyChildQRLayout, and
     // recyclerView and generateButton are skipped.
     missingId: {
       id = ViewIds.statusBarView;
       View statusBarView = ViewBindings.findChildViewById(rootView, id);
       if (statusBarView == null) {
         break missingId;
       }

       id = ViewIds.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.emptyChildQRLayout;
       LinearLayout emptyChildQRLayout = ViewBindings.findChildViewById(rootView, id);
       if (emptyChildQRLayout == null) {
         break missingId;
       }

       id = ViewIds.recyclerView;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ViewIds.generateButton;
       Button generateButton = ViewBindings.findChildViewById(rootView, id);
       if (generateButton == null) {
         break missingId;
       }

       // The root is cast to LinearLayout; any other top-level type throws ClassCastException
       // instead of the missing-ID error.
       return new ActivityManageStudentQrBinding((LinearLayout) rootView, statusBarView, toolbar, emptyChildQRLayout, recyclerView, generateButton);
     }
     // Reached only via a break; the name lookup gives a readable ID in the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
