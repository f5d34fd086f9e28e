package com.alibaba.ariver.kernel.common.service.executor;

/**
 * Stand-in for the Ariver executor kinds (not served by any registry): where a task runs. UI is the
 * main thread; the others are background threads.
 */
public enum ExecutorType {
    UI,
    NORMAL,
    IO,
    NETWORK
}
