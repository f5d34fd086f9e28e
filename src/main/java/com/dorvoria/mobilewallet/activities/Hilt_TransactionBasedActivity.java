/*
 * Injects dependencies into TransactionBasedActivity and, by extending IdleLogoutActivity, gives
 * it the idle logout timer. The constructor's context-available listener runs injectActivity a
 * single time, using the component from a lazily built ActivityComponentManager. After
 * super.onCreate, injectViewModels takes the manager's SavedStateHandleHolder when the application
 * is a component manager; onDestroy clears it. Default ViewModels come from Hilt's activity
 * factory wrapping the superclass one.
 */
package com.dorvoria.mobilewallet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_TransactionBasedActivity extends IdleLogoutActivity implements
    dagger.hilt.internal.GeneratedComponentManager<Object> {
  // The lock and flag for initializing the component
  public final Object lock = new Object();

  /**
   * Written once under the lock and volatile, so threads that see it non-null see a complete
   * manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Flipped before the inject call, so a second context callback does nothing.
   */
  public boolean injected = false;

  public Hilt_TransactionBasedActivity() {
    addContextListener();
  }

  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  private void injectViewModels() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      viewModelHolder = getComponentManager().getSavedStateHandleHolder();
      // Default creation extras are supplied only when the holder reports itself invalid.
      if (viewModelHolder.isInvalid()) {
        viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public void injectActivity() {
    if (!injected) {
      injected = true;
      ((TransactionBasedActivityInjector) generatedComponent()).inject((TransactionBasedActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public SavedStateHandleHolder viewModelHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Runs the context-available callbacks, so the activity is injected before the holder is
    // fetched.
    super.onCreate(savedInstanceState);
    injectViewModels();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Null when injectViewModels skipped the holder because the application is not a component
    // manager.
    if (viewModelHolder != null) {
      viewModelHolder.clear();
    }
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // A second null check inside the lock keeps two racing threads from each building a manager.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
