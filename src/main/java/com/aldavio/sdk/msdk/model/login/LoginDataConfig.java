/*
 * Stores the last login's values as text under fixed keys in the app-private preferences file
 * "aldavio_login", and reads back the token and user name. apply writes to disk in the background
 * but updates the in-memory copy at once, so getLoginToken right after setLoginToken sees the new
 * value. A missing key reads as an empty string.
 */
package com.aldavio.sdk.msdk.model.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last login's data, kept in SharedPreferences.
 */
public class LoginDataConfig {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("aldavio_login", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setLoginToken(Context context, String value) { put(context, "token", value); }
    public static void setLoginUid(Context context, String value) { put(context, "uid", value); }
    public static void setLoginUname(Context context, String value) { put(context, "uname", value); }
    public static void setLoginUinfo(Context context, String value) { put(context, "uinfo", value); }
    public static void setLoginUtype(Context context, String value) { put(context, "utype", value); }
    public static void setAccountUname(Context context, String value) { put(context, "account_uname", value); }
    public static void setAccountPwd(Context context, String value) { put(context, "account_pwd", value); }

    /**
     * ApiService.post reads this on every call made after login.
     */
    public static String getLoginToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static String getLoginUname(Context context) {
        return prefs(context).getString("uname", "");
    }
}
