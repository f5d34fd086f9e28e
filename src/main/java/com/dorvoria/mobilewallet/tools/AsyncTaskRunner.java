/*
 * Runs a Callable off the main thread and delivers its result or exception to a ResultCallback on
 * the main thread. All tasks share one single-thread executor, so they run one at a time in
 * submission order.
 */
package com.dorvoria.mobilewallet.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncTaskRunner {
    public final Executor executor;
    public final Handler mainHandler;

    public AsyncTaskRunner() {
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public <T> void execute(Callable<T> callable, ResultCallback<T> callback) {
        executor.execute(() -> {
            try {
                T result = callable.call();

                mainHandler.post(() -> callback.onResult(result));
            } catch (Exception e) {
                // Any Exception from call() is printed and then passed to onFailure; Errors are
                // not caught here.
                e.printStackTrace();

                mainHandler.post(() -> callback.onFailure(e));
            }
        });
    }

    public interface ResultCallback<T> {
        void onResult(T result);
        void onFailure(Exception e);
    }
}
