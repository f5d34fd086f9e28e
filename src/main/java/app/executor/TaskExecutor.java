package app.executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    Executor getMainThreadExecutor();

    SequentialExecutor getSerialExecutor();

    /**
     * Default builds a fresh CoroutineDispatcher per call; override to reuse one.
     */
    default CoroutineDispatcher getDispatcher() {
        return ExecutorsKt.from(getSerialExecutor());
    }

    default void executeSerially(Runnable runnable) {
        getSerialExecutor().execute(runnable);
    }
}
