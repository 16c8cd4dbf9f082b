/*
 * Stand-in for the outside FN aggregating SDK's init callback.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNInitListener {
    void onSucceed();

    void onFailed(String msg);
}
