/*
 * Logs warnings under one fixed tag; String.valueOf turns a null message into "null".
 */
package com.aldavio.sdk.msdk.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "SIMGameSDK";

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
