package com.aldavio.sdk.msdk.model;

/**
 * Names of the events reported to the server.
 */
public class SDKConstant {

    public static final String EVENT_LOGIN_SUCCESS = "login_success";
    public static final String EVENT_LOGIN_FAIL = "login_fail";
    public static final String EVENT_PAY_SUCCESS = "pay_success";
    public static final String EVENT_PAY_FAIL = "pay_fail";
}
