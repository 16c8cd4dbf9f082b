/*
 * Small app helpers: one turns a string map into JSON text, and the other reads a named string
 * from the application's manifest meta-data, falling back to a default.
 */
package com.aldavio.sdk.msdk.utils.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;

public class GameUtils {

    public static String mapToJson(HashMap<String, String> map) {
        return new JSONObject(map).toString();
    }

    /** A setting from the application's meta-data, read afresh through the PackageManager. */
    public static String getMetaData(Context context, String name, String defValue) {
        try {
            // Queried on every call, with no caching, so each read costs a PackageManager lookup.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Bundle.getString gives null both for a missing key and for a value of another type,
            // such as a number, so both cases fall back to defValue.
            String value = meta == null ? null : meta.getString(name);
            return value == null ? defValue : value;
        } catch (PackageManager.NameNotFoundException e) {
            return defValue;
        }
    }
}
