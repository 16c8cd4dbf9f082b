/*
 * Stand-in for the outside FN aggregating SDK's splash screen: a plain dialog over the activity
 * that closes itself after a second.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class SsjjFNSplashManager {
    public static void showSplash(Activity activity) {
        final Dialog splash = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText("FN");
        text.setTag("splash");
        splash.setContentView(text);
        splash.show();
        new Handler(Looper.getMainLooper()).postDelayed(splash::dismiss, 1000);
    }
}
