package com.dorvoria.mobilewallet.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import m9.g_2;

/**
 * Injects the camera activity once, when its context first becomes available, and prepares
 * view-model support in onCreate.
 */
public abstract class Hilt_CameraxActivity extends BaseActivity implements
        p9.b_2 {
  // The lock and flag for initializing the component
  public final Object lock = new Object();

  /**
   * Volatile so a thread that sees it non-null also sees a fully built manager.
   */
  public volatile m9.a_2 componentManager;

  public boolean injected = false;

  public Hilt_CameraxActivity() {
    // Registering here makes injection run inside super.onCreate, before any subclass code that
    // follows it.
    addContextListener();
  }

  public m9.a_2 createComponentManager() {
    return new m9.a_2(this);
  }

  public final void injectViewModels() {
    if (getApplication() instanceof p9.b_2) {
      viewModelHolder = getComponentManager().b();
      if (viewModelHolder.b()) {
        viewModelHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  public void injectActivity() {
    // The flag makes repeated context callbacks a no-op.
    if (!injected) {
      injected = true;
      ((CameraxActivityInjector) generatedComponent()).injectCameraxActivity(
          (CameraxActivity) p9.d_2.a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return l9.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public g_2 viewModelHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectViewModels();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Only set when injectViewModels ran with a matching application.
    if (viewModelHolder != null) {
      viewModelHolder.a();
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

  /**
   * Double-checked locking: the manager is created at most once.
   */
  public final m9.a_2 getComponentManager() {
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
