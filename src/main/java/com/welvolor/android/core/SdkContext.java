package com.welvolor.android.core;

import android.app.Application;

/**
 * Holds the Application and carries the SDK's results to the game.
 */
public class SdkContext {

    private static final SdkContext instance = new SdkContext();
    private static Application context;

    public static SdkContext getInstance() {
        return instance;
    }

    public static Application getContext() {
        return context;
    }

    public static void attach(Application application) {
        context = application;
    }
}
