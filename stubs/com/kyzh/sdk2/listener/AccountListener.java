/* Stand-in for the kyzh channel SDK's account listener (the channel's sign-in and billing SDK is not available here). */
package com.kyzh.sdk2.listener;

public interface AccountListener {
    void success(String userName, String token);

    void error(String msg);
}
