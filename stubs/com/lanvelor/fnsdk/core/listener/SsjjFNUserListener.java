/*
 * Stand-in for the outside FN aggregating SDK's account callback.
 */
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {
    void onLoginSucceed(SsjjFNUser user);

    void onLoginFailed(String msg);

    void onSwitchUser(SsjjFNUser user);

    void onLogout();
}
