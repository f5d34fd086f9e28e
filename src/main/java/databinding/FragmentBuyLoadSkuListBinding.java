/*
 * Extends ViewDataBinding with no observed fields and no variables, so it never rebinds, and every
 * hook reports that there is nothing to bind or nothing changed.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of fragment_buy_load_sku_list: the load products of one provider with a search field. The layout binds no variables.
 */
public class FragmentBuyLoadSkuListBinding extends ViewDataBinding {
    public FragmentBuyLoadSkuListBinding(DataBindingComponent component, View root) {
        // Zero is the count of observed local fields, so onFieldChange below is never handed a
        // field to report.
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
