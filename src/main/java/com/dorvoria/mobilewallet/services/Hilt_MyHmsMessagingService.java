/*
 * Base class that lazily builds a Hilt service component and injects the messaging service's
 * members from it. onCreate injects before calling the superclass, so dependencies are in place
 * before any subclass code that follows super.onCreate runs.
 */
package com.dorvoria.mobilewallet.services;

import com.huawei.hms.push.HmsMessageService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MyHmsMessagingService extends HmsMessageService implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked lock in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_MyHmsMessagingService() {
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    // Guard so that repeated onCreate or inject calls inject only once.
    if (!injected) {
      injected = true;
      ((ServiceInjector) generatedComponent()).injectMembers(UnsafeCasts.<MyHmsMessagingService>unsafeCast(this));
    }
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so two racing threads cannot both create a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
