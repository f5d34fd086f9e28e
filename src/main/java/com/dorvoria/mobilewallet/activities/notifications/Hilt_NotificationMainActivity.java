package com.dorvoria.mobilewallet.activities.notifications;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.BaseActivity;

import di.NotificationMainActivity_GeneratedInjector;

import m9.g_2;

public abstract class Hilt_NotificationMainActivity extends BaseActivity implements p9.b_2 {

    public g_2 componentHolder;
    /**
     * Volatile so that a manager published inside the lock is seen fully built by threads that
     * read it without taking the lock.
     */
    public volatile m9.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_NotificationMainActivity() {
        registerContextListener();
    }

    private void initViewModel() {
        // Only when the application implements the same interface as this class is componentHolder
        // set. Otherwise it stays null, which onDestroy checks for.
        if (getApplication() instanceof p9.b_2) {
            g_2 holder = getComponentManager().b();
            this.componentHolder = holder;
            if (holder.b()) {
                this.componentHolder.c(getDefaultViewModelCreationExtras());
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

    public m9.a_2 createComponentManager() {
        return new m9.a_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return l9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag makes injection run at most once, even if the context listener fires again.
        if (!this.injected) {
            this.injected = true;
            ((NotificationMainActivity_GeneratedInjector) generatedComponent()).injectNotificationMainActivity((NotificationMainActivity) p9.d_2.a(this));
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
        g_2 activityRetainedComponentManager = this.componentHolder;
        // Null when initViewModel skipped setup or onCreate never ran, so a() is only called on a
        // holder that was actually obtained.
        if (activityRetainedComponentManager != null) {
            activityRetainedComponentManager.a();
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final m9.a_2 getComponentManager() {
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
