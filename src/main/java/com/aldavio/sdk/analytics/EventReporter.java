/*
 * Sends analytics events to the server through ApiService.reportEvent with the LOGGED flag. init
 * must run first, since send builds its ApiService from the stored application context.
 */
package com.aldavio.sdk.analytics;

import android.content.Context;

import com.aldavio.sdk.http.api.ApiService;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the SDK's events (SDKConstant.EVENT_*) to the server's events path.
 */
public class EventReporter {

    private static final EventReporter INSTANCE = new EventReporter();
    private Context context;

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void onEvent(String event) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        send(params);
    }

    /**
     * Package-private so PayEventTracker can send its own full parameter map through the same
     * path.
     */
    void send(Map<String, String> params) {
        new ApiService(context).reportEvent(params, ApiService.LOGGED);
    }
}
