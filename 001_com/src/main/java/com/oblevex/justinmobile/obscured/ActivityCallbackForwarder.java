/*
 * Adapts the platform's Application.ActivityLifecycleCallbacks interface to the package's own
 * ActivityLifecycleCallback type, so a listener written against that type can be registered with
 * an Application. Each of the seven overrides passes its arguments unchanged to the same-named
 * method of the wrapped listener and adds no logic of its own, so event order and threading are
 * whatever the framework delivers.
 */
package com.oblevex.justinmobile.obscured;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Forwards the application's activity lifecycle callbacks to the given listener
class ActivityCallbackForwarder implements Application.ActivityLifecycleCallbacks {

    /**
     * Target of every forwarded call, fixed once by the constructor.
     */
    private ActivityLifecycleCallback callback;

    public ActivityCallbackForwarder(ActivityLifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        callback.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        callback.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        callback.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        callback.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        callback.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        callback.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        callback.onActivityDestroyed(activity);
    }
}
