package com.welvolor.android.utils;

import android.util.Log;

/**
 * The SDK's log, tag "welvolor". d() formats only when arguments are given, so text holding '%'
 * passes unchanged.
 */
public class BRLogger {

    private static final String TAG = "welvolor";

    public static void d(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void w(Throwable error, String message) {
        Log.w(TAG, message, error);
    }

    public static void e(Throwable error, String message) {
        Log.e(TAG, message, error);
    }
}
