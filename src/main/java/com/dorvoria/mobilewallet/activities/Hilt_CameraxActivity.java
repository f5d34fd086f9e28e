/*
 * Wires dependency injection into CameraxActivity before its own code runs. The constructor
 * registers a context-available listener that injects the activity once, through the component of
 * an ActivityComponentManager created on first use. onCreate then fetches the manager's
 * SavedStateHandleHolder when the application is itself a component manager, and onDestroy clears
 * it. ViewModels get Hilt's activity factory wrapped around the superclass default.
 */
package com.dorvoria.mobilewallet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_CameraxActivity extends BaseActivity implements
        dagger.hilt.internal.GeneratedComponentManager<Object> {
  // The lock and flag for initializing the component
  public final Object lock = new Object();

  /**
   * Volatile so the double-checked creation in getComponentManager publishes a fully built manager
   * to other threads.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Set before injecting, so repeated context callbacks inject at most once.
   */
  public boolean injected = false;

  public Hilt_CameraxActivity() {
    addContextListener();
  }

  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  public final void injectViewModels() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      viewModelHolder = getComponentManager().getSavedStateHandleHolder();
      // Default creation extras are supplied only while the holder reports itself invalid.
      if (viewModelHolder.isInvalid()) {
        viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public void injectActivity() {
    if (!injected) {
      injected = true;
      ((CameraxActivityInjector) generatedComponent()).inject(
          (CameraxActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // super.onCreate dispatches the context-available callbacks, so injection has run before the
    // holder is fetched.
    super.onCreate(savedInstanceState);
    injectViewModels();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Null when the application is not a component manager, since injectViewModels then never sets
    // it.
    if (viewModelHolder != null) {
      viewModelHolder.clear();
    }
  }

  public final void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Checked again under the lock so two threads racing here create only one manager.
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
