/*
 * Stand-in for the outside FN aggregating SDK's error type, handed to SsjjFNOrderListener.
 */
package com.lanvelor.fnsdk.core;

public class SsjjFNException extends Exception {
    public SsjjFNException(String msg) {
        super(msg);
    }
}
