/*
 * Stand-in for the outside FN aggregating SDK's exit callback.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitListener {
    void onCompleted();
}
