/*
 * Tracks whether any activity is visible by acting as the app's lifecycle listener.
 * onActivityStarted adds the activity to a set, onActivityStopped removes it, and isForeground
 * reports whether the set is non-empty. One instance per process is kept in a static field, and
 * init or get must run before activities start for the count to be right.
 */
package com.ellanor.supply.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 前后台判断: keeps the app's started activities; the app is in the foreground while at least
 * one of them is started (between onStart and onStop).
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    private static ForegroundCallbacks instance;

    /**
     * Weak keys let an activity that never received onStop drop out once it is garbage-collected.
     * As a set, an activity started twice is cleared by a single stop.
     */
    private final Set<Activity> started = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    /**
     * Registers the tracker on the application once and returns it. Activities started before
     * this call are not counted.
     */
    public static ForegroundCallbacks init(Application application) {
        // A later call, even with another Application, returns the first instance and does not
        // register again.
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * The tracker, registered here first if init has not run yet.
     */
    public static ForegroundCallbacks get(Application application) {
        return init(application);
    }

    public boolean isForeground() {
        return !started.isEmpty();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity started before init is not in the set, so its stop changes nothing.
        started.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
