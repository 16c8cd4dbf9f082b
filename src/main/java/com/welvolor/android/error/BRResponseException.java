package com.welvolor.android.error;

import com.welvolor.android.data.ResponseData;

/**
 * A server reply that is not a success; the message is the server's.
 */
public class BRResponseException extends Exception {

    public BRResponseException(ResponseData data) {
        super(data.getMessage());
    }
}
