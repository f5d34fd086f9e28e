/*
 * Builds or wraps the register-device-success layout and keeps its root LinearLayout and continue
 * button in final fields. Both inflate overloads end in bind, which looks up the one required
 * child and throws if it is absent, so a binding built that way always holds both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.register_device_success.
 */
public final class RegisterDeviceSuccessBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Button continueButton;

   /**
    * Stores the views as given, with no checks; bind is the path that verifies them before calling
    * this.
    */
   public RegisterDeviceSuccessBinding(@NonNull LinearLayout root, @NonNull Button continueButton) {
     this.root = root;
     this.continueButton = continueButton;
   }

   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static RegisterDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static RegisterDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Passing false and adding the view below lets the parent supply layout parameters while the
     // attach is done by hand; with attachToParent true, parent must be non-null or addView throws
     // a NullPointerException.
     View root = inflater.inflate(Layouts.register_device_success, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static RegisterDeviceSuccessBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // id is set before the lookup so that, after the break, it still names the view that was
       // not found.
       id = ViewIds.continueButton;
       Button continueButton = ViewBindings.findChildViewById(rootView, id);
       if (continueButton == null) {
         break missingId;
       }

       return new RegisterDeviceSuccessBinding((LinearLayout) rootView, continueButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
