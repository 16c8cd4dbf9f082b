/*
 * Stand-in for the mchsdk channel SDK's real-name result callback.
 */
package com.mchsdk.open;

public interface RealNameAuthenticationCallback {
    void authenticationResult(AuthenticationResult result);
}
