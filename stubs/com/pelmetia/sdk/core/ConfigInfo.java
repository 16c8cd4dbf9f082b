/*
 * Stand-in for the outside SY SDK's config (that SDK is not available here): the application's
 * manifest meta-data, read from the current Activity, as a map of strings.
 */
package com.pelmetia.sdk.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelmetia.sdk.open.SYSDK;

import java.util.HashMap;
import java.util.Map;

public class ConfigInfo {

    private static final ConfigInfo INSTANCE = new ConfigInfo();

    public static ConfigInfo getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getConfigInfo() {
        Map<String, String> map = new HashMap<>();
        Activity activity = SYSDK.getInstance().getActivity();
        try {
            Bundle meta = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            for (String key : meta.keySet()) {
                map.put(key, String.valueOf(meta.get(key)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }
}
