package com.aldavio.sdk.http.api;

/**
 * One server reply: its code, its data as text and its message.
 */
public class HttpResult {

    private final int code;
    private final String body;
    private final String message;

    public HttpResult(int code, String body, String message) {
        this.code = code;
        this.body = body;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }
}
