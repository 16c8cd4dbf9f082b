/*
 * Stand-in for the kyzh channel SDK's application entry (the channel's sign-in and billing SDK is
 * not available here): keeps the Application that the game hands it for the rest of the stand-in.
 */
package com.kyzh.sdk2.init;

import android.app.Application;

public class KyzhSdk {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
