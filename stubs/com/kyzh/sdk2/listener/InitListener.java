/* Stand-in for the kyzh channel SDK's init listener (the channel's sign-in and billing SDK is not available here). */
package com.kyzh.sdk2.listener;

public interface InitListener {
    void success();

    void error();
}
