package com.oblevex.justinmobile.obscured;

import android.app.Application;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Adds and removes lifecycle listeners. The first registration with an application hooks the
 * shared {@link ActivityTracker} into it, which then dispatches to every listener.
 */
public final class ActivityLifecycleRegistry {

    private static final Set<Application> hooked =
            Collections.newSetFromMap(new WeakHashMap<Application, Boolean>());

    private ActivityLifecycleRegistry() {
    }

    public static void register(Application application, ActivityLifecycleListener listener) {
        synchronized (hooked) {
            if (hooked.add(application)) {
                application.registerActivityLifecycleCallbacks(
                        new ActivityCallbackForwarder(ActivityTracker.getInstance()));
            }
        }
        ActivityTracker.getInstance().addListener(listener);
    }

    public static void unregister(Application application, ActivityLifecycleListener listener) {
        ActivityTracker.getInstance().removeListener(listener);
    }
}
