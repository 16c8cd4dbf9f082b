/*
 * Stand-in for the outside FN aggregating SDK's account callback wrapper: hands each call on to
 * the listener it wraps, if any.
 */
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public class SsjjFNUserListenerImpl implements SsjjFNUserListener {
    private final SsjjFNUserListener inner;

    public SsjjFNUserListenerImpl(SsjjFNUserListener inner) {
        this.inner = inner;
    }

    @Override
    public void onLoginSucceed(SsjjFNUser user) {
        if (inner != null) inner.onLoginSucceed(user);
    }

    @Override
    public void onLoginFailed(String msg) {
        if (inner != null) inner.onLoginFailed(msg);
    }

    @Override
    public void onSwitchUser(SsjjFNUser user) {
        if (inner != null) inner.onSwitchUser(user);
    }

    @Override
    public void onLogout() {
        if (inner != null) inner.onLogout();
    }
}
