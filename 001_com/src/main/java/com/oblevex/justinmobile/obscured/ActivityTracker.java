/*
 * Fans out activity lifecycle events to registered listeners through one process-wide instance, so
 * that each lifecycle callback it receives is forwarded to every listener in the order they were
 * added. addListener and removeListener change the list under a lock on that list. Each dispatch
 * method takes an array snapshot under the same lock and then calls the listeners outside it, so a
 * listener can add or remove listeners during a callback without changing the current round. With
 * no listeners registered, a dispatch does nothing.
 */
package com.oblevex.justinmobile.obscured;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class ActivityTracker implements ActivityLifecycleCallback {
    /**
     * Created eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * ArrayList allows duplicates: a callback added twice receives each event twice, and
     * removeListener drops only its first occurrence.
     */
    private ArrayList<ActivityLifecycleCallback> listeners = new ArrayList<ActivityLifecycleCallback>();

    private ActivityTracker() {
        super();
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null instead of an empty array when no listener is registered, which is why every
     * dispatch method checks for null before looping.
     */
    private Object[] copyListeners() {
        synchronized (listeners) {
            Object[] listenersCopy = null;
            if (listeners.size() > 0) {
                listenersCopy = listeners.toArray();
            }
            return listenersCopy;
        }
    }

    void addListener(ActivityLifecycleCallback callback) {
        synchronized (listeners) {
            listeners.add(callback);
        }
    }

    void removeListener(ActivityLifecycleCallback callback) {
        synchronized (listeners) {
            listeners.remove(callback);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Object[] listenersCopy = copyListeners();
        if (listenersCopy != null) {
            // toArray yields Object[], so each element is cast back to ActivityLifecycleCallback
            // before the matching callback is invoked.
            for (Object listener : listenersCopy) {
                ((ActivityLifecycleCallback) listener).onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Object[] listenersCopy = copyListeners();
        if (listenersCopy != null) {
            for (Object listener : listenersCopy) {
                ((ActivityLifecycleCallback) listener).onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Object[] listenersCopy = copyListeners();
        if (listenersCopy != null) {
            for (Object listener : listenersCopy) {
                ((ActivityLifecycleCallback) listener).onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Object[] listenersCopy = copyListeners();
        if (listenersCopy != null) {
            for (Object listener : listenersCopy) {
                ((ActivityLifecycleCallback) listener).onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Object[] listenersCopy = copyListeners();
        if (listenersCopy != null) {
            for (Object listener : listenersCopy) {
                ((ActivityLifecycleCallback) listener).onActivityStopped(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Object[] listenersCopy = copyListeners();
        if (listenersCopy != null) {
            for (Object listener : listenersCopy) {
                ((ActivityLifecycleCallback) listener).onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Object[] listenersCopy = copyListeners();
        if (listenersCopy != null) {
            for (Object listener : listenersCopy) {
                ((ActivityLifecycleCallback) listener).onActivityDestroyed(activity);
            }
        }
    }
}
