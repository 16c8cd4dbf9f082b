/* Stand-in for the kyzh channel SDK's pay listener (the channel's sign-in and billing SDK is not available here). */
package com.kyzh.sdk2.listener;

public interface PayListener {
    void success(String orderId);

    void error(String msg);
}
