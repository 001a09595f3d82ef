/*
 * Pairs a three-thread pool for blocking network calls with an executor that posts each task to
 * the main looper's queue.
 */
package com.selmezo.ierp.networking.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private final Executor networkIO = Executors.newFixedThreadPool(3);

    private final Executor mainThread = new Handler(Looper.getMainLooper())::post;

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
