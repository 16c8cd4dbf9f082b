/*
 * Stand-in for the mchsdk channel SDK's exit-dialog result: 1 when the user confirmed the exit.
 */
package com.mchsdk.open;

public class GPExitResult {

    public int mResultCode;

    GPExitResult(int code) {
        mResultCode = code;
    }
}
