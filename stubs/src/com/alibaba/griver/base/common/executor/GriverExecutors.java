package com.alibaba.griver.base.common.executor;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Griver executors (not served by any registry): UI runs tasks on the main thread,
 * every other kind on a shared pool of background threads.
 */
public final class GriverExecutors {

    private static final Executor UI = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "griver-worker");
        t.setDaemon(true);
        return t;
    });

    private GriverExecutors() {
    }

    public static Executor getExecutor(ExecutorType type) {
        return type == ExecutorType.UI ? UI : BACKGROUND;
    }
}
