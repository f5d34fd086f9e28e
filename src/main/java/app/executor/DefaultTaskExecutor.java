/*
 * Provides the executors behind TaskExecutor. A main-thread executor posts each runnable to a
 * Handler bound to the main Looper. A SequentialExecutorImpl wraps the executor passed to the
 * constructor, and one coroutine dispatcher is built from that same wrapper, so coroutine work and
 * direct execute calls both go through it.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import app.serial.SequentialExecutorImpl;

import java.util.concurrent.Executor;

public class DefaultTaskExecutor implements TaskExecutor {
    public final CoroutineDispatcher dispatcher;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Handler.post queues the runnable on the main thread's message loop and returns at once
     * without waiting for it to run; the boolean result of post is ignored.
     */
    public final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            DefaultTaskExecutor.this.mainHandler.post(runnable);
        }
    };
    public final SequentialExecutorImpl serialExecutor;

    public DefaultTaskExecutor(Executor executor) {
        this.serialExecutor = new SequentialExecutorImpl(executor);
        // Built once here and kept, unlike the interface default, which would make a new
        // dispatcher on every getDispatcher call.
        this.dispatcher = ExecutorsKt.from(this.serialExecutor);
    }

    @Override // app.executor.TaskExecutor
    public Executor getMainThreadExecutor() {
        return this.mainThreadExecutor;
    }

    @Override // app.executor.TaskExecutor
    public CoroutineDispatcher getDispatcher() {
        return this.dispatcher;
    }

    @Override // app.executor.TaskExecutor
    public SequentialExecutorImpl getSerialExecutor() {
        return this.serialExecutor;
    }
}
