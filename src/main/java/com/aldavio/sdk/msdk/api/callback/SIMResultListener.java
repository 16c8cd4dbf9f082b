package com.aldavio.sdk.msdk.api.callback;

import android.os.Bundle;

/**
 * What the game hears back from every SIMGameSDK call.
 */
public interface SIMResultListener {

    void onSuccess(Bundle data);

    void onFail(int code, String msg);
}
