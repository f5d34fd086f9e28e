/*
 * Base for JaldeTiaActivity that connects it to Hilt dependency injection. The constructor
 * registers a listener, so inject runs once as soon as a context is available, before the
 * subclass's onCreate body. The component manager is created lazily and only once, even under
 * concurrent access. The class also supplies Hilt's view-model factory, and it sets up and clears
 * a SavedStateHandleHolder across onCreate and onDestroy.
 */
package com.dorvoria.mobilewallet.activities.jaldetia;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;

import buyloadinjection.JaldeTiaActivityInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_JaldeTiaActivity extends IdleLogoutActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_JaldeTiaActivity() {
    registerInjector();
  }

  private void registerInjector() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Uses double-checked locking on a volatile field, so only one manager is ever created even if
   * several threads call this at once.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The injected flag makes repeated context-available callbacks inject only once. The cast
   * assumes this object is a JaldeTiaActivity.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((JaldeTiaActivityInjector) generatedComponent()).inject((JaldeTiaActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public SavedStateHandleHolder viewModelCreator;
  /**
   * Runs only when the application is itself a Hilt component manager. Extras are set only when
   * the holder reports itself invalid.
   */
  private void initViewModel() {
    if (getApplication() instanceof GeneratedComponentManager) {
      viewModelCreator = getComponentManager().getSavedStateHandleHolder();
      if (viewModelCreator.isInvalid()) {
        viewModelCreator.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModel();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the holder on destroy. The null check covers an application that is not a component
    // manager, where the holder is never assigned.
    if (viewModelCreator != null) {
      viewModelCreator.clear();
    }
  }
}
