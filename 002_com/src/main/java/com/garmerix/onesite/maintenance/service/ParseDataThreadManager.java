/*
 * Runs parse Runnables on a static pool with one thread per available core; extra tasks wait in an
 * unbounded queue, and the pool exists once the class has been initialized. It also exposes an
 * RxJava scheduler that is separate from that pool.
 */
package com.garmerix.onesite.maintenance.service;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ParseDataThreadManager {

    public static ThreadPoolExecutor mDecodeThreadPool;
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    public static int NUMBER_OF_CALLS_ADDED = 0;
    /**
     * Schedulers.newThread() starts a new thread for each worker, not one taken from the pool
     * above.
     */
    public static Scheduler parseSchedule = Schedulers.newThread();
    /**
     * Declared after NUMBER_OF_CORES so the count is set before the constructor builds the pool.
     */
    public static ParseDataThreadManager sInstance = new ParseDataThreadManager();

    private ParseDataThreadManager(){
        NUMBER_OF_CALLS_ADDED = 0;
        mDecodeThreadPool =  new ThreadPoolExecutor(NUMBER_OF_CORES,
                NUMBER_OF_CORES, //Maximum pool size
                1, //Time idle thread waits before terminating
                TimeUnit.SECONDS, //Sets the Time Unit for the keep alive time
                new LinkedBlockingQueue<>());
    }

    public static void addParseToTheadQueue(Runnable parseRunnable){
        mDecodeThreadPool.execute(parseRunnable);
        NUMBER_OF_CALLS_ADDED++;
    }

    public static void cancelAll() {
        if(mDecodeThreadPool != null)
            mDecodeThreadPool.getQueue().clear();
    }
}
