/*
 * Stand-in for the outside FN aggregating SDK's exit-dialog callback.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
    void onExit();
}
