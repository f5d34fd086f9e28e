/*
 * Base activity that connects LandingActivity to a Hilt-generated component. The constructor
 * registers a listener that injects the activity once, through LandingActivityInjector, as soon as
 * its context becomes available. The component comes from an ActivityComponentManager that is
 * created lazily on first use and shared by generatedComponent. onCreate obtains a
 * SavedStateHandleHolder only when the application exposes a generated component, and onDestroy
 * clears it.
 */
package com.dorvoria.mobilewallet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class LandingBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public SavedStateHandleHolder retainedComponentManager;
    /**
     * Created under componentLock with a double check, so only one manager is ever built; volatile
     * lets other threads see the published manager without taking the lock.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public LandingBaseActivity() {
        // Registered in the constructor so the listener is in place before the context becomes
        // available; adding it later could miss that one-time event.
        registerInjectionListener();
    }

    private void initializeRetainedComponent() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            this.retainedComponentManager = this.getComponentManager().getSavedStateHandleHolder();
            // A new or invalid holder is given this activity's default ViewModel creation extras.
            if (this.retainedComponentManager.isInvalid()) {
                this.retainedComponentManager.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnContext();
            }
        });
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void injectOnContext() {
        // The flag keeps injection to a single run even if the listener fires again; it is not
        // guarded by a lock.
        if (!injected) {
            injected = true;
            ((LandingActivityInjector) generatedComponent()).inject((LandingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt ViewModels resolve from this activity's component,
        // passing the superclass factory as the delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and only when the application implements dagger.hilt.internal.GeneratedComponentManager<Object>.
        initializeRetainedComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is still null when the application is not a GeneratedComponentManager.
        if (retainedComponentManager != null) {
            retainedComponentManager.clear();
        }
    }
}
