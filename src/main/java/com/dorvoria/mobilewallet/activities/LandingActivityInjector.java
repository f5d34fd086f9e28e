package com.dorvoria.mobilewallet.activities;

/**
 * Hilt-style injector that LandingBaseActivity calls to fill a LandingActivity's dependencies.
 */
public interface LandingActivityInjector {
    void inject(LandingActivity landingActivity);
}
