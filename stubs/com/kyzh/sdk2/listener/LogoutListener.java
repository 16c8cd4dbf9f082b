/* Stand-in for the kyzh channel SDK's LogoutListener (the channel's sign-in and billing SDK is not available here). */
package com.kyzh.sdk2.listener;

public interface LogoutListener {
    void success();

    void error(String msg);
}
