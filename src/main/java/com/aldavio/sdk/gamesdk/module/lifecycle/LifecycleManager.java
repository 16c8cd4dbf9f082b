/*
 * Measures play time from init or onResume to onPause using SystemClock.elapsedRealtime. On pause
 * it adds the whole seconds to the stored account's played time, sets its start and end wall-clock
 * times, saves it through AccountStore and reports the seconds to the server. resumedAt at -1
 * marks "no interval running".
 */
package com.aldavio.sdk.gamesdk.module.lifecycle;

import android.content.Context;
import android.os.SystemClock;

import com.aldavio.sdk.gamesdk.state.GameSdkState;
import com.aldavio.sdk.http.api.ApiService;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.utils.AccountStore;

/**
 * Counts the logged-in user's play time between onResume (or the login) and onPause, keeps it
 * with the account (AccountStore) and reports it to the server. A login starts a new instance.
 */
public class LifecycleManager {

    /**
     * Public, so the field can be replaced from outside getInstance.
     */
    public static LifecycleManager instance;

    private Context context;
    private long resumedAt = -1;

    public static synchronized LifecycleManager getInstance() {
        if (instance == null) {
            instance = new LifecycleManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        resumedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Ignored until init has set a context, so no interval starts before login.
     */
    public void onResume(Context context) {
        if (this.context != null) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public void onPause() {
        // A second onPause without a resume returns here, because the first one resets resumedAt
        // to -1.
        if (context == null || resumedAt < 0 || !GameSdkState.isLoggedIn) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Integer division drops the remainder: 125,400 ms counts as 125 seconds.
        long seconds = (now - resumedAt) / 1000;
        AccountStore store = new AccountStore(context);
        UserInfoBean user = store.load(LoginDataConfig.getLoginUname(context));
        if (user != null) {
            // A stored played time of "300" plus 125 seconds is saved as "425"; a missing value
            // counts as 0.
            long played = user.getPlayedTime() == null ? 0 : Long.parseLong(user.getPlayedTime());
            long wallNow = System.currentTimeMillis();
            // The start time is the wall clock now minus the same elapsed span, so start and end
            // stay exactly that far apart.
            user.setStartTime(String.valueOf(wallNow - (now - resumedAt)));
            user.setEndTime(String.valueOf(wallNow));
            user.setPlayedTime(String.valueOf(played + seconds));
            store.save(context, user);
        }
        resumedAt = -1;
        // The seconds are reported even when no stored account was found for the login name.
        new ApiService(context).reportPlayTime(seconds, ApiService.LOGGED);
    }
}
