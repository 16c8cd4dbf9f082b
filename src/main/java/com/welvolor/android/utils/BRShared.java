package com.welvolor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvolor.android.core.SdkContext;

/**
 * What the SDK keeps on the device: whether the user agreed to the protocol, and the last login's
 * token.
 */
public class BRShared {

    private static final BRShared instance = new BRShared();

    public static BRShared getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return SdkContext.getContext().getSharedPreferences("welvolor", Context.MODE_PRIVATE);
    }

    public void setAgreed(boolean agreed) {
        preferences().edit().putBoolean("agreed", agreed).apply();
    }

    public boolean isAgreed() {
        return preferences().getBoolean("agreed", false);
    }

    public void setToken(String token) {
        preferences().edit().putString("token", token).apply();
    }

    public String getToken() {
        return preferences().getString("token", null);
    }
}
