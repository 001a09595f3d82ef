/*
 * Runs disk tasks one at a time, in the order they are submitted, on a single background thread
 * created with the instance.
 */
package com.selmezo.ierp.networking.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DiskIOThreadExecutor implements Executor {
    
    private final Executor diskIO;
    
    public DiskIOThreadExecutor() {
        diskIO = Executors.newSingleThreadExecutor();
    }
    @Override
    public void execute(Runnable command) {
        diskIO.execute(command);
    }
}
