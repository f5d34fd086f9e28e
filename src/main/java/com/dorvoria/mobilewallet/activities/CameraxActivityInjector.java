package com.dorvoria.mobilewallet.activities;

/**
 * Hilt-style injector that the component uses to fill a CameraxActivity's dependencies.
 */
public interface CameraxActivityInjector {
    void inject(CameraxActivity cameraxActivity);
}
