/*
 * Keeps a process-wide running flag per backend in a static map created lazily on first use.
 * BleLockOpeningProcess sets BLE to true when it starts and false when it finishes, and checks the
 * flag to refuse a second start while one is running.
 */
package com.oblevex.justinmobile.obscured;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RunningStateRegistry {
    public enum Backend {
        None,
        HCE,
        BLE
    }

    private static volatile RunningStateRegistry instance;
    private static Map<Backend, Boolean> runningStates;

    private RunningStateRegistry() {
        runningStates = new HashMap<Backend, Boolean>();
    }

    /**
     * Double-checked locking on the volatile instance lets only one thread create the registry and
     * its map.
     */
    private static void ensureInitialized() {
        if (instance == null) {
            synchronized(RunningStateRegistry.class) {
                if (instance == null) {
                    instance = new RunningStateRegistry();
                    runningStates = new HashMap<>();
                }
            }
        }
    }

    public static boolean isRunning(Backend backend) {
        ensureInitialized();

        // A backend that was never set reads as false.
        return !runningStates.containsKey(backend) ? false : runningStates.get(backend);
    }

    public static void setRunning(Backend backend, boolean isRunning) {
        ensureInitialized();

        // Replaces any earlier flag for the same backend.
        runningStates.put(backend, isRunning);
    }

    public static Set<Backend> getRunningBackends() {
        ensureInitialized();

        // Holds only the backends currently set to true. It is a new set, not a live view of the
        // map.
        Set<Backend> running = new HashSet<Backend>();
        for (Map.Entry<Backend, Boolean> entry : runningStates.entrySet()) {
            if (entry.getValue()) {
                running.add(entry.getKey());
            }
        }
        return running;
    }
}
