/*
 * Stand-in for the outside FN aggregating SDK's default account callback: a plug-in holds it until
 * the game sets its own listener; it does nothing.
 */
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public class SsjjFNUserListenerImpl implements SsjjFNUserListener {
    public SsjjFNUserListenerImpl(SsjjFNUserListener inner) {
    }

    @Override
    public void onLoginSucceed(SsjjFNUser user) {
    }

    @Override
    public void onLoginFailed(String msg) {
    }

    @Override
    public void onSwitchUser(SsjjFNUser user) {
    }

    @Override
    public void onLogout() {
    }
}
