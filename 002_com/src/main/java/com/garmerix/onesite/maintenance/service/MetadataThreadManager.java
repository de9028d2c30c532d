/*
 * Runs submitted Runnables on a static pool with one thread per available core, and later tasks
 * wait in an unbounded queue. The pool is built when the class is first touched, so startApiCall
 * needs no setup call.
 */
package com.garmerix.onesite.maintenance.service;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MetadataThreadManager {
    public static ThreadPoolExecutor mDecodeThreadPool;
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    public static int NUMBER_OF_CALLS_ADDED = 0;
    /**
     * Must stay below NUMBER_OF_CORES: statics initialize in textual order, and a count of 0 would
     * make the ThreadPoolExecutor constructor throw.
     */
    public static MetadataThreadManager sInstance = new MetadataThreadManager();

    private MetadataThreadManager(){
        NUMBER_OF_CALLS_ADDED = 0;
        mDecodeThreadPool =  new ThreadPoolExecutor(NUMBER_OF_CORES,
                NUMBER_OF_CORES, //Maximum pool size
                1, //Time idle thread waits before terminating
                TimeUnit.SECONDS, //Sets the Time Unit for the keep alive time
                new LinkedBlockingQueue<Runnable>());
    }

    public static void startApiCall(Runnable parseRunnable){
        mDecodeThreadPool.execute(parseRunnable);
        NUMBER_OF_CALLS_ADDED++;
    }

    public static void cancelAll() {
        // Clears only waiting tasks; tasks already running continue.
        if(mDecodeThreadPool != null)
            mDecodeThreadPool.getQueue().clear();
    }
}
