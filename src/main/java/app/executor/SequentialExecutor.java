/*
 * Adds an isBusy query to the standard Executor contract.
 */
package app.executor;

import java.util.concurrent.Executor;

public interface SequentialExecutor extends Executor {
    public boolean isBusy();
}
