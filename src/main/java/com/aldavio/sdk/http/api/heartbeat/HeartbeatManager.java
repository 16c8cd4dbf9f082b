/*
 * Keeps one repeating beat on the main looper that posts a heartbeat every 60 seconds. init must
 * store a context before start, since each beat builds its ApiService from it. A reply with any
 * code other than 200 ends the session through GameSdkManager, while a network error is only
 * logged and the beats go on.
 */
package com.aldavio.sdk.http.api.heartbeat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aldavio.sdk.gamesdk.core.GameSdkManager;
import com.aldavio.sdk.http.api.ApiService;
import com.aldavio.sdk.http.api.HttpResult;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.utils.LogUtil;

/**
 * Tells the server every minute that the session lives; a session the server no longer knows is
 * ended by GameSdkManager.
 */
public class HeartbeatManager {

    static final long INTERVAL_MS = 60_000;
    private static final HeartbeatManager INSTANCE = new HeartbeatManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    /**
     * Schedules its next run right after sending, not after the reply, so beats stay one minute
     * apart however slow the server is, until stop removes them.
     */
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            new ApiService(context).heartbeat(new FTHttpClient.ResponseCallback() {
                @Override
                public void onResponse(HttpResult response) {
                    if (response.getCode() != 200) {
                        GameSdkManager.getInstance().endSession(context);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LogUtil.w("heartbeat failed: " + message);
                }
            });
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public static HeartbeatManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void start() {
        // Removing a pending beat first means repeated start calls still leave a single chain. The
        // first beat comes a full interval after start, not at once.
        stop();
        handler.postDelayed(beat, INTERVAL_MS);
    }

    public void stop() {
        handler.removeCallbacks(beat);
    }
}
