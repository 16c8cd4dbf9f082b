/*
 * Stand-in for the mchsdk channel SDK's init-finished callback.
 */
package com.mchsdk.open;

public interface IGPSDKInitObsv {
    void onInitFinish(int code);
}
