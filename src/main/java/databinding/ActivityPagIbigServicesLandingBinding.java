/*
 * A data-binding class whose constructor registers with ViewDataBinding and then resolves the
 * status-bar view, toolbar and content frame by ID. inflate is the only factory and passes no
 * DataBindingComponent. Every binding hook is overridden as a no-op, so after construction the
 * object carries only view references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Data binding for Layouts.activity_pag_ibig_services_landing: the housing-fund services screen,
 * a toolbar over the navigation host (ViewIds.navHost) that shows the services' fragments. The
 * layout declares no variables, so there is nothing to bind beyond the views.
 */
public class ActivityPagIbigServicesLandingBinding extends ViewDataBinding {
   @NonNull
   public final LinearLayout root;

   @NonNull
   public final View statusBarView;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final FrameLayout contentView;

   public ActivityPagIbigServicesLandingBinding(@Nullable DataBindingComponent bindingComponent,
       @NonNull View root) {
     // The last argument is the count of observable local fields; with 0 nothing is ever tracked,
     // which is why onFieldChange below can always answer false.
     super(bindingComponent, root, 0);
     this.root = (LinearLayout) root;
     // Each field is resolved through required in the order statusBarView, toolbar, contentView,
     // so the first absent one of these is the one named in the exception.
     this.statusBarView = required(root, ViewIds.statusBarView);
     this.toolbar = required(root, ViewIds.toolbar);
     this.contentView = required(root, ViewIds.contentView);
   }

   @NonNull
   public static ActivityPagIbigServicesLandingBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPagIbigServicesLandingBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(Layouts.activity_pag_ibig_services_landing, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     // Construction is the binding step here, so a missing view throws from the constructor call.
     return new ActivityPagIbigServicesLandingBinding(null, root);
   }

   /**
    * The return type is inferred from the assignment target, so a view with the right ID but the
    * wrong class passes this check and fails with a ClassCastException where the field is
    * assigned.
    */
   private static <T extends View> T required(View rootView, int id) {
     T view = ViewBindings.findChildViewById(rootView, id);
     if (view == null) {
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }
     return view;
   }

   @Override
   protected void executeBindings() {
   }

   @Override
   public void invalidateAll() {
   }

   @Override
   public boolean hasPendingBindings() {
     return false;
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object value) {
     return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
     return false;
   }
}
