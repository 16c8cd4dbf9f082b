/*
 * Acts as the Application's Activity lifecycle callback and forwards each event to the registered
 * BRLifecycleListeners. A static field holds the Activity most recently created or resumed, and
 * clears it when that same Activity is destroyed; dialogs and the floating button read it through
 * getActivity. Listeners sit in a copy-on-write list, so a listener may add or remove listeners
 * while being called without disturbing the loop in progress.
 */
package com.welvolor.android.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welvolor.android.event.BRLifecycleListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the game's Activities: keeps the one in front and passes each change to the listeners.
 */
public class SdkLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final SdkLifecycle instance = new SdkLifecycle();
    /**
     * Static and strongly held: null before the first onActivityCreated, and it keeps the tracked
     * Activity reachable until that Activity is destroyed.
     */
    private static Activity activity;
    private final List<BRLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public static SdkLifecycle getInstance() {
        return instance;
    }

    public static Activity getActivity() {
        return activity;
    }

    public void addListener(BRLifecycleListener listener) {
        // The contains check stops a listener from being added twice and so being called twice per
        // event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BRLifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set before the listeners run, so a listener that calls getActivity sees the new
        // Activity.
        SdkLifecycle.activity = activity;
        for (BRLifecycleListener listener : listeners) {
            listener.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (BRLifecycleListener listener : listeners) {
            listener.onStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming sets it again, so after returning from another Activity the one in front is
        // current once more.
        SdkLifecycle.activity = activity;
        for (BRLifecycleListener listener : listeners) {
            listener.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (BRLifecycleListener listener : listeners) {
            listener.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (BRLifecycleListener listener : listeners) {
            listener.onStop(activity);
        }
    }

    /**
     * Saved state is not forwarded, because BRLifecycleListener has no method for it.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Listeners run first, while getActivity still returns the Activity being destroyed.
        for (BRLifecycleListener listener : listeners) {
            listener.onDestroy(activity);
        }
        // Clears the field only if it is the tracked Activity; for example, if A opens B and A is
        // destroyed later, B stays current.
        if (SdkLifecycle.activity == activity) {
            SdkLifecycle.activity = null;
        }
    }
}
