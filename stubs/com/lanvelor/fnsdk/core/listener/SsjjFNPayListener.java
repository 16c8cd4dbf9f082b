/*
 * Stand-in for the outside FN aggregating SDK's pay callback.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNPayListener {
    void onFailed(String msg);
}
