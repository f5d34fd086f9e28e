package com.dorvoria.mobilewallet.activities;

/**
 * Hilt-style injector that LoginBaseActivity calls to fill a LoginActivity's dependencies.
 */
public interface LoginActivityInjector {
    void inject(LoginActivity loginActivity);
}
