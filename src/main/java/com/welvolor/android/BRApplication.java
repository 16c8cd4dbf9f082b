package com.welvolor.android;

import android.app.Application;

import com.welvolor.android.core.SdkContext;
import com.welvolor.android.core.SdkLifecycle;

/**
 * The game's Application: hands itself to SdkContext and lets SdkLifecycle follow its Activities.
 */
public class BRApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkContext.attach(this);
        registerActivityLifecycleCallbacks(SdkLifecycle.getInstance());
    }
}
