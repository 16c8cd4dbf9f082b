/*
 * Keeps one JSON record per account in private SharedPreferences, keyed by uname. save builds the
 * record, runs the password through ZipString.json2ZipString and writes it; load parses the record
 * back, restores the password with zipString2Json and leaves absent times null. When the user has
 * no played time, save first calls load, so a played time from an earlier record survives a later
 * save.
 */
package com.aldavio.sdk.msdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldavio.sdk.msdk.model.login.UserInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accounts that logged in on this device, by uname; passwords are kept through ZipString.
 */
public class AccountStore {

    /**
     * Opened once in the constructor; every key written here is a uname.
     */
    private final SharedPreferences prefs;

    public AccountStore(Context context) {
        prefs = context.getSharedPreferences("aldavio_accounts", Context.MODE_PRIVATE);
    }

    /** A user without a played time keeps the one already stored. */
    public void save(Context context, UserInfoBean user) {
        // The earlier record is read only when playedTime is null; for example, saving with
        // playedTime null for an uname already stored with a value keeps that value.
        UserInfoBean stored = user.getPlayedTime() == null ? load(user.getUname()) : null;
        JSONObject json = new JSONObject();
        try {
            json.put("vname", user.getVname());
            json.put("uname", user.getUname());
            json.put("pwd", ZipString.json2ZipString(user.getPwd()));
            json.put("startTime", user.getStartTime());
            json.put("endTime", user.getEndTime());
            json.put("playedTime", stored != null ? stored.getPlayedTime() : user.getPlayedTime());
        } catch (JSONException e) {
            LogUtil.w("account not saved: " + e);
            return;
        }
        // apply writes in the background, and a later save under the same uname replaces the whole
        // record.
        prefs.edit().putString(user.getUname(), json.toString()).apply();
    }

    /** The saved account, or null. */
    public UserInfoBean load(String uname) {
        String text = prefs.getString(uname, null);
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            UserInfoBean user = new UserInfoBean();
            user.setVname(json.optString("vname"));
            user.setUname(json.optString("uname"));
            user.setPwd(ZipString.zipString2Json(json.optString("pwd")));
            user.setStartTime(json.optString("startTime", null));
            user.setEndTime(json.optString("endTime", null));
            // The null default keeps an absent time null rather than an empty string, which is
            // what save's null check relies on.
            user.setPlayedTime(json.optString("playedTime", null));
            return user;
        } catch (JSONException e) {
            // Text that does not parse reads as no account, the same as a missing key.
            return null;
        }
    }
}
