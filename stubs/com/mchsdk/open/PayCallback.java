/*
 * Stand-in for the mchsdk channel SDK's pay-result callback: "0" paid, anything else not.
 */
package com.mchsdk.open;

public interface PayCallback {
    void callback(String result);
}
