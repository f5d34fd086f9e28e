package app.executor;

import app.dispatch.Dispatcher;
import app.dispatch.DispatcherFactory;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    Executor getMainThreadExecutor();

    SequentialExecutor getSerialExecutor();

    /**
     * Default builds a fresh Dispatcher per call; override to reuse one.
     */
    default Dispatcher getDispatcher() {
        return DispatcherFactory.fromExecutor(getSerialExecutor());
    }

    default void executeSerially(Runnable runnable) {
        getSerialExecutor().execute(runnable);
    }
}
