/*
 * Stand-in for the outside SY SDK's game callback (that SDK is not available here): what the
 * channel plug-in reports to the game; status 1 is success, 2 failure.
 */
package com.pelmetia.sdk.open;

import com.pelmetia.sdk.qudao.LoginInfo;

public interface SYCallBack {
    void initSdk(String msg, int status);

    void login(LoginInfo loginInfo, int status);

    void login(String msg, int status);

    void logout(String msg, int status);

    void pay(int status, String orderId, String cpOrderId, String ext);

    void submitRoleInfo(String msg, int status);

    void exit(String msg, int status);
}
