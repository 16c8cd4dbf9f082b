/*
 * Stand-in for the outside FN aggregating SDK's log helper (the SDK that loads the FN plug-ins is
 * not available here): writes to the Android log under the tag "fnsdk".
 */
package com.lanvelor.fnsdk.core;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("fnsdk", msg);
    }
}
