/*
 * Wraps an already inflated root in the data binding base with no observable fields and no
 * variables, so every binding hook here either does nothing or reports false.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of activity_security_risk: the message shown when the device is not safe to run
 * the app on. The layout binds no variables.
 */
public class ActivitySecurityRiskBinding extends ViewDataBinding {
    public ActivitySecurityRiskBinding(DataBindingComponent component, View root) {
        // The 0 passed up is the number of local observable fields to track, which matches
        // onFieldChange never reporting a change.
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
