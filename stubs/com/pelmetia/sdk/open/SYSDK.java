/*
 * Stand-in for the outside SY SDK's singleton (that SDK is not available here): holds the current
 * Activity and the game's callback, both set by the host.
 */
package com.pelmetia.sdk.open;

import android.app.Activity;

public class SYSDK {

    private static final SYSDK INSTANCE = new SYSDK();
    private Activity activity;
    private SYCallBack callBack;

    public static SYSDK getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public SYCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(SYCallBack callBack) {
        this.callBack = callBack;
    }
}
