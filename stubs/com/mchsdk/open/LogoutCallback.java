/*
 * Stand-in for the mchsdk channel SDK's logout callback: "1" logged out, anything else failed.
 */
package com.mchsdk.open;

public interface LogoutCallback {
    void logoutResult(String result);
}
