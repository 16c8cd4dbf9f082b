/* Stand-in for the kyzh channel SDK's GuestLoginListener (the channel's sign-in and billing SDK is not available here). */
package com.kyzh.sdk2.listener;

public interface GuestLoginListener {
    void success();

    void error(String msg);
}
