/*
 * Queues commands in a deque and hands exactly one at a time to the backing executor. Each
 * finished task schedules the next, so order is kept even on a multi-threaded pool.
 */
package app.serial;

import app.executor.SequentialExecutor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the tasks given to it one after another, in order, on the backing executor.
 */
public class SequentialExecutorImpl implements SequentialExecutor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SequentialExecutorImpl(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        // The finally block schedules the next task even when the command throws, so one failure
        // never stalls the queue.
        tasks.add(() -> {
            try {
                command.run();
            } finally {
                scheduleNext();
            }
        });
        // active is null only when idle. For example, with A and then B submitted, A starts at
        // once and B waits until A's finally block polls it.
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }

    @Override
    public synchronized boolean isBusy() {
        // True while a task is running or waiting.
        return active != null || !tasks.isEmpty();
    }
}
