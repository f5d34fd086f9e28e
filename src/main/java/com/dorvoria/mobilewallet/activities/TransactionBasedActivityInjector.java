package com.dorvoria.mobilewallet.activities;

/**
 * Hilt-style injector that fills a TransactionBasedActivity's dependencies from the component.
 */
public interface TransactionBasedActivityInjector {
    void inject(TransactionBasedActivity transactionBasedActivity);
}
