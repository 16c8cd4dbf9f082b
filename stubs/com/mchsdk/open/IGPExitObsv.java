/*
 * Stand-in for the mchsdk channel SDK's exit-dialog callback.
 */
package com.mchsdk.open;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
