/*
 * Turns one purchase into a "purchase" event map and sends it through EventReporter.send, so
 * EventReporter.init must have run first.
 */
package com.aldavio.sdk.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a purchase as an event, through EventReporter.
 */
public class PayEventTracker {

    private static final PayEventTracker INSTANCE = new PayEventTracker();

    public static PayEventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Each value is put as a string: num 1, success true and amount 600 become "1", "true" and
     * "600".
     */
    public void trackPurchase(String type, String name, String id, int num, String channel,
                              String currency, boolean success, int amount) {
        Map<String, String> params = new HashMap<>();
        params.put("event", "purchase");
        params.put("type", type);
        params.put("name", name);
        params.put("id", id);
        params.put("num", String.valueOf(num));
        params.put("channel", channel);
        params.put("currency", currency);
        params.put("success", String.valueOf(success));
        params.put("amount", String.valueOf(amount));
        EventReporter.getInstance().send(params);
    }
}
