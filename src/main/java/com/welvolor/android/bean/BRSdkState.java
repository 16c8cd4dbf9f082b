/*
 * Pairs one of three outcome codes with a message. The private constructor leaves the three static
 * factories as the only way to build one, and the fields cannot change afterwards.
 */
package com.welvolor.android.bean;

/**
 * The outcome of one SDK step as the game receives it: a code and a message.
 */
public class BRSdkState {

    /**
     * The constants are lower-case, so they print exactly as success, failure or cancel.
     */
    public enum Code {success, failure, cancel}

    private final Code code;
    private final String message;

    private BRSdkState(Code code, String message) {
        this.code = code;
        this.message = message;
    }

    public static BRSdkState success(String message) {
        return new BRSdkState(Code.success, message);
    }

    public static BRSdkState failure(String message) {
        return new BRSdkState(Code.failure, message);
    }

    public static BRSdkState cancel(String message) {
        return new BRSdkState(Code.cancel, message);
    }

    public Code getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For example, BRSdkState.failure("bad token") prints failure(bad token).
        return code + "(" + message + ")";
    }
}
