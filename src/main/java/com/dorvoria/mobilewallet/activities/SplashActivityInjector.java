package com.dorvoria.mobilewallet.activities;

/**
 * Hilt-style injector that the component uses to fill a SplashActivity's dependencies.
 */
public interface SplashActivityInjector {
    void inject(SplashActivity splashActivity);
}
