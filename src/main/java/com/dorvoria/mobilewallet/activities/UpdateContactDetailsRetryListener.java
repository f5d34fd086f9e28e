/*
 * On success, this biometric callback stores the new contact value from the verification activity
 * under the biometric username key.
 */
package com.dorvoria.mobilewallet.activities;

import com.dorvoria.mobilewallet.tools.BiometricCallback;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;

/**
 * Moves biometric login over to the new contact value after a contact update. It is used only
 * when the biometric username equalled the replaced value; while biometrics can still be used, the
 * stored biometric username becomes the new value, so the saved encrypted password keeps working.
 * Any other status leaves the stored values as they are.
 */
public class UpdateContactDetailsRetryListener implements BiometricCallback {

    /**
     * Held only to reach its activity field in onSuccess.
     */
    public final UpdateContactDetailsCallback callback;

    public UpdateContactDetailsRetryListener(UpdateContactDetailsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Both the context and the new value come through static helpers given callback.activity,
        // so that field must be set before onSuccess fires.
        PreferenceUtils.setPreference(ChangeContactDetailsVerificationActivity.getActivityContext(callback.activity), "preferences_username_key",
                ChangeContactDetailsVerificationActivity.getNewContactValue(callback.activity));
    }
}
