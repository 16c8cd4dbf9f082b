/*
 * Activity events as SdkLifecycle forwards them; every method is a default no-op, so an
 * implementer overrides only the events it needs.
 */
package com.welvolor.android.event;

import android.app.Activity;
import android.os.Bundle;

/**
 * What SdkLifecycle tells its listeners about the game's Activities.
 */
public interface BRLifecycleListener {

    default void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    default void onStart(Activity activity) {
    }

    default void onResume(Activity activity) {
    }

    default void onPause(Activity activity) {
    }

    default void onStop(Activity activity) {
    }

    default void onDestroy(Activity activity) {
    }
}
