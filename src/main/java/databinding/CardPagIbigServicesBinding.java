/*
 * Binds the service card layout through the data binding base class instead of the plain view
 * binding pattern. The constructor casts the root to the card and looks up the icon and label at
 * once, throwing if either is absent. With no variables and no observed fields, the binding
 * overrides all report nothing to do.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Data binding for Layouts.card_pag_ibig_services: one housing-fund service card, an icon and a
 * label. The root is the card itself. The layout declares no variables.
 */
public class CardPagIbigServicesBinding extends ViewDataBinding {
   @NonNull
   public final CardView card;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final TextView label;

   public CardPagIbigServicesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
     // The 0 tells the base class there are no observable local fields to track, which matches
     // onFieldChange always returning false.
     super(bindingComponent, root, 0);
     this.card = (CardView) root;
     // Lookups run in the constructor after super, icon before label, so a missing icon is
     // reported even if the label is also absent.
     this.icon = required(root, ViewIds.icon);
     this.label = required(root, ViewIds.label);
   }

   @NonNull
   public static CardPagIbigServicesBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(Layouts.card_pag_ibig_services, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     // Passes a null binding component; this class has no setVariable handling, so no binding
     // adapters are needed.
     return new CardPagIbigServicesBinding(null, root);
   }

   /**
    * The generic type is fixed by the assignment target, so a view of the wrong class fails with
    * ClassCastException at the call site.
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

   /**
    * Always false, so executePendingBindings has nothing to run and the empty executeBindings is
    * never needed.
    */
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
