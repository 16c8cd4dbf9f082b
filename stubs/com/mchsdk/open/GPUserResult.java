/*
 * Stand-in for the mchsdk channel SDK's login result: code 1 with the signed-in account, or -1.
 */
package com.mchsdk.open;

public class GPUserResult {

    private final int code;
    private final String accountNo;
    private final String token;
    private final String extraParam;

    GPUserResult(int code, String accountNo, String token, String extraParam) {
        this.code = code;
        this.accountNo = accountNo;
        this.token = token;
        this.extraParam = extraParam;
    }

    public int getmErrCode() {
        return code;
    }

    /** No real-name check is done here: 0, not verified. */
    public int getAgeStatus() {
        return 0;
    }

    public String getBirthday() {
        return "";
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }

    public String getExtra_param() {
        return extraParam;
    }
}
