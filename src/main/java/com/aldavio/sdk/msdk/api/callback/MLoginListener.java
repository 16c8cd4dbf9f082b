package com.aldavio.sdk.msdk.api.callback;

/**
 * Hands a channel login's raw reply body and its decoded uinfo to the caller.
 */
public interface MLoginListener {

    void data(String data, String uinfo);
}
