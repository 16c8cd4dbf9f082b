/*
 * Stand-in for the mchsdk channel SDK's login-result callback (the channel's sign-in and billing SDK is not
 * available here).
 */
package com.mchsdk.open;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
