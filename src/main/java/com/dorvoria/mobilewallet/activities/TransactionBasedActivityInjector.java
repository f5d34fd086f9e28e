package com.dorvoria.mobilewallet.activities;

/**
 * Takes the TransactionBasedActivity whose dependencies are to be set.
 */
public interface TransactionBasedActivityInjector {
    void injectTransactionBasedActivity(TransactionBasedActivity transactionBasedActivity);
}
