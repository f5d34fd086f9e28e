/*
 * Base for NotificationMainActivity that wires in Hilt injection. The constructor registers a
 * context-available listener that calls inject(), which gets the activity component from the
 * lazily built ActivityComponentManager and injects the activity once. onCreate then gets the
 * SavedStateHandleHolder from that manager, and onDestroy clears it, so the holder lives only
 * between those two calls. The default ViewModel factory is replaced by Hilt's activity factory.
 */
package com.dorvoria.mobilewallet.activities.notifications;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.BaseActivity;

import notificationinjection.NotificationMainActivityInjector;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * inject() casts this to NotificationMainActivity, so the concrete subclass is expected to be that
 * activity.
 */
public abstract class Hilt_NotificationMainActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Set by initViewModel during onCreate; stays null if the application does not implement
     * GeneratedComponentManager.
     */
    public SavedStateHandleHolder componentHolder;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards inject() so the component's inject runs at most once per instance, even if the
     * context callback fires again.
     */
    public boolean injected = false;

    public Hilt_NotificationMainActivity() {
        registerContextListener();
    }

    private void initViewModel() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.componentHolder = holder;
            // When the holder reports itself invalid, the activity's default ViewModel creation
            // extras are attached to it.
            if (holder.isInvalid()) {
                this.componentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Injection runs as soon as the activity has a context.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_NotificationMainActivity.this.inject();
            }
        });
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass factory, which is passed in as the
        // delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before the injection call, so a nested call to inject() during
            // injection returns at once.
            this.injected = true;
            ((NotificationMainActivityInjector) generatedComponent()).inject((NotificationMainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder activityRetainedComponentManager = this.componentHolder;
        // Null when initViewModel skipped setup or onCreate never ran, so clear() is only called on a
        // holder that was actually obtained.
        if (activityRetainedComponentManager != null) {
            activityRetainedComponentManager.clear();
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
