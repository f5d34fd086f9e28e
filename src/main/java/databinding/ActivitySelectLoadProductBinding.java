/*
 * Gives the load product layout's root a ViewDataBinding with nothing to bind: every override
 * returns false or does nothing, so running pending bindings leaves every view as inflated.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of activity_select_load_product: the load product picker: the category list above the provider grid. The layout binds no variables.
 */
public class ActivitySelectLoadProductBinding extends ViewDataBinding {
    public ActivitySelectLoadProductBinding(DataBindingComponent component, View root) {
        // No local fields are registered with the base, which is why onFieldChange can ignore all
        // of its arguments.
        super(component, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
