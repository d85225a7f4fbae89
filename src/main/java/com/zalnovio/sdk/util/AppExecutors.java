/*
 * Holds one lazily created, process-wide pool of three threads for blocking work; callers reach it
 * through getInstance().networkIO().
 */
package com.zalnovio.sdk.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executors.
 */
public class AppExecutors {

    private static volatile AppExecutors instance;

    private final ExecutorService networkIO = Executors.newFixedThreadPool(3);

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        // Double-checked locking: the volatile field publishes the fully built instance to other
        // threads, and the second check stops two threads from both creating one.
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    /**
     * Executor for network and other blocking work.
     */
    public Executor networkIO() {
        return networkIO;
    }
}
