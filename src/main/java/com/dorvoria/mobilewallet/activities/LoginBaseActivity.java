package com.dorvoria.mobilewallet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import m9.g_2;

/**
 * Base for LoginActivity. Sets its dependencies once, as soon as a context exists, so code after
 * super.onCreate can use them.
 */
public abstract class LoginBaseActivity extends BaseActivity implements p9.b_2 {
    public g_2 retainedComponentManager;
    public volatile m9.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public LoginBaseActivity() {
        // Registered in the constructor so it is in place before context availability is
        // dispatched.
        registerInjectionListener();
    }

    private void initializeRetainedComponent() {
        if (getApplication() instanceof p9.b_2) {
            this.retainedComponentManager = this.getComponentManager().b();
            if (this.retainedComponentManager.b()) {
                this.retainedComponentManager.c(this.getDefaultViewModelCreationExtras());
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

    public m9.a_2 createComponentManager() {
        return new m9.a_2(this);
    }

    public void injectOnContext() {
        if (!injected) {
            // The flag limits injection to one run even if the listener fires again.
            injected = true;
            ((LoginActivityInjector) generatedComponent()).injectLoginActivity((LoginActivity) p9.d_2.a(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Volatile field plus lock: concurrent first calls still create only one manager.
     */
    public final m9.a_2 getComponentManager() {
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
        return l9.a_2.a(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and only when the application implements p9.b_2.
        initializeRetainedComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped that setup.
        if (retainedComponentManager != null) {
            retainedComponentManager.a();
        }
    }
}
